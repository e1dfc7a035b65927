/*
 * AsyncTask base that passes its result to onResult only while the owning activity is still alive,
 * plus a static helper that runs a Runnable on the Coordinator's current executor.
 */
package com.tuya.smart.android.common.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

@Deprecated
public abstract class SafeAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {

    private final Activity mActivity;

    public SafeAsyncTask(Activity activity) {
        mActivity = activity;
    }

    public abstract void onResult(Result result);

    // Skip delivering the result once the activity is finishing or destroyed
    @Override
    public final void onPostExecute(Result result) {
        if (mActivity.isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17, so older versions rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity.isDestroyed()) {
                return;
            }
        }
        onResult(result);
    }

    public static void init() {
    }

    public static void execute(Runnable runnable) {
        Coordinator.getCurrentExecutor().execute(runnable);
    }
}
