/*
 * Scans for devices and activates them. initData builds one presenter per activation path,
 * observes activator events and scan results, applies the gateway, Wi-Fi and preset-device extras
 * from the intent, and may start scanning at once. Each device is routed by its supported modes,
 * in the order lightning, ZigBee sub (only while the gateway sub flag is false), WN, then the main
 * presenter. The adapter owns the device list, and presenters report back through
 * IBlueScanDeviceView callbacks, which update adapter states and counts. The presenters exist only
 * after initData, so the callbacks and onDestroy depend on it having run.
 */
package com.tuya.smart.activator.bluescan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter;
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivatorConfig;
import unnamed.ActivatorEvent;
import unnamed.ActivatorEventHolder;
import unnamed.ActivatorRouter;
import unnamed.ActivatorScanManager;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.BaseActivatorActivity;
import unnamed.DomainManager;
import unnamed.EzPresenter;
import unnamed.LightningPresenter;
import com.calverex.smart.camera.utils.L;
import unnamed.MainPresenter;
import unnamed.ScanResultHolder;
import unnamed.WnPresenter;
import unnamed.ZigBeeSubPresenter;

public class BlueScanDeviceActivity extends BaseActivatorActivity implements IBlueScanDeviceView {

    public MainPresenter     mainPresenter;
    public LightningPresenter lightningPresenter;
    public ZigBeeSubPresenter zigBeeSubPresenter;

    public EzPresenter ezPresenter;

    public WnPresenter wnPresenter;

    /**
     * These Wi-Fi credentials reach the presenters through getSsid and getPassword. They are
     * filled from intent extras in initData or from the result of request 388, and startScanning
     * resets them to empty strings.
     */
    public String ssid;
    public String password;
    /**
     * Becomes true only when the flagged gateway reports sub status 2. While it is true, ZigBee
     * sub devices fall through to the WN or main-presenter branches instead of the ZigBee sub
     * handling.
     */
    public boolean isGatewaySubFlagged = false;
    /**
     * Set by checkAllBasicMode, and true only when every listed device supports at least one of
     * EZ, FREE_PASS, GW_ROUTER or SUB; an empty list also makes it true.
     */
    public boolean isAllBasicMode = false;

    @Override
    public void onDestroy() {
        // Releases the main, lightning, ZigBee sub and WN presenters, which must already exist, so
        // initData has to have run.
        super.onDestroy();
        //释放所有资源
        mainPresenter.release();
        lightningPresenter.release();
        zigBeeSubPresenter.release();
        wnPresenter.release();
    }

    /**
     * Stops at the first device that supports none of the four modes and sets false; reaching the
     * end sets true. For example, devices supporting {EZ} and {LIGHTNING} give false because of
     * the second.
     */
    public final void checkAllBasicMode() {
        for (TyDisplayActiveBean displayActiveBean : getDeviceList()) {

            if (!displayActiveBean.isSupport(ThingDeviceActiveModeEnum.EZ) &&
                    !displayActiveBean.isSupport(ThingDeviceActiveModeEnum.FREE_PASS) &&
                    !displayActiveBean.isSupport(ThingDeviceActiveModeEnum.GW_ROUTER) &&
                    !displayActiveBean.isSupport(ThingDeviceActiveModeEnum.SUB)) {
                isAllBasicMode = false;
                return;
            }
        }
        isAllBasicMode = true;
    }

    public final void handleGatewayFlag() {
        // A missing or empty flagGatewayId, or an id the device manager does not know, leaves
        // isGatewaySubFlagged unchanged.
        String gatewayId = getIntent().getStringExtra("flagGatewayId");
        if (gatewayId == null || gatewayId.isEmpty()) {
            return;
        }
        L.log("gatewayId: " + gatewayId, "BlueScanDeviceActivity");
        DeviceBean gatewayDevice = DomainManager.INSTANCE.getDeviceManager().getDev(gatewayId);
        if (gatewayDevice == null) {
            return;
        }
        int subStatus = gatewayDevice.getZigBeeBleSubEnableStatus();
        // Sub status 0 or 1 clears the flag and starts zigBeeSubPresenter's flag flow, status 2
        // sets the flag and starts the main presenter's gateway sub flow, and any other value does
        // nothing.
        if (subStatus == 0 || subStatus == 1) {
            isGatewaySubFlagged = false;
            zigBeeSubPresenter.startGatewaySubFlag(gatewayId, gatewayDevice.getName());
        } else if (subStatus == 2) {
            isGatewaySubFlagged = true;
            mainPresenter.startGatewaySub(gatewayId, gatewayDevice.getName());
        }
    }

    @Override
    public void stopScanning() {
        // While a scan is running only the scan is stopped; otherwise the base stop runs and the
        // main presenter goes back to main. The tracker resets in both cases.
        if (isScanning) {
            ActivatorScanManager.getInstance().stopScan();
        } else {
            super.stopScanning();
            mainPresenter.backToMain();
        }
        scanTracker.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 388 brings Wi-Fi credentials back in ssid and psw, and without data the old
        // credentials stay. The skip flag comes from is_need_skip and is false when there is no
        // data.
        if (requestCode == 388) {
            if (data != null) {
                ssid = data.getStringExtra("ssid");
                password = data.getStringExtra("psw");
            }
            mainPresenter.setSkipFlag((data != null && data.getBooleanExtra("is_need_skip", false)));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the main presenter's cancelScan; the base behaviour is not called.
        mainPresenter.cancelScan();
    }

    @Override
    public void startScanning() {
        // Both credentials become empty strings, so a new scan starts with none.
        this.ssid = "";
        this.password = "";
    }

    @Override
    public BlueScanDeviceAdapter createAdapter() {
        return new BlueScanDeviceAdapter(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The shared event is set to null and both LiveData observers are removed, so later events
        // and scan results no longer reach this screen.
        ActivatorEventHolder.getInstance().setEvent(null);
        ActivatorEventHolder.getInstance().removeObservers(this);
        ScanResultHolder.getScanLiveData().removeObservers(this);
    }

    @Override
    public void initData() {
        //初始化各配网 presenter
        mainPresenter = new MainPresenter(this, this);
        lightningPresenter = new LightningPresenter(this, this);
        zigBeeSubPresenter = new ZigBeeSubPresenter(this, this);
        ezPresenter = new EzPresenter(this);
        wnPresenter = new WnPresenter(this, this);
        // These preset devices come from the caller; when present they are added straight to the
        // list once the observers are in place.
        List<ThingActivatorScanDeviceBean> flagDeviceList = (List<ThingActivatorScanDeviceBean>) getIntent().getSerializableExtra("flagDeviceList");
        ActivatorEventHolder.getInstance().observe(this, new Observer<ActivatorEvent>() {
            @Override
            public void onChanged(ActivatorEvent activatorEvent) {

                if (activatorEvent == null) {
                    return;
                }
                // Only type-3 events that carry a device are handled.
                if (activatorEvent.getType() != 3) {
                    return;
                }
                DeviceBean bean = activatorEvent.getDevice();
                if (bean == null) return;
                String msg = "observe ez device===" + bean.name;
                // If a listed device has the event device's uuid, the main presenter marks it
                // active. Otherwise a new bean with EZ scan type and EZ active mode is built from
                // the device's uuid, name, icon and product id, then added and marked active.
                for (TyDisplayActiveBean displayActiveBean : getDeviceList()) {
                    if (displayActiveBean.getUniqueId().equals(bean.getUuid()) && mainPresenter != null) {
                        mainPresenter.onActiveSuccess(bean);
                        return;
                    }
                }
                //没有的话，就都新建一个
                List<ThingActivatorScanType> scanTypes = new ArrayList<>();
                List<ThingDeviceActiveModeEnum> activeModeEnums = new ArrayList<>();
                scanTypes.add(ThingActivatorScanType.EZ);
                activeModeEnums.add(ThingDeviceActiveModeEnum.EZ);
                ThingActivatorScanDeviceBean tyActivatorScanDeviceBean = new ThingActivatorScanDeviceBean(bean.getUuid(), bean.name, bean.iconUrl, scanTypes, activeModeEnums, bean.productId);
                if (mainPresenter != null) {
                    mainPresenter.addScannedDevice(tyActivatorScanDeviceBean);
                    mainPresenter.onActiveSuccess(bean);
                }
            }
        });

        ScanResultHolder.getScanLiveData().observe(this, new Observer<ThingActivatorScanDeviceBean>() {
            @Override
            public void onChanged(ThingActivatorScanDeviceBean value) {
                if (value == null) return;
                //判断是否已经在当前列表中
                for (TyDisplayActiveBean displayActiveBean : getDeviceList()) {
                    if (displayActiveBean.getUniqueId().equals(value.getUniqueId())) {
                        return;
                    }
                }

                if (mainPresenter != null) {
                    mainPresenter.addScannedDevice(value);
                    for (TyDisplayActiveBean displayActiveBean : getDeviceList()) {
                        if (displayActiveBean.getUniqueId().equals(value.getUniqueId())) {
                            mainPresenter.handleDefault(displayActiveBean);
                        }
                    }
                }
            }
        });
        // Runs after the presenters exist and before the preset devices, so isGatewaySubFlagged is
        // already set when clearState decides whether to start ZigBee sub activation.
        handleGatewayFlag();
        // The assignment in the condition always stores the password extra, even when it is null
        // or empty; ssid is read only when that password is non-empty.
        if (!TextUtils.isEmpty(password = getIntent().getStringExtra("password"))) {
            ssid = getIntent().getStringExtra("ssid");
        }
        // With preset devices, scanning is set up and started unless it is already running. Then
        // each device is added, the basic-mode check runs over the resulting list, and clearState
        // resets every path.
        if (flagDeviceList != null && !flagDeviceList.isEmpty()) {
            if (!isScanning) {
                setupAdapter();
                startScan();
            }
            for (ThingActivatorScanDeviceBean bean : flagDeviceList) {
                mainPresenter.addScannedDevice(bean);
            }
            checkAllBasicMode();
            clearState();
        }
    }

    /**
     * Takes the first matching mode in the order LIGHTNING, ZIGBEE_SUB, WN, then default, and an
     * unflagged ZigBee sub device starts nothing here. For example, a device supporting both
     * LIGHTNING and WN goes to lightning.
     */
    @Override
    public void startDeviceActivation(TyDisplayActiveBean d) {
        if (d.isSupport(ThingDeviceActiveModeEnum.LIGHTNING)) {
            lightningPresenter.startLightning(d);
        } else if (d.isSupport(ThingDeviceActiveModeEnum.ZIGBEE_SUB) && !isGatewaySubFlagged) {
            //zigbee子设备在此不单独启动配网
        } else if (d.isSupport(ThingDeviceActiveModeEnum.WN)) {
            wnPresenter.startWnActivation(d);
        } else {
            mainPresenter.activate(d);
        }
    }

    @Override
    public void releaseAll() {
        // Scanning is paused before the four presenters are released.
        mainPresenter.pauseScan();
        mainPresenter.release();
        lightningPresenter.release();
        wnPresenter.release();
        zigBeeSubPresenter.release();
    }

    /**
     * Uses the same mode order as startDeviceActivation, but an unflagged ZigBee sub device starts
     * sub activation, WN goes to handleWn and every other device to handleDefault.
     */
    @Override
    public void resetDeviceActivation(TyDisplayActiveBean d) {
        if (d.isSupport(ThingDeviceActiveModeEnum.LIGHTNING)) {
            lightningPresenter.resetLightning();
        } else if (d.isSupport(ThingDeviceActiveModeEnum.ZIGBEE_SUB) && !isGatewaySubFlagged) {
            //如果支持zigbee子设备，启动zigbee子设备配网
            zigBeeSubPresenter.startSubActivation();
        } else if (d.isSupport(ThingDeviceActiveModeEnum.WN)) {
            wnPresenter.handleWn(d);
        } else {
            mainPresenter.handleDefault(d);
        }
    }

    @Override
    public void clearState() {
        // EZ is stopped and the main, lightning and WN states are reset, then ZigBee sub
        // activation restarts unless the flag is set; all main presenter tasks are stopped last.
        ezPresenter.stopEz();
        mainPresenter.clearState();
        lightningPresenter.resetLightning();
        wnPresenter.resetWn();
        if (!isGatewaySubFlagged) {
            zigBeeSubPresenter.startSubActivation();
        }
        mainPresenter.stopAllTasks();
    }

    @Override
    public void addDevices(List<TyDisplayActiveBean> beans) {
        adapter.markProcessing(beans);
    }


    @Override
    public void onStatusChanged(int type) {
        //根据状态改变对应的状态信息
        adapter.markComplete(type);
        // After the adapter marks the type, the list is redrawn and the count shows the total
        // number of items and the number completed.
        refreshList();
        updateDeviceCount(adapter.getItems().size(), adapter.getCompleteCount());
    }

    @Override
    public void onQuit() {
        super.onQuit();
        mainPresenter.release();
    }

    @Override
    public void cancelScan() {
        mainPresenter.cancelScan();
    }

    @Override
    public void openDeviceNotFound() {
        //跳转到未找到或者重置页面
        mainPresenter.release();
        Intent intent = new Intent(this, DeviceNotFindOrResetActivity.class);
        // The linkmode extra is passed on, as -1 when the intent has none.
        int linkmode = Integer.valueOf(getIntent().getIntExtra("linkmode", -1));
        intent.putExtra("linkmode", linkmode);
        ActivityUtils.startActivity(this, intent, 5, 3, false);
        stopFlow();
    }

    @Override
    public void retryAll() {
        mainPresenter.retryAll();
    }

    @Override
    public void refreshState() {
        mainPresenter.refresh();
    }

    @Override
    public Object getTrackData() {
        Map<String, Object> pairs = new HashMap<>();
        for (TyDisplayActiveBean bean : adapter.getItems()) {
            pairs.put("devId", TextUtils.isEmpty(bean.getUniqueId()));
            // States map to numbers 1 to 5 in the order complete, fail, process, add, retry, and
            // other states leave deviceStatus unset. linkMode is 7 for each item, and an empty
            // adapter yields an empty map.
            switch (bean.getDeviceState()) {
                case DEVICE_COMPLETE_STATE:
                    pairs.put("deviceStatus", 1);
                    break;
                case DEVICE_FAIL_STATE:
                    pairs.put("deviceStatus", 2);
                    break;
                case DEVICE_PROCESS_STATE:
                    pairs.put("deviceStatus", 3);
                    break;
                case DEVICE_ADD_STATE:
                    pairs.put("deviceStatus", 4);
                    break;
                case DEVICE_RETRY_STATE:
                    pairs.put("deviceStatus", 5);
                    break;
            }
            //接入方式
            pairs.put("linkMode", 7);
        }
        return pairs;
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void switchLinkMode() {
        //切换激活器
        CategoryLevelThirdBean config = ActivatorConfig.INSTANCE.getCategoryBean();
        // Needs at least two link mode types, and the size check alone already excludes null and
        // empty lists. When the first type is 7 the second is used, otherwise the first, so [7, 2]
        // gives 2 and [3, 7] gives 3. With fewer than two types nothing happens and the screen
        // stays open.
        if (config.getLinkModeTypes() != null && !config.getLinkModeTypes().isEmpty() && config.getLinkModeTypes().size() > 1) {
            int nextLinkMode = (int) config.getLinkModeTypes().get(0) == 7 ? (int) config.getLinkModeTypes().get(1) : (int) config.getLinkModeTypes().get(0);
            ActivatorRouter.INSTANCE.startConfig(this, nextLinkMode);
            finishActivity();
        }
    }

    /**
     * 激活失败回调
     *
     * @param code
     * @param error
     */
    @Override
    public void showActivateError(int code, String error) {
        adapter.markFailed(code, error);
    }

    /**
     * 添加设备
     *
     * @param d
     */
    @Override
    public void showDevice(TyDisplayActiveBean d) {
        prepareAddDevice();
        adapter.addItem(d);
        updateDeviceCount(adapter.getItems().size(), adapter.getCompleteCount());
        Serializable flagDeviceList = getIntent().getSerializableExtra("flagDeviceList");
        // Multi mode stays off when preset devices came with the intent; otherwise it turns on
        // once the list holds more than one item, so the second added device switches it on.
        if (flagDeviceList != null) {
            setMultiMode(false);
        } else {
            setMultiMode(adapter.getItems().size() > 1 ? true : false);
        }
    }

    @Override
    public void showDeviceList(List<TyDisplayActiveBean> beans) {
        adapter.startActivation(beans);
    }

    @Override
    public void showScanError(int code, String error) {
        adapter.markRetry(code, error);
    }

    @Override
    public void showDeviceError(int code, String error) {
        adapter.markMultBleProcess(code, error);
        // After the multi-BLE process state is marked, the main presenter refreshes.
        mainPresenter.refresh();
    }

    @Override
    public void showProgress(int progress) {
        adapter.markAddState(progress);
    }

    @Override
    public void stopDeviceActivation(TyDisplayActiveBean d) {
        if (d.isSupport(ThingDeviceActiveModeEnum.LIGHTNING)) {
            lightningPresenter.stopLightning();
        } else if (d.isSupport(ThingDeviceActiveModeEnum.ZIGBEE_SUB) && !isGatewaySubFlagged) {
            zigBeeSubPresenter.startSubActivation();
        } else if (d.isSupport(ThingDeviceActiveModeEnum.WN)) {
            wnPresenter.handleWn(d);
        } else {
            mainPresenter.handleDefault(d);
        }
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public List<TyDisplayActiveBean> getDeviceList() {
        return adapter.getItems();
    }

    @Override
    public void onDeviceItemClick(TyDisplayActiveBean item) {
        mainPresenter.onDeviceClick(item);
    }

    @Override
    public void requestStop() {
        stopScanning();
    }

    @Override
    public void hideLoading() {
        // Passes whether an ssid is set, where null or empty counts as not set, together with the
        // main presenter's add flag.
        adapter.startAddibleProcessing(!TextUtils.isEmpty(ssid), mainPresenter.isAddEnabled());
    }


}
