/*
 * Background entry point that turns a queued intent into a call to InstallPackageManager.update.
 * As an IntentService it handles each intent in turn on a worker thread.
 */
package com.tuya.smart.upgrade.update;

import android.app.IntentService;
import android.content.Intent;

import com.calverex.smart.upgrade.bean.UpdateBean;

public class UpdateDownloadService extends IntentService {

    private static final String TAG = "UpdateDownloadService";

    public UpdateDownloadService() {
        super(UpdateDownloadService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing INTENT_SILENT extra falls back to SILENT mode.
        int downloadMode = intent.getExtras().getInt("INTENT_SILENT", DownloadMode.SILENT.type);
        UpdateBean updateBean = intent.getExtras().getParcelable("INTENT_PACKAGE");

        InstallPackageManager.getInstance().update(updateBean, DownloadMode.to(downloadMode));
    }
}
