package com.calverex.smart.api;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.utils.ActivityStackUtil;

/**
 * Static entry points that delegate to the singleton service manager and launcher agent.
 */
public class MicroContext {
    /**
     * get a service by name from the {@link MicroServiceManager}.
     *
     * @param <T>         the type extends {@link MicroService}
     * @param serviceName for example: MicroService.class.getName();
     * @return service implementation
     */
    public static <T extends MicroService> T getService(String serviceName) {
        // The result is cast to T by the caller's type; a name bound to another type fails at the
        // call site.
        return MicroServiceManager.getInstance().findService(serviceName);
    }

    /**
     * Depends on SmartInitializer.init having passed the application to the agent first.
     */
    public static Application getApplication() {
        return LauncherApplicationAgent.getInstance().getApplication();
    }

    /** The launcher's application agent (the theme's start step takes the application from it). */
    public static LauncherApplicationAgent getLauncherApplicationAgent() {
        return LauncherApplicationAgent.getInstance();
    }

    /** The application, as a context. */
    public static Context getContext() {
        return getApplication();
    }

    private static final AppConfig APP_CONFIG = new AppConfig();

    public static AppConfig getAppConfig() {
        return APP_CONFIG;
    }

    private static final AppInfo APP_INFO = new AppInfo();

    /** The running app: its name and process. */
    public static AppInfo getAppInfo() {
        return APP_INFO;
    }

    public static final class AppInfo {

        /** The app's label, as the launcher shows it. */
        public String getAppName() {
            Application app = getApplication();
            return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        }

        public String getName() {
            return getAppName();
        }

        public String getProcessName() {
            return Application.getProcessName();
        }
    }

    private static final MainThreadExecutor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();

    /** Runs work on the main thread, e.g. config change callbacks that ask for the UI thread. */
    public static MainThreadExecutor getMainThreadExecutor() {
        return MAIN_THREAD_EXECUTOR;
    }

    public static class MainThreadExecutor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void runOnUiThread(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    public static LauncherApplicationAgent getLauncherAgent() {
        return LauncherApplicationAgent.getInstance();
    }

    public static LauncherApplicationAgent getAgent() {
        return getLauncherAgent();
    }

    public static LauncherApplicationAgent getInstance() {
        return getLauncherAgent();
    }

    /**
     * @return MicroServiceManager instance
     */
    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T extends MicroService> T findService(String serviceName) {
        return getService(serviceName);
    }

    public static <T extends MicroService> T findServiceByName(String serviceName) {
        return getServiceManager().findServiceByName(serviceName);
    }

    public static <T extends MicroService> T findServiceByInterface(String serviceName) {
        return getService(serviceName);
    }

    public static MicroServiceManager instance() {
        return getServiceManager();
    }

    public static MicroServiceManager serviceManager() {
        return getServiceManager();
    }

    public static MicroServiceManager getManager() {
        return getServiceManager();
    }

    public static <T extends MicroService> T a(String serviceName) {
        return getService(serviceName);
    }

    public static Application a() {
        return getApplication();
    }

    public static Application b() {
        return getApplication();
    }

    public static MicroServiceManager d() {
        return getServiceManager();
    }

    /** Whether no screen of the app is started (shown) now. */
    public static boolean isAppInBackground() {
        return ActivityStackUtil.getForegroundActivity() == null;
    }

    /** The class name of the screen shown now, or null when none is. */
    public static String getTopActivityName() {
        android.app.Activity activity = ActivityStackUtil.getForegroundActivity();
        return activity == null ? null : activity.getClass().getName();
    }

    public static boolean f() {
        return isAppInBackground();
    }
}
