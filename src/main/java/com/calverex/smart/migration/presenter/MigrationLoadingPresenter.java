/*
 * Drives the migration progress screen from two sources: a one-off cloud query made in loadData,
 * and the migration messages delivered to onMigratedStateChange. Both go through show, which keeps
 * the screen open on an initialising status and otherwise replaces it with the result page. The
 * screen's calls run in this order: init, then loadData, then onDestroy, which removes the
 * listener that init added.
 */
package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.migration.DeviceMigrationBusiness;
import com.calverex.smart.device.migration.IMigratedStateListener;
import com.calverex.smart.device.migration.bean.MigrationInfo;
import com.calverex.smart.migration.activity.MigrationResultActivity;
import com.calverex.smart.migration.view.IMigrationLoadingView;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * A gateway's migration while it is set up: the step shown is the one the cloud or the gateway's
 * migration messages last named; once the migration leaves the set-up steps, the result page
 * follows.
 */
public class MigrationLoadingPresenter implements IMigratedStateListener {
    private final Activity activity;
    private final IMigrationLoadingView view;
    private final Intent intent;
    private final DeviceMigrationBusiness business = new DeviceMigrationBusiness();
    /**
     * Set once the result page has been opened, so a second final status from the query or from a
     * message cannot open it again.
     */
    private boolean ended;

    public MigrationLoadingPresenter(Activity activity, IMigrationLoadingView view, Intent intent) {
        this.activity = activity;
        this.view = view;
        this.intent = intent;
    }

    public void init() {
        business.addMigratedStateListener(this);
        business.registerMqttRetainListener();
    }

    public void loadData() {
        // The status handed over by the previous page stays shown until the cloud or a message
        // names a newer one. A failed query leaves it in place.
        view.showMessage(intent.getStringExtra(MigrationPages.TRANSFER_STATUS));
        DeviceBean source = MigrationPages.device(intent.getStringExtra(MigrationPages.SOURCE_GW_ID));
        DeviceBean target = MigrationPages.device(intent.getStringExtra(MigrationPages.TARGET_GW_ID));
        view.showStatus(source == null ? null : source.getIconUrl(), target == null ? null : target.getIconUrl());
        business.getGatewayStatus(intent.getStringExtra(MigrationPages.SOURCE_GW_ID),
                new Business.ResultListener<Map<String, Object>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Map<String, Object> result, String apiName) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Map<String, Object> result, String apiName) {
                        if (result != null && result.get(MigrationPages.TRANSFER_STATUS) != null) {
                            // The failure code may come back as any object, so it is turned into
                            // text. A missing code stays null.
                            Object failed = result.get(MigrationPages.FAILED_CODE);
                            show((String) result.get(MigrationPages.TRANSFER_STATUS), failed == null ? null : String.valueOf(failed));
                        }
                    }
                });
    }

    @Override
    public void onMigratedStateChange(final MigrationInfo info) {
        String source = intent.getStringExtra(MigrationPages.SOURCE_GW_ID);
        // Messages without a status are dropped, and so are messages for another gateway. A
        // message that names no source gateway is accepted, and so is any message when the screen
        // was started without one.
        if (info.status == null || source != null && info.sourceGwId != null && !source.equals(info.sourceGwId)) {
            return;
        }
        // show updates the view and starts activities, so it runs on the UI thread whatever thread
        // delivered the message.
        activity.runOnUiThread(() -> show(info.status, info.failedCode));
    }

    private void show(String status, String failedCode) {
        if (ended || activity.isFinishing()) {
            return;
        }
        // For example, DEVICE_DATA_INIT only updates the message, while SUCCESS or any other
        // status ends this screen.
        if (MigrationPages.isInitialising(status)) {
            view.showMessage(status);
            return;
        }
        ended = true;
        Intent result = new Intent(activity, MigrationResultActivity.class);
        // The new intent carries every incoming extra, and then the final status and failure code
        // overwrite their entries.
        result.putExtras(intent);
        result.putExtra(MigrationPages.TRANSFER_STATUS, status);
        result.putExtra(MigrationPages.FAILED_CODE, failedCode);
        activity.startActivity(result);
        activity.finish();
    }

    public void onDestroy() {
        // Undoes the listener registration made in init before the business object is released.
        business.removeMigratedStateListener(this);
        business.onDestroy();
    }
}
