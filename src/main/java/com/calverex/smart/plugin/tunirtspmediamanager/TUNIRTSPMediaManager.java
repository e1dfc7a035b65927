/*
 * Plugin class whose one shown action opens a camera "more" screen for a device id. It looks up
 * the DeviceBean through ThingIPCSdk's home data and checks whether the prefix of the device's UI
 * id equals PANEL_432. It then switches to the main thread and routes to either the newer or the
 * older panel-more activity, depending on that check and the current panel version.
 */
package com.calverex.smart.plugin.tunirtspmediamanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.plugin.tunirtspmediamanager.bean.DevModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class TUNIRTSPMediaManager extends ThingBaseUniPlugin implements ITUNIRTSPMediaManagerSpec {
    public static final String TAG = "TUNIRTSPMediaManager";

    private static final String PANEL_432 = "0000000432";
    private static final String UIID_FLAG = "_";

    public TUNIRTSPMediaManager(TUNIContext uniContext) {
        super(uniContext);
    }



    /**
     * An empty devId returns before any lookup or navigation.
     */
    public void gotoCameraPanelMore(@NonNull DevModel param, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String devId = param.devId;

        if (TextUtils.isEmpty(devId)) {
            return;
        }

        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // Only the part of the UI id before the first "_" is compared. For example, a UI id of
        // PANEL_432 + "_x" matches. A missing bean or UI id gives false.
        boolean isWholeHouseDvr = deviceBean != null && deviceBean.getUi() != null &&
                TextUtils.equals(deviceBean.getUi().split(UIID_FLAG)[0], PANEL_432);
        boolean finalWholeHouseDvr = isWholeHouseDvr;

        // Routing runs on the main thread through ThreadEnv. getActivity() is read when the task
        // runs, not when it is queued.
        ThreadEnv.main().execute(() -> {

            // PANEL_432 devices, and any panel version other than 1, open the newer screen with
            // argument 1. Only non-432 devices on panel version 1 get the old screen with argument
            // 2.
            if (finalWholeHouseDvr || PanelVersionUtil.getCurrentPanelVersion() != 1) {
                UrlRouterUtils.gotoCameraPanelMoreActivity(getActivity(), devId, 1);
            } else {
                UrlRouterUtils.gotoOldCameraPanelMoreActivity(getActivity(), devId, 2);
            }

        });
    }
}
