/*
 * Activity lifecycle callback that turns saved-state and launch data into formatted strings and
 * hands them to the shared ReportTrigger for caching. Each onActivitySaveInstanceState call and
 * each startActivity call formats its arguments with the configured Formatter. When fragment
 * logging is on, a fragment logger is also attached to each FragmentActivity as it is created.
 */
package com.tuya.smart.android.crashhunter.bundle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class ActivitySavedStateLogger extends EmptyActivityLifecycleCallbacks {

    private final FragmentSavedStateLogger fragmentLogger;
    public Formatter formatter;

    public ActivitySavedStateLogger(boolean logFragments) {
        this(Formatter.DEFAULT_FORMATTER, logFragments);
    }

    public ActivitySavedStateLogger(Formatter formatter, boolean logFragments) {
        // A null fragment logger turns off fragment registration in onActivityCreated.
        this(formatter, logFragments ? new FragmentSavedStateLogger(formatter) : null);
    }

    public ActivitySavedStateLogger(Formatter formatter, FragmentSavedStateLogger fragmentLogger) {
        this.formatter = formatter;
        this.fragmentLogger = fragmentLogger;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Fragment callbacks attach only to FragmentActivity instances. The true flag extends them to
        // nested child fragments.
        if (activity instanceof FragmentActivity && fragmentLogger != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLogger, true);
        }
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Formatting runs when the system asks for saved state, so the cached text reflects
        // outState at that moment.
        ReportTrigger.getInstance().cacheBundleInfo(formatter.format(activity, outState));
    }

    /**
     * This is not a lifecycle callback: it is reached through BundleLargeTool.startActivity, so a
     * launch is recorded only when the caller goes through that method.
     */
    public void startActivity(Activity activity, Intent intent, Bundle options) {
        ReportTrigger.getInstance().cacheBundleInfo(formatter.format(activity, intent, options));
    }

    @Override public void onActivityDestroyed(Activity activity) {
    }

    @Override public void onActivityStopped(Activity activity) {
    }

}
