package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.migration.R;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;
import com.calverex.smart.migration.view.IMigrationResultView;

/**
 * A gateway's migration's outcome: done (the gateway's name, with the way to migrate again) or
 * failed (the cloud's failure code, else that the migration was cancelled).
 */
public class MigrationResultPresenter {
    private final Activity activity;
    private final IMigrationResultView view;
    private final Intent intent;

    public MigrationResultPresenter(Activity activity, IMigrationResultView view, Intent intent) {
        this.activity = activity;
        this.view = view;
        this.intent = intent;
    }

    public void loadData() {
        if (MigrationPages.SUCCESS.equals(intent.getStringExtra(MigrationPages.TRANSFER_STATUS))) {
            view.showSuccess(intent.getStringExtra(MigrationPages.DEV_NAME));
        } else {
            String failedCode = intent.getStringExtra(MigrationPages.FAILED_CODE);
            view.showFailure(TextUtils.isEmpty(failedCode) ? activity.getString(R.string.migrationCancelTip) : failedCode);
        }
    }

    /** Opens the backup gateway's code page again for the same gateway. */
    public void retry() {
        Intent again = new Intent(activity, SubDeviceMigrationActivity.class);
        again.putExtras(intent);
        again.removeExtra(MigrationPages.TRANSFER_STATUS);
        again.removeExtra(MigrationPages.FAILED_CODE);
        again.putExtra("retry", true);
        activity.startActivity(again);
        activity.finish();
    }

    public void onBackClick() {
        activity.finish();
    }

    public void onDestroy() {
    }
}
