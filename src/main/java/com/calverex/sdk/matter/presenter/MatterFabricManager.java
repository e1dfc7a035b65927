package com.calverex.sdk.matter.presenter;

import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.sdk.matterlib.MatterDeviceRepository;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterFabricManager;

/**
 * The app's Matter fabric: the access control list of a shared device goes to the cloud, and
 * release drops the controller so the next user starts on a new one.
 */
public final class MatterFabricManager implements IThingMatterFabricManager {
    private static final MatterFabricManager INSTANCE = new MatterFabricManager();
    private IThingMatterDevicePlugin.DeviceControllerInitCallback initCallback;

    public static MatterFabricManager getInstance() {
        return INSTANCE;
    }

    /** The callback is told at once when a controller is held, else when release makes way for a new one. */
    public synchronized void setInitCallback(IThingMatterDevicePlugin.DeviceControllerInitCallback callback) {
        initCallback = callback;
        if (callback != null && MatterControllerHolder.getInstance().getDeviceController() != null) {
            callback.onInit();
        }
    }

    @Override
    public void notifyAccessControlList(String devId, IThingResultCallback<Boolean> callback) {
        writeAccessControlList(devId, callback);
    }

    @Override
    public void writeAccessControlList(String devId, IThingResultCallback<Boolean> callback) {
        MatterDeviceRepository.getInstance().writeAccessControlList(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    public synchronized void release() {
        MatterControllerHolder.getInstance().resetController();
        initCallback = null;
    }
}
