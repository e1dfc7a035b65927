/*
 * Checks for an app update off the main thread and hands the result to a caller-supplied callback.
 * checkApkUpdate stores the callback, raises the checking flag and starts an AsyncTask whose
 * background step calls UpdateUtil.checkUpdate and whose post-execute step delivers the result.
 * onDestroy lowers the flag, so a result that arrives afterwards is dropped. The paired
 * AppMethodBeat.i/o calls are method trace markers.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.upgrade.UpdateUtil;

import unnamed.UpdateResult;

public class ApkUpdateModel extends BaseModel {
    /**
     * Volatile because onDestroy may clear it on a different thread from the one that reads it in
     * deliverUpdate.
     */
    private volatile boolean checking;
    /**
     * Only the latest callback is kept, so if two checks overlap, both tasks deliver to the newer
     * callback.
     */
    private UpdateCallback callback;

    public ApkUpdateModel(Context context) {
        super(context);
    }

    public void checkApkUpdate(UpdateCallback callback) {
        AppMethodBeat.i(45700);
        // Also re-arms delivery after an earlier onDestroy.
        checking = true;
        this.callback = callback;
        new UpdateTask().execute();
        AppMethodBeat.o(45700);
    }

    public interface UpdateCallback {
        void onUpdateChecked(UpdateResult updateResult);
    }


    class UpdateTask extends AsyncTask<Void, Void, UpdateResult> {

        private UpdateTask() {}

        @Override
        protected UpdateResult doInBackground(Void... voids) {
            AppMethodBeat.i(45699);
            UpdateResult updateResult = fetchUpdate(voids);
            AppMethodBeat.o(45699);
            return updateResult;
        }

        @Override
        protected void onPostExecute(UpdateResult updateResult) {
            AppMethodBeat.i(45698);
            deliverUpdate(updateResult);
            AppMethodBeat.o(45698);
        }

        protected UpdateResult fetchUpdate(Void... voids) {
            AppMethodBeat.i(45696);
            UpdateResult updateResult = UpdateUtil.checkUpdate();
            AppMethodBeat.o(45696);
            return updateResult;
        }

        protected void deliverUpdate(UpdateResult updateResult) {
            AppMethodBeat.i(45697);
            // A null callback or a destroyed model means the result is silently discarded.
            if (checking && callback != null) {
                callback.onUpdateChecked(updateResult);
            }
            AppMethodBeat.o(45697);
        }
    }

    @Override
    public void onDestroy() {
        checking = false;
    }

}
