/*
 * Watches application configuration changes. When the system locale differs from the app locale in
 * a way that counts, it finishes every tracked activity and kills the process. Activity lifecycle
 * callbacks keep a static list of weak references: activities are added when created and removed
 * when destroyed, and finishActivities walks this list before the kill. On each change, an
 * orientation change is checked first through the shared lastOrientation field. Then
 * shouldIgnoreLocaleChange and an equality check decide whether the locale change is ignored.
 * Nothing is tracked or monitored unless registerCallbacks runs while an application is available.
 */
package com.calverex.smart.dynamic.string;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.AppConfigurationSwitchUtil;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class LanguageSwitchMonitor {

    /**
     * Weak references do not keep activities reachable. An entry whose activity was collected is
     * skipped by the loops but never removed from the list.
     */
    private static LinkedList<WeakReference<Activity>> activityRefs = new LinkedList<>();
    /**
     * Seeded from the app configuration in registerCallbacks and updated only by
     * isOrientationChanged.
     */
    private static int lastOrientation = Configuration.ORIENTATION_PORTRAIT;
    private static String TAG = "LanguageSwitchMonitor";

    /**
     * Restarting means ending the process: tracked activities are finished first, then the process
     * is killed.
     */
    static void restartApp() {
        killProcess();
    }

    static void trackActivity(Activity activity) {
        addActivity(activity);
    }

    /**
     * 是否忽略语言变化。
     * 目前规则：
     * 对于"跟随系统语言"功能来说：如果系统语言是应用内不支持的语言，应用内需要显示默认国际版（英文）。
     */
    private static boolean shouldIgnoreLocaleChange(Context context, Locale originLocale, Locale newLocale) {
        boolean supportSystemLang = AppConfigurationSwitchUtil.supportSystemLang(newLocale, context);
        // 如果是“跟随系统语言”模式，则根据系统语言判断是否重启
        if (AppConfigurationSwitchUtil.isFollowSystem()) {
            if (supportSystemLang) {
                // The system language is supported, so the change is ignored when the language is
                // the same. Chinese also needs the same country: app zh_CN with system zh_TW is
                // not ignored, while en_US with en_GB is ignored.
                boolean isSameLanguage = newLocale.getLanguage().equals(originLocale.getLanguage());
                if (isSameLanguage && "zh".equals(originLocale.getLanguage())) {
                    isSameLanguage = originLocale.getCountry().equalsIgnoreCase(newLocale.getCountry());
                }
                return isSameLanguage;
            } else {
                // For an unsupported system language, the change is ignored only when the app
                // language is already English.
                return Locale.ENGLISH.getLanguage().equalsIgnoreCase(originLocale.getLanguage());
            }
        }

        // Outside follow-system mode, a registered debug language service can mark the change as
        // ignorable. With no service, this method returns false.
        AbsLanguageDebugStatusService service = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().getService(AbsLanguageDebugStatusService.class.getName());
        if (service != null) {
            Locale locale = service.getLocale(context);
            //判断是否是真机修改了语言，还是调试语言
            if (locale.getLanguage().equals(originLocale.getLanguage()) || locale.getLanguage().equals(Locale.getDefault().getLanguage())) {
                // Ignored when the debug locale's language equals either the app's language or the
                // default locale's language.
                return true;
            }
        }

        return false;
    }

    private static void addActivity(Activity activity) {
        // WeakReference does not override equals, so the list is searched by the activity each
        // entry holds. The same activity is added only once.
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        //保证集合中没有该引用
        for (WeakReference<Activity> existing : activityRefs) {
            if (existing != null && existing.get() == activity) {
                return;
            }
        }
        activityRefs.add(weakReference);
    }

    /**
     * Removes every entry that holds this activity. Cleared references are left in place.
     */
    private static void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activityRefs.iterator();
        WeakReference<Activity> target;
        while (it.hasNext()) {
            target = it.next();
            if (target != null) {
                Activity trackedActivity = target.get();
                //就是传进来的activity，则将它从当前集合中移除
                if (trackedActivity != null && trackedActivity == activity) {
                    it.remove();
                }
            }
        }
    }

    private static void finishActivities() {
        //将所有activity全部结束掉
        Iterator<WeakReference<Activity>> it = activityRefs.iterator();
        WeakReference<Activity> target;
        while (it.hasNext()) {
            target = it.next();
            if (target != null) {
                Activity trackedActivity = target.get();
                // Only live activities that are not already finishing or destroyed are finished.
                // RESULT_CANCELED is set before finishAffinity closes the activity and the ones
                // below it in its task that share its affinity.
                if (trackedActivity != null && !trackedActivity.isFinishing() && !trackedActivity.isDestroyed()) {
                    //调用finish，停止activity
                    trackedActivity.setResult(Activity.RESULT_CANCELED);
                    trackedActivity.finishAffinity();
                }
            }
        }
    }

    private static Locale getLocale(Configuration configuration) {
        // From API 24 the configuration holds a locale list, and its first entry is the primary
        // locale. Older versions use the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    private static boolean isOrientationChanged(Configuration configuration) {
        // This check has a side effect: it records the new orientation. For example, with
        // last=portrait and an event of landscape, it returns true and last becomes landscape. A
        // second landscape event then returns false.
        if (configuration.orientation != lastOrientation) {
            lastOrientation = configuration.orientation;
            return true;
        }
        return false;
    }

    public static void registerCallbacks() {
        Application application = MicroContext.getApplication();
        if (application != null) {
            // Seeded from the current orientation so the first callback compares against the real
            // value rather than the portrait default.
            lastOrientation = application.getResources().getConfiguration().orientation;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    // An event with a new orientation returns early as a rotation, even if the
                    // locale changed in the same event.
                    if (isOrientationChanged(configuration)) {
                        L.i(TAG, " app orientation changed");
                        return;
                    }

                    Configuration appConfiguration = application.getResources().getConfiguration();
                    Locale originLocale = getLocale(appConfiguration);
                    // originLocale comes from the application's resources and newLocale from the
                    // system resources. These two are what get compared.
                    Locale newLocale = getLocale(Resources.getSystem().getConfiguration());
                    if (newLocale != null) {
                        L.i(TAG, " app language is : " + originLocale.getLanguage() + " update language : " + newLocale.getLanguage());
                    } else {
                        // Without a system locale there is nothing to compare, so the event is
                        // dropped.
                        return;
                    }

                    // 如果是语言未发生变化，则不做任何处理。
                    if (shouldIgnoreLocaleChange(application, originLocale, newLocale)) {
                        return;
                    }

                    // 系统语言、应用语言和地区均未发生变化则不处理。
                    String defaultLanguage = Locale.getDefault().getLanguage();
                    // Second filter: skip when the default locale, the app and the system all
                    // share one language and the country is the same. For example, all en with US
                    // and US is skipped.
                    if (TextUtils.equals(defaultLanguage, newLocale.getLanguage())
                            && TextUtils.equals(originLocale.getLanguage(), newLocale.getLanguage())
                            && TextUtils.equals(originLocale.getCountry(), newLocale.getCountry())) {
                        return;
                    }

                    // Application(AC) Process must recreate when language changed.
                    restartApp();

                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    // Every activity created after registration is tracked, so finishActivities
                    // can reach it.
                    trackActivity(activity);
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // Untracked on destroy, so finishActivities only sees activities that have not
                    // been destroyed.
                    removeActivity(activity);
                }
            });
        }
    }

    private static void killProcess() {
        // Activities are finished first. The process is then killed by its own pid, and
        // System.exit(0) follows.
        finishActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
