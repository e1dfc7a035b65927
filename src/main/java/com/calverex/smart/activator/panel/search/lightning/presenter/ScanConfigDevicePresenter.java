/*
 * Presenter for a screen where scanned devices are chosen for binding. handleSelectedDevices
 * splits the chosen DeviceScanConfigBean entries into failed ones and bindable ones, hands the
 * bindable uuids to the view, and routes to the bind page. proceedOrShowDialog routes the same way
 * on Wi-Fi and otherwise shows a network dialog, whose cancel action resolves and opens a FAQ web
 * page. Activation start and notify calls, device removal and the lightning bind screen are passed
 * straight to their own services.
 */
package com.calverex.smart.activator.panel.search.lightning.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.activity.LightningDeviceBindActivity;
import com.calverex.smart.activator.panel.search.lightning.view.IScanFindConfigView;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.ActiveGlobalConfigKt;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanConfigDevicePresenter extends BasePresenter {
    /**
     * Device ids of the selected, error-free devices; handleSelectedDevices empties and rebuilds
     * it on each non-empty call, then passes it to navigateToBind.
     */
    private ArrayList<String> deviceIds = new ArrayList<>();

    /**
     * 添加设备失败的实体列表
     */
    protected List<ThingDeviceActiveLimitBean> errorBeans=new ArrayList<>();

    /**
     * The list object is never replaced; setDeviceBeans empties it and refills it in place.
     */
    protected List<DeviceScanConfigBean> deviceBeans=new ArrayList<>();
    /**
     * It is cast to Activity when the dialog is shown, so it must be an Activity for
     * showNetworkFailureDialog to work.
     */
    protected Context context;
    private IScanFindConfigView view;


    public ScanConfigDevicePresenter(Context context, IScanFindConfigView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    /**
     * Looks up the page URL asynchronously. Only a non-empty result is opened, through the
     * "thingweb" route with the URL under the "Uri" key. An empty result or an error opens
     * nothing.
     */
    private void openWebUrl(String pageId, String requestId) {
        ActiveGlobalConfigKt.queryGlobalPageUrl(pageId, requestId, new IQurryDomainCallback() {
            @Override
            public void onSuccess(String uri) {
                if (!TextUtils.isEmpty(uri)){
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", uri);
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    public void startActivation(List<ThingActivatorScanDeviceBean> thingCreateBean) {
        ThingActivatorCoreKit.INSTANCE.getActiveManager().startActive(thingCreateBean);
    }

    /**
     * The parameter hides the field of the same name, so only the passed list is used. An empty
     * list does nothing, so the bind page never opens with zero devices.
     */
    public void navigateToBind(ArrayList<String> deviceIds) {
        if (!deviceIds.isEmpty()) {
            RouterOperator.INSTANCE.navigateToBindPage(context, deviceIds, false, null);
        }
    }

    /**
     * Without Wi-Fi the dialog replaces navigation and the ids are not used.
     */
    public void proceedOrShowDialog(boolean isConnectedWifi, ArrayList<String> deviceIds) {
        if (isConnectedWifi) {
            navigateToBind(deviceIds);
        } else {
            showNetworkFailureDialog(9);
        }
    }

    /**
     * A null or empty list returns at once. The removal callbacks do nothing, so the caller gets
     * no per-device result.
     */
    public void removeDevices(List<String> thingDeviceBeans) {
        if (thingDeviceBeans==null||thingDeviceBeans.size()==0){
            return;
        }
        for (String devicesBean : thingDeviceBeans) {
            // Only devices still known locally are removed
            if (ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(devicesBean)==null){
                continue;
            }
            // Ids for which no device instance is created are skipped without notice.
            IThingDevice device = ThingActivatorDeviceCoreKit.INSTANCE.newDeviceInstance(devicesBean);
            if (device!=null){
                device.removeDevice(new IResultCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
            }
        }
    }

    public void notifyActiveDevices(List<String> thingDeviceBeans, List<String> uuids) {
        ThingActivatorCoreKit.INSTANCE.getActiveManager().notifyActivated(thingDeviceBeans, uuids);
    }

    /**
     * Copies the entries rather than keeping the caller's list; a null argument throws from
     * addAll.
     */
    public void setDeviceBeans(List<DeviceScanConfigBean> deviceBeans) {
        this.deviceBeans.clear();
        this.deviceBeans.addAll(deviceBeans);
    }

    /**
     * The dialog has an empty title and message and shows the inflated layout. Confirm only closes
     * it; cancel leads to openWebUrl.
     */
    public void showNetworkFailureDialog(int deviceFailErrorCode) {
        FamilyDialogUtils.showCustomViewDialog((Activity) context, "", "",
                LayoutInflater.from(context).inflate(R.layout.f, null),
                context.getString(com.calverex.smart.activator.panel.search.R.string.o),
                context.getString(com.calverex.smart.activator.panel.search.R.string.p),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }

                    // The cancel button opens the network FAQ page
                    @Override
                    public boolean onCancel(Object data) {
                        openWebUrl("faq", "network");
                        return true;
                    }
                });
    }

    /**
     * Null or empty input returns before clearing, so errorBeans and deviceIds keep the previous
     * call's values. Example: A is selected with an error, B is selected with a device, and C is
     * not selected; this gives errorBeans [A's error], deviceIds [B's id] and uuids [B's uuid],
     * then the view update and navigation follow.
     */
    public void handleSelectedDevices(List<DeviceScanConfigBean> deviceBeans) {
        if (deviceBeans==null||deviceBeans.size()==0){
            return;
        }
        errorBeans.clear();
        deviceIds.clear();
        List<String> uuids = new ArrayList<>();
        for (DeviceScanConfigBean deviceBean : deviceBeans) {
            if (deviceBean!=null&&deviceBean.isSelected()){
                // An error response takes precedence, so a bean that carries both an error and a
                // device is counted only as failed.
                if (deviceBean.getErrorRespBean()!=null){
                    errorBeans.add(deviceBean.getErrorRespBean());
                }else if (deviceBean.getDeviceBean()!=null){
                    deviceIds.add(deviceBean.getDeviceBean().getDevId());
                    uuids.add(deviceBean.getDeviceBean().getUuid());
                }
            }
        }
        // uuids and deviceIds grow together, so this also means at least one id exists. When every
        // selected bean failed, nothing is reported or opened, but errorBeans is still filled.
        if (uuids.size()>0){
            view.updateSelectedUuids(uuids);
            navigateToBind(deviceIds);
        }
    }

    public void jumpToLightningBind(List<DeviceScanConfigBean> deviceScanConfigBeans) {
        LightningDeviceBindActivity.startForResult(context,deviceScanConfigBeans);
    }
}
