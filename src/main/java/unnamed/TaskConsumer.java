package unnamed;

/** Takes the result of a {@link ThreadTask}; it is not called when the task gave none. */
public interface TaskConsumer<T> {
    void accept(T value) throws Exception;
}
