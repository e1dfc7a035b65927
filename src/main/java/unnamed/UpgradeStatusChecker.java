package unnamed;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Reads a device's firmware list (written from its caller, OTACheckService): an entry's upgrade
 * status is 0 at the latest version, 1 with a new one, 2 upgrading, 5 waiting for the device to wake
 * (OTACheckStatusEnum.WAIT_FOR_WAKING's code).
 */
public final class UpgradeStatusChecker {
    private UpgradeStatusChecker() {
    }

    /** No entry has anything to install or in progress (an empty list too). */
    public static boolean isAllLatest(List<UpgradeInfoBean> upgrades) {
        if (upgrades != null) {
            for (UpgradeInfoBean upgrade : upgrades) {
                if (upgrade != null && upgrade.getUpgradeStatus() != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean needsWaking(List<UpgradeInfoBean> upgrades) {
        if (upgrades != null) {
            for (UpgradeInfoBean upgrade : upgrades) {
                if (upgrade != null && upgrade.getUpgradeStatus() == 5) {
                    return true;
                }
            }
        }
        return false;
    }
}
