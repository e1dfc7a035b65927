package com.calverex.smart.asynclib.schedulers;

import java.util.concurrent.Executor;

/**
 * Where a piece of work runs: a thread pool or the main looper (see {@link ThreadEnv}).
 * Work is run now with execute, or after a delay in milliseconds.
 * The one-letter name is the short form that part of the callers use.
 */
public abstract class Scheduler implements Executor {

    @Override
    public abstract void execute(Runnable runnable);

    public abstract void executeDelayed(Runnable runnable, long delayMillis);

    public void executeDelay(Runnable runnable, long delayMillis) {
        executeDelayed(runnable, delayMillis);
    }

    public void schedule(Runnable runnable, long delayMillis) {
        executeDelayed(runnable, delayMillis);
    }

    public void a(Runnable runnable, long delayMillis) {
        executeDelayed(runnable, delayMillis);
    }
}
