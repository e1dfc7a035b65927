package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.netaudit.event.EventInfoCollector;

/**
 * The net audit's page tracker, registered by its start step: each page that comes to the front
 * is handed to the event collector, so audit events name the pages (and panels) they came from.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityTracker create() {
        return new ActivityTracker();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventInfoCollector.getInstance().onPageEnter(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
