/*
 * Adapts one device's OTA logic plugin to the older OTA handle interface. The constructor looks
 * the plugin up by device id and forwards its status changes to whatever listener is set at that
 * moment. getOtaInfo stores the fetched module list in upgradeInfos, and startOta reuses that
 * list, fetching only when none was read yet. The auto-upgrade calls read the plugin's switch
 * first, and onDestroy drops the listener before destroying the plugin.
 */
package com.tuya.sdk.ota;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.List;

import unnamed.OtaServiceManager;

/**
 * One device's OTA handle: the firmware list, the upgrade start and the auto-upgrade switch go
 * through the device's OTA logic as the OTA pages' do; startOta upgrades each module that the last
 * list offers an update for (upgrade status 1), asking the list first when none was read.
 */
public class TuyaOta implements ITuyaOta {
    /**
     * Error code for calls the plugin has no counterpart for.
     */
    private static final String NOT_SUPPORTED = "NOT_SUPPORTED";

    private final IOtaLogicPlugin logic;
    private IOtaListener listener;
    /**
     * Holds the last list getOtaInfo received. It is null until the first success and is never
     * reset here, so startOta may act on an older list.
     */
    private List<UpgradeInfoBean> upgradeInfos;

    public TuyaOta(String devId) {
        this.logic = OtaServiceManager.getInstance().getOtaUseCase().getLogicPlugin(devId);
        logic.registerStatusListener(new IOtaStatusListener() {
            @Override
            public void onStatusChanged(int otaStatus, int otaType, String id, Object obj) {
                // The plugin reports status before type, while the listener takes type first; the
                // id and obj are not passed on.
                if (listener != null) listener.onStatusChanged(otaType, otaStatus);
            }
        });
    }

    @Override
    public void getOtaInfo(final IGetOtaInfoCallback callback) {
        logic.getUpgradeInfoList(new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {
                upgradeInfos = result;
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    @Override
    public void startOta() {
        // A list from an earlier getOtaInfo is used as it is; only without one is the list
        // fetched. A fetch failure reaches the listener with type -1, since no module is known at
        // that point.
        if (upgradeInfos != null) {
            upgrade(upgradeInfos);
            return;
        }
        getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfo) {
                upgrade(upgradeInfo);
            }

            @Override
            public void onFailure(String code, String error) {
                if (listener != null) listener.onFailure(-1, code, error);
            }
        });
    }

    private void upgrade(List<UpgradeInfoBean> infos) {
        for (UpgradeInfoBean info : infos) {
            // Only entries with upgrade status 1 are started, each with its own request. With two
            // such modules the listener therefore hears two separate results, each tagged with
            // that module's type.
            if (info.getUpgradeStatus() != 1) continue;
            final int type = info.getType();
            logic.startUpgrade(type, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (listener != null) listener.onFailure(type, code, error);
                }

                @Override
                public void onSuccess() {
                    if (listener != null) listener.onSuccess(type);
                }
            });
        }
    }

    @Override
    public void cancelUpgradeFirmware(int type, IResultCallback callback) {
        if (callback != null) callback.onError(NOT_SUPPORTED, "no cloud API cancels an upgrade");
    }

    @Override
    public void changeAutoUpgradeSwitchState(final int type, final IResultCallback callback) {
        logic.checkAutoUpgradeSwitch(new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean on) {
                // Toggles the switch by reading the current state and writing its opposite; a null
                // state counts as off, so it turns on. The type argument is not used, and success
                // is reported right after setAutoUpgrade is called.
                logic.setAutoUpgrade(!Boolean.TRUE.equals(on));
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getAutoUpgradeSwitchState(final ITuyaDataCallback<Integer> callback) {
        logic.checkAutoUpgradeSwitch(new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean on) {
                // Maps on to 1, and off or null to 0.
                if (callback != null) callback.onSuccess(Boolean.TRUE.equals(on) ? 1 : 0);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        listener = null;
        logic.onDestroy();
    }
}
