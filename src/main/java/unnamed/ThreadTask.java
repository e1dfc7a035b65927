package unnamed;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * A piece of work run on one thread and answered on another, on RxJava's Maybe: a null result
 * gives no answer, a failure is dropped.
 */
public final class ThreadTask<T> {
    private final Maybe<T> maybe;

    private ThreadTask(Maybe<T> maybe) {
        this.maybe = maybe;
    }

    public static <T> ThreadTask<T> create(final TaskCallable<T> callable) {
        return new ThreadTask<>(Maybe.fromCallable(callable::call));
    }

    public ThreadTask<T> subscribeOn(Scheduler scheduler) {
        return new ThreadTask<>(maybe.subscribeOn(scheduler));
    }

    public ThreadTask<T> observeOn(Scheduler scheduler) {
        return new ThreadTask<>(maybe.observeOn(scheduler));
    }

    public Disposable subscribe(final TaskConsumer<T> consumer) {
        return maybe.subscribe(consumer::accept, error -> { });
    }
}
