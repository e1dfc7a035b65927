// Stand-in for the maker's async library (com.calverex.smart.asynclib; no registry serves it): a
// piece of work that runs when an observer subscribes, on the scheduler given to subscribeOn, and
// pushes each value it yields to the observer, on the scheduler given to observeOn. Without a
// scheduler each step runs on the calling thread.
package com.calverex.smart.asynclib;

import com.calverex.smart.asynclib.rx.Attaches;
import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.functions.Action;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.schedulers.Scheduler;

public final class Async<T> {

    private final Attaches.Promise<T> source;
    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;

    private Async(Attaches.Promise<T> source) {
        this.source = source;
    }

    /** Work that yields its values through the promise's resolve. */
    public static <T> Async<T> create(Attaches.Promise<T> promise) {
        return new Async<>(promise);
    }

    /** Work that yields the one value that its call returns. */
    public static <T> Async<T> create(final Call<T> call) {
        return new Async<>(new Attaches.Promise<T>() {
            @Override
            public void execute(Resolve<T> resolve) {
                resolve.complete(call.invoke());
            }
        });
    }

    /** Work that yields no value: the observer hears null once it has run. */
    public static <T> Async<T> create(final Action<T> action) {
        return new Async<>(new Attaches.Promise<T>() {
            @Override
            public void execute(Resolve<T> resolve) {
                action.run();
                resolve.complete(null);
            }
        });
    }

    public Async<T> subscribeOn(Scheduler scheduler) {
        subscribeScheduler = scheduler;
        return this;
    }

    public Async<T> observeOn(Scheduler scheduler) {
        observeScheduler = scheduler;
        return this;
    }

    public void subscribe(final Observer<T> observer) {
        final Scheduler observeOn = observeScheduler;
        final Attaches.Promise.Resolve<T> resolve = value -> {
            if (observeOn == null) {
                observer.push(value);
            } else {
                observeOn.execute(() -> observer.push(value));
            }
        };
        Runnable work = () -> source.execute(resolve);
        if (subscribeScheduler == null) {
            work.run();
        } else {
            subscribeScheduler.execute(work);
        }
    }

    /** The short form of {@link #subscribe} that part of the callers use. */
    public void h(Observer<T> observer) {
        subscribe(observer);
    }
}
