/*
 * Answers other modules' questions about a device's OTA support and opens the upgrade page.
 * Support means the cached device has a non-empty list of OTA upgrade modes; startOta and
 * isOtaSupported both test this and only log a warning otherwise. behaviorListener is a public
 * field assigned from outside: isOtaAvailable and openOtaPage depend on it, and onDestroy clears
 * it.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.tuya.smart.panel.ota.api.IOtaBehaviorListener;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;

public class OtaCallerService extends AbsOtaCallerService {

    public IOtaBehaviorListener behaviorListener;

    @Override
    public void onDestroy() {
        // After this, isOtaAvailable returns false and openOtaPage does nothing until a listener
        // is assigned again.
        behaviorListener = null;
    }

    @Override
    public void startOta(Context context, String devId, boolean isInPanel) {
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean != null && deviceBean.getOtaUpgradeModes() != null && !deviceBean.getOtaUpgradeModes().isEmpty()) {
            UrlBuilder request = new UrlBuilder(context, "update_firmware");
            Bundle bundle = new Bundle();
            bundle.putString("devId", devId);
            // isInPanel is stored under the "isNight" key, the same key
            // OTACheckService.goFirmwareUpgrade uses for this route.
            bundle.putBoolean("isNight", isInPanel);
            request.putExtras(bundle);
            UrlRouter.execute(request);
        } else {
            L.w("OtaCallerService", "goFirmwareUpgrade: may not support ota ability, devId: " + devId);
        }
    }

    @Override
    public boolean isOtaAvailable() {
        return behaviorListener != null;
    }

    @Override
    public boolean isOtaSupported(String devId) {
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean != null && deviceBean.getOtaUpgradeModes() != null && !deviceBean.getOtaUpgradeModes().isEmpty()) {
            return true;
        }
        L.w("OtaCallerService", "isSupportUpgrade: may not support ota ability, devId: " + devId);
        return false;
    }

    @Override
    public void openOtaPage(Activity activity) {
        // The field is read once into a local so the null check and the call use the same
        // reference.
        IOtaBehaviorListener listener = this.behaviorListener;
        if (listener != null) {
            listener.onBehavior(activity);
        }
    }

    /**
     * The device as the app's device cache holds it (null when it is not there); the older SDK's
     * device plug-in that was asked before is registered by no built class.
     */
    public final DeviceBean getDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }
}
