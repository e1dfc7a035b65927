package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Whether a device's firmware may be checked (written from its caller, OTACheckService): the home
 * data knows the device and it lists an OTA upgrade mode, as OtaCallerService.isOtaSupported asks.
 */
public final class DeviceUpgradeChecker {
    private DeviceUpgradeChecker() {
    }

    public static boolean canCheckUpgrade(String devId) {
        DeviceBean device = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && device.getOtaUpgradeModes() != null && !device.getOtaUpgradeModes().isEmpty();
    }

    /**
     * Whether the device takes the alternate upgrade (the older upgrade page's choice): a low-power device that is
     * woken to upgrade, whose upgrade is confirmed to run at once rather than started module by module.
     */
    public static boolean usesAlternateUpgrade(DeviceBean device) {
        return device.isSupportLowPowerWakeUp();
    }
}
