package unnamed;

/** The work of a {@link ThreadTask}: its result, or null for none. */
public interface TaskCallable<T> {
    T call() throws Exception;
}
