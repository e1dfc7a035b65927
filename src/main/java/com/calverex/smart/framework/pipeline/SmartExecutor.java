package com.calverex.smart.framework.pipeline;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.Executor;

/**
 * The framework's executor for work off the main thread: the one that SmartInitializer.init hands
 * in, else the background pool.
 */
public class SmartExecutor implements Executor {
    private static final SmartExecutor INSTANCE = new SmartExecutor();

    private volatile Executor executor;

    /** A piece of work with the name of the module it runs for. */
    public abstract static class TaggedRunnable implements Runnable {
        public final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }
    }

    public static SmartExecutor getInstance() {
        return INSTANCE;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        Executor current = executor;
        (current != null ? current : ThreadEnv.background()).execute(runnable);
    }
}
