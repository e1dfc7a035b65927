/*
 * Takes scanned devices from ScanController to an activation page. onCreate hooks a callback into
 * ScanController so that new and updated devices land in deviceList and the inherited list view.
 * Pressing connect runs onDeviceListReady, which counts ZIGBEE_SUB devices to decide whether a
 * gateway must be picked first. The accepted routes end in startActivationFlow. That method may
 * run a five-second lightning search, during which devices are tagged LIGHTNING, before
 * navigateToActivation bundles the devices, opens the next page, clears the scan and calls
 * finishPage. The timer, scan key and loading dialog are shared fields, and onDestroyView tears
 * all three down.
 */
package com.tuya.smart.activator.auto.ui.discover.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivatorStatsManager;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.LightningScanManager;
import com.calverex.smart.camera.utils.L;
import unnamed.Navigator;
import unnamed.ActivatorManager;
import unnamed.ScanController;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.ActivatorRouter;
import unnamed.UiStrings;

public class TyDiscoverDeviceFragment extends NewDiscoverDeviceFragment {
    /**
     * Inside this class the name refers to this list and hides the parent's RecyclerView field of
     * the same name. The parent's showDeviceList still uses its own RecyclerView field.
     */
    public List<TyActivatorScanDeviceBean> deviceList;
    public boolean lightningSearching;
    public Disposable timeoutDisposable;
    public TyActivatorScanKey scanKey;
    public Dialog loadingDialog;

    public static TyDiscoverDeviceFragment newInstance() {
        return new TyDiscoverDeviceFragment();
    }
    /**
     * Shows a loading dialog and starts a 5000 ms timer. Subscribing calls onSubscribe
     * synchronously, which stores the disposable and starts the lightning scan. When the timer
     * completes or errors, navigation proceeds with whatever deviceList holds by then. Disposing
     * timeoutDisposable first cancels that navigation.
     */
    public final void startLightningSearch(String gwDevId) {
        loadingDialog = ProgressUtils.showLoading(getActivity());
        Observable.timer(5000L,
                        TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        TyDiscoverDeviceFragment.this.timeoutDisposable = d;
                        startLightningScan();
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        navigateToActivation(gwDevId);
                    }

                    @Override
                    public void onComplete() {
                        navigateToActivation(gwDevId);
                    }
                });
    }

    public final void disposeTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed())
            timeoutDisposable.dispose();
    }

    /**
     * Lightning unique ids take priority, and the plain scan ids are used only when the lightning
     * list is empty. If both lists are empty, no scan starts and lightningSearching stays false,
     * but the 5 s timer still navigates.
     */
    public void startLightningScan() {
        List<String> needSearchUniqueIds = new ArrayList<>();
        List<String> lightningUniqueIds = ActivatorManager.INSTANCE.getApi().getLightningUniqueIds();
        if (!lightningUniqueIds.isEmpty()) {
            needSearchUniqueIds.addAll(lightningUniqueIds);
        } else {
            List<String> scanUniqueIds = ActivatorManager.INSTANCE.getApi().getScanUniqueIds();
            if (!scanUniqueIds.isEmpty()) {
                needSearchUniqueIds.addAll(scanUniqueIds);
            }
        }
        if (!needSearchUniqueIds.isEmpty()) {
            lightningSearching = true;
            scanKey = LightningScanManager.INSTANCE.startScan(needSearchUniqueIds, 120000L, new TyActivatorScanCallback() {
                @Override
                public void g() {

                }

                @Override
                public void d(TyActivatorScanDeviceBean deviceBean) {
                    L.log(" LightningSearch deviceFound--- :" + deviceBean.toString(), "ui_");
                    // A device already in the list is not added again; LIGHTNING is appended to
                    // its mode list instead. This is what later lets allSupportLightning and the
                    // activation page see the device as lightning-capable.
                    for (TyActivatorScanDeviceBean bean : deviceList) {
                        if (TextUtils.equals(bean.getUniqueId(), deviceBean.getUniqueId())) {
                            bean.getSupprotActivatorTypeList().add(TyDeviceActiveModeEnum.LIGHTNING);
                            return;
                        }
                    }
                    deviceList.add(deviceBean);
                }

                @Override
                public void h(TyActivatorScanDeviceBean deviceBean) {

                }

                @Override
                public void a(TyActivatorScanFailureBean tyActivatorScanFailureBean) {

                }
            });
        }
    }

    public void stopLightningScan() {
        // The flag makes repeated calls harmless. navigateToActivation and onDestroyView can both
        // reach this method, yet stopScan runs at most once per scan.
        if (lightningSearching) {
            lightningSearching = false;
            if (scanKey != null) {
                LightningScanManager.INSTANCE.stopScan(scanKey);
            }
        }
    }

    @Override
    public boolean O0() {
        return super.O0();
    }
    @Override
    public void onCloseDialog() {
        ScanController.getInstance().cancelScan();
        finishPage();
    }

    @Override
    public void onConnectDevices() {
        onDeviceListReady(deviceList);
    }



    public final List<DeviceBean> getZigbeeDevices(){ //获取zigbee的网关设备
        List<DeviceBean> deviceBeans = ActivatorManager.INSTANCE.getApi().getDeviceBeans();
        List<DeviceBean> zigbeeDevices = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeans) {
            if (deviceBean.hasConfigZigbee()){
                zigbeeDevices.add(deviceBean);
            }
        }
        return zigbeeDevices;
    }
    public List<DeviceGatewayBean> getGatewayList(){
        // Online gateways come first and offline ones follow, each group keeping its original
        // order. For example, [A offline, B online, C offline] becomes [B, A, C]. Room id and name
        // stay unset when getSubRelation returns null.
        List<DeviceBean> zigbeeDevices = getZigbeeDevices();
        List<DeviceGatewayBean> devices = new ArrayList<>();
        List<DeviceGatewayBean> devices1 = new ArrayList<>();
        for (DeviceBean bean:zigbeeDevices){
            TyActivatorSubRelationBean tyActivatorSubRelationBean1 = ActivatorManager.INSTANCE.getApi().getSubRelation(bean.getDevId());
            DeviceGatewayBean gatewayBean = new DeviceGatewayBean();
            gatewayBean.setDevId(bean.getDevId());
            gatewayBean.setOnline(bean.getIsOnline());
            gatewayBean.setDevIcon(bean.getIconUrl());
            if (tyActivatorSubRelationBean1!=null){
                gatewayBean.setRoomId(tyActivatorSubRelationBean1.getId());
                gatewayBean.setRoomName(tyActivatorSubRelationBean1.getName());
            }
            gatewayBean.setDevName(bean.getName());
            if (bean.getIsOnline()){
                devices.add(gatewayBean);
            } else {
                devices1.add(gatewayBean);
            }
        }
        if (devices1.size()>0){
            devices.addAll(devices1);
        }
        return devices;
    }

    public final void startActivationFlow(String gwDevId) {
        // The lightning search runs only when some device lacks lightning support and there are
        // cached ids for startLightningScan to use. An empty deviceList counts as not all
        // supporting, so it also triggers the search when ids are cached.
        if (!allSupportLightning(deviceList) && hasCachedScanDevices()) {
            startLightningSearch(gwDevId);
        } else {
            navigateToActivation(gwDevId);
        }
    }

    public final boolean hasCachedScanDevices() {
        // This checks the same two id sources, in the same order, that startLightningScan reads.
        if (!ActivatorManager.INSTANCE.getApi().getLightningUniqueIds().isEmpty()) {
            return true;
        }
        return !ActivatorManager.INSTANCE.getApi().getScanUniqueIds().isEmpty();
    }

    public final boolean allSupportLightning(List<TyActivatorScanDeviceBean> scanDeviceBeans) {
        // A device blocks the true result only when it supports BLE_WIFI without LIGHTNING. A
        // device with neither mode does not block it. For example, [BLE_WIFI] and [BLE_WIFI,
        // LIGHTNING] give false, while [LIGHTNING] alone gives true.
        if (scanDeviceBeans == null || scanDeviceBeans.isEmpty()) {
            return false;
        }
        for (TyActivatorScanDeviceBean scanDeviceBean : scanDeviceBeans) {
            if (scanDeviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.BLE_WIFI)
                    && !scanDeviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.LIGHTNING)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list returned here is stored and then mutated in place by the callbacks below, so
        // those changes are visible wherever that instance is shared.
        deviceList = ScanController.getInstance().getScanDevices();
        ScanController.getInstance().setScanCallback(new TyActivatorScanCallback() {
            @Override
            public void g() {

            }

            @Override
            public void d(TyActivatorScanDeviceBean deviceBean) {
                L.log(deviceBean.toString(),"TyDiscoverDeviceFragment");
                    // Each new device is appended and the whole list is pushed to the view. Before
                    // the view exists, the parent's RecyclerView null check drops the redraw, and
                    // onViewCreated catches up instead.
                    deviceList.add(deviceBean);
                    updateDeviceList(deviceList);

            }

            @Override
            public void h(TyActivatorScanDeviceBean deviceBean) {
                L.log("deviceUpdate:" + deviceBean.toString(), "TyDiscoverDeviceFragment");
                // Every entry with a matching unique id is replaced. The view is not refreshed
                // here, so the change only shows on the next updateDeviceList.
                for (int i = 0;i<deviceList.size();i++){
                    if (TextUtils.equals(deviceList.get(i).getUniqueId(),deviceBean.getUniqueId())){
                        deviceList.set(i,deviceBean);
                    }
                }

            }

            @Override
            public void a(TyActivatorScanFailureBean tyActivatorScanFailureBean) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer here keeps navigateToActivation from firing after the view is gone.
        // Stopping the scan and dismissing the dialog keep them from outliving it.
        disposeTimeout();
        stopLightningScan();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows devices that were collected between onCreate and view creation.
        updateDeviceList(deviceList);
    }

    @SuppressLint("StringFormatInvalid")
    public final void updateDeviceList(List<TyActivatorScanDeviceBean> deviceListt){
        if (deviceListt == null || deviceListt.size() == 0) {
            return;
        }
        if (isAdded()) {
            showDeviceList(deviceListt);
        }
    }

    public final void handleGatewayBeans(CategoryLevelThirdBean recent, CategoryLevelThirdBean def) {
        // Both beans present gives a two-option chooser, and exactly one gives the single-gateway
        // dialog. When both are null, no dialog appears and the page stays open.
        if (recent != null && def != null) {
            //cable or wifi
            chooseCableOrWifiGateway(recent, def);
        } else if (recent != null || def != null) {
            CategoryLevelThirdBean gateway = recent != null ? recent : def;
            showNoGatewayDialog(getActivity(), gateway);
        }
    }

    public void onDeviceListReady(List<TyActivatorScanDeviceBean> deviceBeans) {
        if (deviceBeans == null) {
            return;
        }
        // The caller's list replaces the field, so later navigation bundles exactly this list.
        this.deviceList = deviceBeans;
        int zigbeeSubCount = 0;


        for (TyActivatorScanDeviceBean scanDeviceBean : deviceBeans) {
            List<TyDeviceActiveModeEnum> supportModeList = scanDeviceBean.getSupprotActivatorTypeList();
            if (supportModeList.contains(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                zigbeeSubCount++;
            }
        }

        // Three outcomes are possible. If every device is ZIGBEE_SUB, a gateway is required. If
        // only some are, for example one of three, the gateway is optional. If none are,
        // activation starts directly. An empty list gives 0 == 0 and so takes the first branch.
        if (zigbeeSubCount == deviceBeans.size()) {
            chooseGateway(true);
        } else if (zigbeeSubCount >= 1) {
            chooseGateway(false);
        } else {
            startActivationFlow(null);
        }
        onScanDone();
    }

    public final void onScanDone() {

    }

    public final void finishPage() {
        finishActivity();
    }

    public final void navigateToActivation(String gwDevId) {
        disposeTimeout();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Bundle bundle = new Bundle();

        // Without a gateway id, whether null or empty, ZIGBEE_SUB devices are left out because
        // they cannot be activated. For example, [wifi, zigbee-sub] sends only [wifi]. With a
        // gateway id, the full list goes along with the id.
        if (TextUtils.isEmpty(gwDevId)) {
            List<TyActivatorScanDeviceBean> list = new ArrayList<>();
            for (TyActivatorScanDeviceBean scanDeviceBean : deviceList) {
                List<TyDeviceActiveModeEnum> supportModeList = scanDeviceBean.getSupprotActivatorTypeList();
                if (supportModeList.contains(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                    continue;
                }
                list.add(scanDeviceBean);
            }
            bundle.putSerializable("flagDeviceList", (Serializable) list);
        } else {
            bundle.putString("flagGatewayId", gwDevId);
            bundle.putSerializable("flagDeviceList", (Serializable)  deviceList);
        }
        stopLightningScan();
        // Opening the page and tracking need an attached activity. Clearing the scan and calling
        // finishPage still happen when the fragment is detached.
        if (getActivity() != null) {
            ActivatorRouter.navigator.openPage(getActivity(), bundle, 3);
            ActivatorStatsManager.getInstance().track("popwindow");
        }
        ScanController.getInstance().clearScan();
        finishPage();
    }

    public final void chooseCableOrWifiGateway(
            CategoryLevelThirdBean recent,
            CategoryLevelThirdBean def
    ) {
        FamilyDialogUtils.i(getActivity(),
                getActivity().getString(UiStrings.no_activated_gateway),
                getActivity().getString(UiStrings.no_activated_gateway_content),
                new String[]{getActivity().getString(UiStrings.ty_activator_config_cable_gateway), getActivity().getString(UiStrings.ty_activator_config_wifi_gateway)},
                false,
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onCancelClick() {
                        ScanController.getInstance().clearScan();
                        finishFragment(TyDiscoverDeviceFragment.this);
                    }

                    @Override
                    public void a(int index) {
                        // Index 0, the first label, activates the recent bean, and index 1
                        // activates the default bean. The scan is cleared and the page finished
                        // after either choice.
                        if (index == 0) {
                            //config cable gateway
                            Navigator.INSTANCE.goToActivator(
                                    getActivity(),
                                    recent,
                                    null,
                                    false,
                                    -1
                            );
                        } else if (index == 1) {
                            //config wifi gateway
                            Navigator.INSTANCE.goToActivator(
                                    getActivity(),
                                    def,
                                    null,
                                    false,
                                    -1
                            );
                        }
                        ScanController.getInstance().clearScan();
                        finishFragment(TyDiscoverDeviceFragment.this);
                    }
                }
        );
    }

    public static void finishFragment(TyDiscoverDeviceFragment fragment) {
        fragment.finishPage();
    }

    public final void chooseGateway(boolean allZigbeeSub) {
        List<DeviceGatewayBean> gatewayBeans = getGatewayList();
        // With no gateway at all, the all-ZIGBEE_SUB case looks up gateway products to set up. The
        // mixed case asks whether to continue without a gateway, and confirming drops the
        // ZIGBEE_SUB devices in navigateToActivation.
        if (gatewayBeans.size() == 0) {
            if (allZigbeeSub) {
                fetchGuideGateways();
            } else {
                FamilyDialogUtils.m(getActivity(),
                        getString(UiStrings.ty_activator_not_only_zigbeesub_dialog_tip),
                        null,
                        new FamilyDialogUtils.ConfirmAndCancelListener() {

                            @Override
                            public void onCancelClick() {
                                finishFragment(TyDiscoverDeviceFragment.this);
                            }

                            @Override
                            public void onConfirmClick() {
                                startActivationFlow(null);
                            }
                        }
                );
            }
        } else if (gatewayBeans.size() == 1 && gatewayBeans.get(0).isOnline()) {
            startActivationFlow(gatewayBeans.get(0).getDevId());
        } else {
            BottomChooseGatewayDialog dialog = new BottomChooseGatewayDialog(getActivity(), gatewayBeans, allZigbeeSub);
            dialog.e(new BottomChooseGatewayDialog.GatewayChooseListener() {
                @Override
                public void a() {
                    startActivationFlow(null);
                }

                @Override
                public void b(String gatewayId, String gatewayName) {
                    startActivationFlow(gatewayId);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    ScanController.getInstance().clearScan();
                    finishFragment(TyDiscoverDeviceFragment.this);
                }
            });
            dialog.show();
        }
    }

    public final void fetchGuideGateways() {
        // The service is looked up by class name, and when it is absent nothing happens and the
        // page stays open.
        TyGuideDeviceService guideService =
                (TyGuideDeviceService) MicroServiceManager.getInstance().findService(
                        TyGuideDeviceService.class.getName());
        if (guideService != null) {
            CategoryLevelThirdBean recent = guideService.v1();
            CategoryLevelThirdBean def = guideService.y1();
            // z1 is only called when v1 and y1 both return null. Its success path reads them again
            // and skips the dialogs if the fragment has since been detached. An error leaves the
            // page as it is.
            if (recent == null && def == null) {
                guideService.z1(new IResultResponse<List<CategoryLevelOneBean>>() {
                    @Override
                    public void onSuccess(List<CategoryLevelOneBean> list) {
                        if (!isAdded()) {
                            return;
                        }
                        CategoryLevelThirdBean recent = guideService.v1();
                        CategoryLevelThirdBean def = guideService.y1();
                        handleGatewayBeans(recent, def);
                    }

                    @Override
                    public void onError(@NotNull String errorCode, @NotNull String errorMsg) {

                    }
                });
            } else {
                handleGatewayBeans(recent, def);
            }
        }
    }

    /**
     * The context must be an Activity, because it is cast for the dialog and for finish.
     * Confirming with a null gateway returns without finishing, while cancelling always finishes
     * the activity.
     */
    public static void showNoGatewayDialog(Context context, CategoryLevelThirdBean gateway) {
        FamilyDialogUtils.j(
                (Activity) context,
                context.getString(UiStrings.no_activated_gateway),
                context.getString(UiStrings.no_activated_gateway_content),
                context.getString(UiStrings.ty_config),
                context.getString(UiStrings.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        ((Activity) context).finish();
                    }

                    @Override
                    public void onConfirmClick() {
                        if (gateway == null) {
                            return;
                        }
                        Navigator.INSTANCE.goToActivator(context, gateway,null,false,-1);
                        ((Activity) context).finish();
                    }
                }
        );
    }
}
