/*
 * Starts and tears down firmware-upgrade checks for a device. Non-BLE devices go through the OTA
 * check microservice. BLE devices use an upgrade handle from BLEBusiness that is cached in a field
 * and reused until release destroys it. Each public method catches and discards any Throwable, so
 * callers never see failures.
 */
package com.calverex.smart.rnplugin.trctpanelmanager.action;

import android.app.Activity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.ota.api.IFirmwareUpgrade;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;

public class OTAUpgradeManager {

    /**
     * Created lazily on the first BLE check and reused afterwards, even if a later call passes a
     * different devId, until release clears it.
     */
    private IFirmwareUpgrade firmwareUpgrade;

    /**
     * Does nothing; release is the only teardown.
     */
    public void reset(){
    }

    /**
     * Besides the cached BLE handle, this also destroys the shared OTA check service.
     */
    public void release() {
        try {
            if (firmwareUpgrade != null) {
                firmwareUpgrade.onDestroy();
                firmwareUpgrade = null;
            }

            AbsOTACheckService mOtaCheckService = (AbsOTACheckService) MicroServiceManager.b().a(AbsOTACheckService.class.getName());
            if (mOtaCheckService != null) {
                mOtaCheckService.onDestroy();
            }
        } catch (Throwable e) {
        }
    }

    public void startUpgradeCheck(Activity activity, String devId, boolean isBleDev, boolean disableUpdateDialog) {
        try {
            if (InnerDeviceCoreProxy.c(devId) == null) {
                return;
            }

            // Stops early for an activity that is finishing or already destroyed, so no check is
            // started against it.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            if (!isBleDev) {
                AbsOTACheckService mOtaCheckService = (AbsOTACheckService) MicroServiceManager.b().a(AbsOTACheckService.class.getName());
                if (null != mOtaCheckService) {
                    mOtaCheckService.n2(activity, devId);
                }
            } else {
                if (firmwareUpgrade == null) {
                    firmwareUpgrade = BLEBusiness.INSTANCE.getBleFirmwareUpgrade(activity, devId);
                }
                // disableUpdateDialog only blocks the L5 call; the handle is still fetched and
                // cached.
                if (!disableUpdateDialog && null != firmwareUpgrade) {
                    firmwareUpgrade.L5();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Runs the same steps as the non-BLE branch of startUpgradeCheck, whatever the device type.
     */
    public void checkUpgradeService(Activity activity, String devId){
        try {
            if(InnerDeviceCoreProxy.c(devId)==null){
                return;
            }

            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            AbsOTACheckService mOtaCheckService = (AbsOTACheckService) MicroServiceManager.b().a(AbsOTACheckService.class.getName());
            if(null != mOtaCheckService) {
                mOtaCheckService.n2(activity,devId);
            }
        } catch (Throwable e) {

        }
    }

}
