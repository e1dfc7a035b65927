/*
 * Activity lifecycle listener that, on each activity start, records the started activity and the
 * five activities started before it through the page builder. All other lifecycle events are
 * ignored.
 */
package com.tuya.loguploader.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.calverex.loguploader.builder.DotDogBuilder;

import java.util.Arrays;

@Keep
public final class PagerTracker implements Application.ActivityLifecycleCallbacks {

    public static final int HISTORY_COUNT = 5;

    private String currentAct;

    private String[] history;

    public PagerTracker() {
        history = new String[HISTORY_COUNT];
        Arrays.fill(history, "");
        // Starts empty, so the first start records "" as the previous page.
        currentAct = "";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(activity != null) {
            String lastAct = currentAct;
            // Class name plus hashCode tells apart separate instances of the same activity class.
            currentAct = activity.getClass().getName() + "@" + activity.hashCode();
            // Shifts the history right by one and drops the oldest entry. For example, [A,B,C,D,E]
            // with last page X becomes [X,A,B,C,D]. A new array is built instead of shifting in
            // place, so arrays already handed to the builder are never changed here.
            String[] history = new String[HISTORY_COUNT];
            System.arraycopy(this.history, 0, history, 1, HISTORY_COUNT-1);
            history[0] = lastAct;
            this.history = history;
            DotDogBuilder.pageBuilder(activity.getBaseContext())
                    .currentPage(currentAct)
                    .historyPage(history)
                    .commit();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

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
