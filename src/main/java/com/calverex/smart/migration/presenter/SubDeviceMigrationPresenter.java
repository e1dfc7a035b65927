/*
 * Backs the backup-gateway page. loadData fills in a target that was passed in and asks the cloud
 * for the home's enabled gateways, onSwitchClick opens the chooser, and onConfirmClick starts the
 * transfer and moves on to the next page. Every request takes its source gateway from sourceGwId.
 * Each page opened from here gets a copy of this page's extras, with the source and target set
 * explicitly.
 */
package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.migration.DeviceMigrationBusiness;
import com.calverex.smart.migration.activity.ChooseGatewayActivity;
import com.calverex.smart.migration.activity.MigrationLoadingActivity;
import com.calverex.smart.migration.activity.MigrationResultActivity;
import com.calverex.smart.migration.view.ISubDeviceMigrationView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * The backup gateway's code for a gateway's migration: a backup already named is filled in, the
 * home's gateways can be chosen from once the cloud names some, and confirm asks the cloud to
 * transfer the gateway's devices to the backup, then follows the transfer's state.
 */
public class SubDeviceMigrationPresenter {
    private final Activity activity;
    private final Intent intent;
    private final ISubDeviceMigrationView view;
    private final DeviceMigrationBusiness business = new DeviceMigrationBusiness();

    public SubDeviceMigrationPresenter(Activity activity, Intent intent, ISubDeviceMigrationView view) {
        this.activity = activity;
        this.intent = intent;
        this.view = view;
    }

    /**
     * Falls back to the DEV_ID extra when SOURCE_GW_ID is null or empty. Pages opened from here
     * always get SOURCE_GW_ID set to the value chosen here.
     */
    private String sourceGwId() {
        String source = intent.getStringExtra(MigrationPages.SOURCE_GW_ID);
        return TextUtils.isEmpty(source) ? intent.getStringExtra(MigrationPages.DEV_ID) : source;
    }

    public void loadData() {
        String target = intent.getStringExtra(MigrationPages.TARGET_GW_ID);
        if (!TextUtils.isEmpty(target)) {
            view.showSubDevice(target);
        }
        // Only a non-empty answer hides the loading view. An empty list or a failed request leaves
        // it shown.
        business.getEnabledGatewayList(sourceGwId(), MigrationPages.currentHomeId(),
                new Business.ResultListener<ArrayList<String>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<String> gateways, String apiName) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<String> gateways, String apiName) {
                        if (gateways != null && !gateways.isEmpty()) {
                            view.hideLoading();
                        }
                    }
                });
    }

    public void onConfirmClick(String code) {
        // A null or empty code sends nothing. The code is trimmed both for the request and for the
        // TARGET_GW_ID passed on, so " G1 " becomes "G1".
        if (TextUtils.isEmpty(code)) {
            return;
        }
        business.transferGateway(sourceGwId(), code.trim(), MigrationPages.currentHomeId(),
                new Business.ResultListener<Map<String, Object>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Map<String, Object> result, String apiName) {
                        // Without a response, the toast shows an empty message.
                        ToastUtil.showToast(activity, bizResponse == null ? "" : bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Map<String, Object> result, String apiName) {
                        // A missing result gives a null status, which is not an initialising one.
                        // The result page therefore opens and, since the status is not SUCCESS,
                        // shows the failure code or the cancel text.
                        String status = result == null ? null : (String) result.get(MigrationPages.TRANSFER_STATUS);
                        // For example, OS_CONFIG_INIT opens the loading page, which keeps
                        // following the transfer; any other status goes straight to the result
                        // page.
                        Intent next = new Intent(activity, MigrationPages.isInitialising(status)
                                ? MigrationLoadingActivity.class : MigrationResultActivity.class);
                        next.putExtras(intent);
                        next.putExtra(MigrationPages.SOURCE_GW_ID, sourceGwId());
                        next.putExtra(MigrationPages.TARGET_GW_ID, code.trim());
                        next.putExtra(MigrationPages.TRANSFER_STATUS, status);
                        // A failure code is only added when the cloud sent one, and it is turned
                        // into text whatever its type.
                        if (result != null && result.get(MigrationPages.FAILED_CODE) != null) {
                            next.putExtra(MigrationPages.FAILED_CODE, String.valueOf(result.get(MigrationPages.FAILED_CODE)));
                        }
                        activity.startActivity(next);
                        // This page finishes in both cases, so it is no longer on the back stack
                        // behind the next page.
                        activity.finish();
                    }
                });
    }

    public void onCancelClick() {
        activity.finish();
    }

    public void onSwitchClick() {
        Intent choose = new Intent(activity, ChooseGatewayActivity.class);
        choose.putExtras(intent);
        choose.putExtra(MigrationPages.SOURCE_GW_ID, sourceGwId());
        // The chooser's answer comes back to the activity's onActivityResult under CHOOSE_REQUEST.
        activity.startActivityForResult(choose, MigrationPages.CHOOSE_REQUEST);
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
