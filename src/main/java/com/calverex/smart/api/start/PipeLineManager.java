package com.calverex.smart.api.start;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the app's start pipeline and its business scenarios. The registry (resource
 * thing_pipelines.properties) names the steps of each stage or scenario in order, and the steps
 * that a step depends on (deps.&lt;step&gt;), which run before it. A step that is not in this build
 * is left out.
 * <p>
 * At the app's start (startPipeLine) the synchronous stage runs on the caller's thread, the
 * asynchronous one on the background pool, and then the business start stage. When the first tab
 * screen is up (d()) its stage runs on the main looper. Each of these stages runs once. A
 * scenario (startScenario, runScenario) runs its steps each time it is started. A start step whose
 * needWait is true holds the steps after it until it has run. stopPipeLine ends
 * the start: start steps still waiting for their thread run at once on the caller's thread.
 */
public final class PipeLineManager {
    private static final String TAG = "PipeLineManager";
    public static final String REGISTRY = "thing_pipelines.properties";

    static final String APPLICATION_SYNC = "PIPE_LINE_APPLICATION_SYNC";
    static final String APPLICATION_ASYNC = "PIPE_LINE_APPLICATION_ASYNC";
    static final String APPLICATION_START = "PIPE_LINE_BUSINESS_PIPELINE_APPLICATION_START";
    static final String TAB_LAUNCHER_STARTED = "PIPE_LINE_TAB_LAUNCHER_STARTED";
    static final String SCENARIO_PREFIX = "PIPE_LINE_BUSINESS_";

    private static final Properties registry = new Properties();
    private static volatile boolean loaded;
    private static final Set<String> stagesRun = new LinkedHashSet<>();
    /** Start steps handed to a thread that have not begun yet. */
    private static final Queue<PendingStep> pending = new ConcurrentLinkedQueue<>();

    private PipeLineManager() {
    }

    /** A step handed to another thread; it runs once, there or in stopPipeLine, whichever first. */
    private static final class PendingStep implements Runnable {
        private final Runnable step;
        private final AtomicBoolean claimed = new AtomicBoolean();
        private final CountDownLatch done = new CountDownLatch(1);

        PendingStep(Runnable step) {
            this.step = step;
        }

        @Override
        public void run() {
            if (claimed.compareAndSet(false, true)) {
                pending.remove(this);
                try {
                    runStep(step);
                } finally {
                    done.countDown();
                }
            }
        }

        /** Waits until the step has run, on its thread or another. */
        void await() {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Loads the registry; the other calls do so themselves when needed. */
    public static synchronized void init() {
        if (loaded) {
            return;
        }
        try (InputStream in = PipeLineManager.class.getClassLoader().getResourceAsStream(REGISTRY)) {
            if (in != null) {
                registry.load(in);
            }
        } catch (IOException e) {
            L.e(TAG, "pipeline registry unreadable", e);
        }
        loaded = true;
    }

    private static List<String> names(String key) {
        List<String> result = new ArrayList<>();
        String value = registry.getProperty(key);
        if (value != null) {
            for (String name : value.split(",")) {
                if (!name.trim().isEmpty()) {
                    result.add(name.trim());
                }
            }
        }
        return result;
    }

    /** The steps of a stage, each after the steps of the stage that it depends on. */
    static List<String> ordered(String key) {
        init();
        List<String> steps = names(key);
        LinkedHashSet<String> order = new LinkedHashSet<>();
        for (String step : steps) {
            addWithDeps(step, steps, order, new LinkedHashSet<>());
        }
        return new ArrayList<>(order);
    }

    private static void addWithDeps(String step, List<String> stage, Set<String> order, Set<String> visiting) {
        if (order.contains(step) || !visiting.add(step)) {
            return;
        }
        for (String dep : names("deps." + step)) {
            if (stage.contains(dep)) {
                addWithDeps(dep, stage, order, visiting);
            }
        }
        order.add(step);
    }

    private static AbstractPipeLineRunnable create(String className) {
        try {
            return (AbstractPipeLineRunnable) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
            L.w(TAG, "pipeline step not in this build: " + className);
            return null;
        }
    }

    private static void runStep(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            L.e(TAG, "pipeline step failed: " + step.getClass().getName(), e);
        }
    }

    /**
     * Runs the steps of a stage: each on its own scheduler when it names one, else on the given
     * one, or at once on this thread when that is null.
     */
    private static void runStage(String key, Scheduler stageScheduler, boolean startStep) {
        for (String className : ordered(key)) {
            AbstractPipeLineRunnable step = create(className);
            if (step == null) {
                continue;
            }
            Scheduler scheduler = step.runOn() != null ? step.runOn() : stageScheduler;
            if (scheduler == null) {
                runStep(step);
            } else if (startStep) {
                PendingStep waiting = new PendingStep(step);
                pending.add(waiting);
                scheduler.execute(waiting);
                if (step.needWait()) {
                    waiting.await();
                }
            } else {
                scheduler.execute(() -> runStep(step));
            }
        }
    }

    private static boolean firstRun(String key) {
        synchronized (stagesRun) {
            return stagesRun.add(key);
        }
    }

    public static void startPipeLine() {
        if (firstRun(APPLICATION_SYNC)) {
            runStage(APPLICATION_SYNC, null, true);
        }
        if (firstRun(APPLICATION_ASYNC)) {
            runStage(APPLICATION_ASYNC, ThreadEnv.background(), true);
        }
        if (firstRun(APPLICATION_START)) {
            runStage(APPLICATION_START, null, true);
        }
    }

    /** Ends the start: the start steps still waiting for their thread run now, on this thread. */
    public static void stopPipeLine() {
        PendingStep step;
        while ((step = pending.poll()) != null) {
            step.run();
        }
    }

    /** The first tab screen is up: its stage runs once, on the main looper. */
    public static void onTabLauncherStarted() {
        if (firstRun(TAB_LAUNCHER_STARTED)) {
            runStage(TAB_LAUNCHER_STARTED, ThreadEnv.main(), true);
        }
    }

    /** Runs a business scenario's steps, named by the scenario type's full class name. */
    public static void startScenario(String scenarioType) {
        runStage(SCENARIO_PREFIX + scenarioType, null, false);
    }

    public static void runScenario(String scenarioType) {
        startScenario(scenarioType);
    }
}
