/*
 * Presents a station device and its sub-devices. The constructor builds a CameraStationModel bound
 * to mHandler and, for devices that are not shared and are online, asks OTAManagerUtils to check
 * for firmware upgrades. Most public methods forward straight to the model, whose results arrive
 * as handler messages that handleMessage routes to view updates. onResume refreshes the view and
 * reloads sub-devices. A successful 9000 reply then connects through model.connectNvr and shows
 * the list, but only while the view is not finishing.
 */
package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.ota.OTAManagerUtils;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.ipc.station.model.CameraStationModel;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.ISubDevListener;

import java.util.ArrayList;
import java.util.List;

public class CameraStationPresenter extends BasePresenter {

    private final CameraStationContract.ICameraStationView view;
    private final CameraStationModel model;
    private final String deviceId;
    /**
     * Delay in milliseconds before timeoutRunnable runs, 15000 ms by default.
     */
    private int timeoutMillis = 15000;

    private Runnable timeoutRunnable;

    public CameraStationPresenter(Context context, String devId, CameraStationContract.ICameraStationView v) {
        super(context);
        this.view = v;
        this.deviceId = devId;
        // The model must be assigned before checkFirmwareUpgrade runs, because isShared and
        // isDeviceOnline both read it.
        model = new CameraStationModel(context, deviceId, mHandler);
        checkFirmwareUpgrade(context, devId);
    }

    private void checkFirmwareUpgrade(Context context, String deviceId) {
        // Shared devices and offline devices skip the upgrade check entirely.
        if (!isShared() && isDeviceOnline()) {
            OTAManagerUtils.checkUpgradeFirmware(context, deviceId);
        }
    }

    public boolean isDeviceOnline() {
        return model.inOnline();
    }

    public boolean isOpenAlertSiren() {
        return model.isOpenAlertSiren();
    }

    public boolean isSupportAlertSiren() {
        return model.isSupportAlertSiren();
    }

    public void refreshDeviceState(String deviceId) {
        view.refreshView();
        model.loadSubDevices(deviceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void startWaitingTimeout() {
        // Queries the "116" data point and then posts a new runnable; each call replaces the field
        // reference, so a runnable posted earlier stays queued on mHandler.
        model.queryDp("116");
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        mHandler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    public void onResume() {
        refreshDeviceState(deviceId);
    }

    public void requestAlertSiren(boolean isOpen) {
        model.requestAlertSiren(isOpen);
    }

    public boolean isSirenSupportedProduct () {
        // Returns false for an empty id or a device the SDK does not know; the device bean is
        // looked up a second time to read the product id.
        if (TextUtils.isEmpty(deviceId) || ThingOSDevice.getDeviceBean(deviceId) == null) {
            return false;
        }
        String productId = ThingOSDevice.getDeviceBean(deviceId).getProductId();
        // product ids are stored as one "@"-separated resource string
        String[] supportSiren = MicroContext.getApplication().getString(R.string.ipc_station_product_ids).split("@");
        // Matching is exact and case-sensitive; for example, a resource of "a@b" splits into "a"
        // and "b", and a productId of "b" returns true.
        for (String item : supportSiren) {
            if (item.equals(productId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2005:
                handleAlertSiren(msg);
                break;
            case 9030:
                handleDeviceList(msg);
                break;
            case 2097:
                handleSirenState(msg);
                break;
            case 9001:
                handleSirenResult(msg);
                break;
            case 9000:
                // An arg1 of 0 means success: the raw List payload is shown and the NVR connection
                // is started, but only if the view is not already finishing; any other arg1 just
                // refreshes the status.
                if (msg.arg1 == 0) {
                    if (!view.isFinishing()) {
                        model.connectNvr(deviceId);
                        view.showSubDevices((List) msg.obj);
                    }
                } else {
                    view.refreshStatus();
                }
                break;
            case 2070:
                refreshDeviceName();
                break;
            case 9020:
                view.finish();
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleSirenResult(Message msg) {
        view.setRecordEnabled(msg.arg1 == 0);
        // An Integer payload of -1377 also disables the storage entry, in addition to setting the
        // record state from arg1.
        if (msg.obj instanceof Integer && (Integer) msg.obj == -1377) {
            view.setStorageEnabled(false);
        }
    }

    private void handleSirenState(Message msg) {
        // Payloads that are not Boolean are ignored, leaving the alarm state unchanged.
        if (msg.obj instanceof Boolean) {
            view.setAlarmEnabled((Boolean) msg.obj);
        }
    }

    private void handleDeviceList(Message msg) {
        Result lanResult = (Result) msg.obj;
        // A null Result or a null payload shows nothing.
        if (lanResult != null && lanResult.obj != null) {
            // Unchecked cast: lanResult.obj must be an ArrayList of SubDeviceCoverBean or this throws
            // ClassCastException.
            ArrayList<SubDeviceCoverBean> covers = (ArrayList<SubDeviceCoverBean>) lanResult.obj;
            view.showCovers(covers);
        }
    }

    private void handleAlertSiren(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null) {
            if (result.obj != null) {
                // The unboxing cast requires result.obj to be a Boolean; any other type throws
                // ClassCastException.
                boolean isAlert = (boolean) result.obj;
                view.updateAlertSirenState(isAlert);
            }
        }
    }

    private void refreshDeviceName() {
        // On message 2070, the model's current device name is passed to the view through
        // showErrorMessage.
        view.showErrorMessage(model.getDeviceName());
    }

    public String getDeviceName() {
        return model.getDeviceName();
    }

    public String getProductId2() { return model.getMultiViewValue();}

    public void loadUiConfig(@NonNull String devId) {
        // onStart shows the loading indicator; onSuccess hides it and passes devId to showToast.
        model.loadCameraThemeUi(devId, new CameraSettingThemeUtils.OnGetCameraUIConfigListener() {
            @Override
            public void onSuccess() {
                view.hideLoading();
                view.showToast(devId);
            }

            @Override
            public void onStart() {
                view.showLoading();
            }
        });
    }

    public boolean isShared() {
        return model.isShare();
    }

    public void removeSubDevice(String sessionId) {
        model.unregisterSubDeviceListener(sessionId);
    }

    public boolean isCloudStorageEnabled() {
        return model.isMultiViewSupported();
    }

    public boolean hasDevice(String devId) {
        return model.isVideoGateway(devId);
    }

    public void registerDevListener(String deviceId, IDevListener listener) {
        model.registerDeviceListener(deviceId, listener);
    }

    public void updateSubDevices(ArrayList<String> subDevIds) {
        model.querySubDeviceCover(subDevIds);
    }

    public void registerSubDevListener(String devId, ISubDevListener l) {
        model.registerSubDeviceListener(devId, l);
    }

    public void setDeviceId(String oldDevId) {
        model.unregisterDeviceListener(oldDevId);
    }

    public boolean isSupportFeature(String code) {
        return model.isNvrOrDvr(code);
    }
}
