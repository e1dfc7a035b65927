package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The threads that a {@link ThreadTask} runs and answers on (RxJava's). */
public final class Schedulers {
    private Schedulers() {
    }

    public static Scheduler backgroundScheduler() {
        return io.reactivex.schedulers.Schedulers.computation();
    }

    public static Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
