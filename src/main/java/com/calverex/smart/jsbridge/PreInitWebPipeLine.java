/*
 * Warms up the system WebView's Chromium engine before any page is shown. run posts a task to the
 * main thread that registers a one-shot idle handler. When the main queue goes idle, the engine is
 * started by reflection, only in the main process on API 28 and later, and the elapsed time is
 * logged.
 */
package com.calverex.smart.jsbridge;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.jsbridge.utils.ReflectionUtil;

public class PreInitWebPipeLine extends AbstractPipeLineRunnable {

    static void preInit(Context context) {
        startChromiumEngineIfMainProcess(context);
    }

    /**
     * 通过反射提前调用 android.webkit.WebViewFactory.getProvider().startYourEngines(true)
     * 启动 chromium 内核，并记录耗时
     *
     * @throws ClassNotFoundException
     */
    private static void startChromiumEngine() throws ClassNotFoundException {
        long beginTime = SystemClock.uptimeMillis();

        Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
        Object providerProxyObject = ReflectionUtil.invokeStaticMethod(webViewFactoryClass, "getProvider");
        ReflectionUtil.invokeMethod(providerProxyObject, "startYourEngines",
                new Class[]{boolean.class}, new Object[]{true});

        // uptimeMillis excludes deep sleep, so the logged time is the cost of starting the engine.
        long consumeTime = SystemClock.uptimeMillis() - beginTime;
        L.i("PreInitWebPipeLine", "Start chromium engine complete: " + consumeTime + " ms");
    }

    public static void preloadWebView(final Application application) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        // Posting first makes Looper.myQueue() return the main thread's queue, whatever thread
        // run() was called on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            preInit(application);
                            // Returning false removes the handler, so the warm-up runs on the
                            // first idle only.
                            return false;
                        }
                    });
                } catch (Throwable e) {
                    L.e("PreInitWebPipeLine", "preloadWebView failure !", e);
                }
            }
        });
    }

    /**
     * 仅在主进程中启动 chromium 内核（API 28 以下不判断进程），异常时记录日志
     */
    private static void startChromiumEngineIfMainProcess(Context application) {
        try {
            // Application.getProcessName() exists from API 28; older versions start the engine in
            // every process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                if (application.getPackageName().equals(processName)) {
                    startChromiumEngine();
                }
            } else {
                startChromiumEngine();
            }
        } catch (Throwable throwable) {
            L.e("PreInitWebPipeLine", "Start chromium engine error", throwable);
        }
    }

    @Override
    public void run() {
        preloadWebView(MicroContext.getApplication());
    }
}
