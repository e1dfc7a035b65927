package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.util.Locale;
import java.util.Map;

/**
 * Dynamic resources: a screen's context is wrapped so that strings delivered after the install
 * (the string loader's, for the app's language) stand in for the packaged ones. Until the start
 * step inits and enables it, or while none are delivered for the language, the packaged ones are
 * the answer and the context is handed back as it is. In the language debug mode the debug
 * tool's language is applied to each wrapped context first (AppLanguageSwitchUtil).
 */
public final class DynamicResource {

    /** The delivered strings (resource entry name to text) for the app's current language. */
    public interface StringLoader {
        Map<String, String> loadStrings();
    }

    /** Says which string resources the delivered strings may stand in for. */
    public interface IDynamicInterceptor {
        boolean intercept(Resources resources, int id);
    }

    /** The language debug tool: whether it is on, and its language. */
    public interface DebugModeManager {
        boolean isDebugMode();

        Locale getLocale(Context context);
    }

    public static DebugModeManager debugModeManager;
    private static Context appContext;
    private static DynamicResourceConfig config;
    private static volatile boolean enabled;
    private static final ViewTransformerManager viewTransformerManager = new ViewTransformerManager();

    private DynamicResource() {
    }

    public static void init(Context context, DynamicResourceConfig resourceConfig) {
        appContext = context;
        config = resourceConfig;
        debugModeManager = resourceConfig.getDebugTool();
    }

    public static void enable() {
        enabled = true;
    }

    public static Context getContext() {
        return appContext;
    }

    public static DynamicResourceConfig getConfig() {
        return config;
    }

    public static ViewTransformerManager getViewTransformerManager() {
        return viewTransformerManager;
    }

    public static Context wrap(Context context) {
        if (context == null || config == null) {
            return context;
        }
        context = AppLanguageSwitchUtil.applyLanguage(context);
        if (!enabled || config.getStringLoader() == null) {
            return context;
        }
        Map<String, String> strings = config.getStringLoader().loadStrings();
        if (strings == null || strings.isEmpty()) {
            return context;
        }
        final Resources resources = new DynamicStringResources(context.getResources(), strings, config.getInterceptor());
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    public static Context wrapContext(Context context) {
        return wrap(context);
    }

    /** The older video play screen's name for wrap. */
    public static Context init(Context context) {
        return wrap(context);
    }

    /** The older screens' name for wrap. */
    public static Context createLegacyContext(Context context) {
        return wrap(context);
    }
}
