/*
 * The presenter loads the gateway ids for the source gateway and the current home, turns each id
 * into a GatewayBean from the home's device data, and shows the list. selectGateway marks one bean
 * and shows the list again, and confirmSelection returns the marked id as the activity's result.
 * onDestroy ends the business's requests.
 */
package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.device.migration.DeviceMigrationBusiness;
import com.calverex.smart.migration.bean.GatewayBean;
import com.calverex.smart.migration.view.IChooseGatewayView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's gateways that the cloud lets a gateway's migration go to; one is chosen, and Done
 * hands its id back to the sub-device page.
 */
public class ChooseGateWayPresenter {
    private final Activity activity;
    private final IChooseGatewayView view;
    private final Intent intent;
    private final DeviceMigrationBusiness business = new DeviceMigrationBusiness();
    /**
     * The view is shown this same list object, and the selection lives in its beans.
     */
    private final List<GatewayBean> gateways = new ArrayList<>();

    public ChooseGateWayPresenter(Activity activity, IChooseGatewayView view, Intent intent) {
        this.activity = activity;
        this.view = view;
        this.intent = intent;
    }

    public void loadGatewayList() {
        business.getEnabledGatewayList(intent.getStringExtra(MigrationPages.SOURCE_GW_ID), MigrationPages.currentHomeId(),
                new Business.ResultListener<ArrayList<String>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<String> ids, String apiName) {
                        // On failure the list stays as it was, and only the error text (or an
                        // empty text) is toasted.
                        ToastUtil.showToast(activity, bizResponse == null ? "" : bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<String> ids, String apiName) {
                        AbsRelationService relation = MigrationPages.relation();
                        // Each gateway carries the same home name, which is "" when there is no
                        // relation service.
                        String home = relation == null ? "" : relation.getCurrentHomeName();
                        gateways.clear();
                        // A null id list is shown as an empty list.
                        for (String id : ids == null ? new ArrayList<String>() : ids) {
                            DeviceBean device = MigrationPages.device(id);
                            // A gateway that has no device data still appears, with its id as its
                            // name and an empty picture url.
                            gateways.add(new GatewayBean(id, device == null || device.getIconUrl() == null ? "" : device.getIconUrl(),
                                    device == null ? id : device.getName(), home));
                        }
                        view.showGatewayList(gateways);
                    }
                });
    }

    public void selectGateway(GatewayBean chosen) {
        for (GatewayBean gateway : gateways) {
            // The comparison is by identity, so only the bean passed in is selected and all the
            // others are cleared; a bean that is not in the list clears every selection.
            gateway.setSelected(gateway == chosen);
        }
        view.showGatewayList(gateways);
    }

    public void confirmSelection() {
        // With nothing selected, Done does nothing and the page stays open.
        for (GatewayBean gateway : gateways) {
            if (gateway.isSelected()) {
                activity.setResult(MigrationPages.CHOOSE_RESULT, new Intent().putExtra("selectedDevCode", gateway.getDevId()));
                activity.finish();
                return;
            }
        }
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
