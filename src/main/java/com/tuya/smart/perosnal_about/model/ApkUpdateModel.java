/*
 * Runs a background check for a newer app version and hands the result to a callback on the main
 * thread. checkUpdate sets the flag and callback before starting the task, and onDestroy clears
 * the flag so that a result arriving after teardown is dropped.
 */
package com.tuya.smart.perosnal_about.model;

import android.content.Context;
import android.os.AsyncTask;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.upgrade.UpdateUtil;

import unnamed.UpdateBean;

public class ApkUpdateModel extends BaseModel {

    public volatile boolean updating;
    public UpdateCallback callback;

    public interface UpdateCallback {
        void onUpdateFinished(UpdateBean updateBean);
    }

    public ApkUpdateModel(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        updating = false;
    }

    public void checkUpdate(UpdateCallback updateCallback) {
        updating = true;
        callback = updateCallback;
        new UpdateTask().execute();
    }

    public class UpdateTask extends AsyncTask<Void, Void, UpdateBean> {
        @Override
        public UpdateBean doInBackground(Void... params) {
            UpdateBean updateBean = UpdateUtil.checkNewVersion();
            return updateBean;
        }

        @Override
        public void onPostExecute(UpdateBean updateBean) {
            // Both fields are read at delivery time, so a later checkUpdate call redirects a
            // still-running task's result to the newer callback.
            if (updating && null != callback) {
                callback.onUpdateFinished(updateBean);
            }
        }
    }
}
