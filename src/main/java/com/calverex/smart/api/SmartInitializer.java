package com.calverex.smart.api;

import android.app.Application;

import com.calverex.smart.api.logger.ILogger;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.framework.pipeline.SmartExecutor;

import java.util.concurrent.Executor;

/**
 * Process-wide setup; init should run before services or the pipeline are used.
 * The one-letter names are the short forms that part of the callers use.
 */
public class SmartInitializer {
    /**
     * Read by DefaultLogger to gate debug and info output.
     */
    public static boolean debugEnabled;

    /** The same debug flag under the name that other callers read. */
    public static boolean isDebug;

    /**
     * Sets the logger and executor, then initializes the launcher agent with the application.
     */
    public static void init(Application context, ILogger logger, Executor executor) {
        // Logger and executor are set before the agent init so that init can already log and
        // schedule work. A null logger is ignored and the default stays.
        LogUtil.setLogger(logger);
        SmartExecutor.getInstance().setExecutor(executor);
        LauncherApplicationAgent.getInstance().init(context);
    }

    /**
     * use it to enableDebug or disableDebug
     *
     * @param enabled flag for debug control
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        isDebug = enabled;
    }

    public static void setServiceDebugMode(boolean openDebug) {
        MicroServiceManager.getInstance().setDebugMode(openDebug);
    }

    public static void startPipeLine() {
        PipeLineManager.startPipeLine();
    }

    @Deprecated
    public static void restartPipeLine() {
        // Starts and then stops, so the pipeline ends up stopped.
        PipeLineManager.startPipeLine();
        PipeLineManager.stopPipeLine();
    }

    public static void stopPipeLine() {
        PipeLineManager.stopPipeLine();
    }

    /** Finishes the SDK's start now: the start steps still waiting for their thread run here. */
    public static void initialize() {
        PipeLineManager.stopPipeLine();
    }
}
