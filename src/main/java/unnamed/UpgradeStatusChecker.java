package unnamed;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Reads a device's firmware list (written from its caller, OTACheckService): an entry's upgrade
 * status is 0 at the latest version, 1 with a new one, 2 upgrading, 5 waiting for the device to wake
 * (OTACheckStatusEnum.WAIT_FOR_WAKING's code). An entry's upgrade type (ota.ui.kit's UpgradeTypeEnum) is 0 for a
 * reminded upgrade, 2 for a forced one and 3 for one the app prompts on being checked (the older OTABaseCheckManager).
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

    /** Every entry is at its latest version (OTABaseCheckManager's name for isAllLatest). */
    public static boolean isLatestVersion(List<UpgradeInfoBean> upgrades) {
        return isAllLatest(upgrades);
    }

    public static boolean isUpgradeInProgress(List<UpgradeInfoBean> upgrades) {
        return anyStatus(upgrades, 2);
    }

    /** An upgrade sent and waiting for the device to wake (needsWaking). */
    public static boolean isWaitingUpgrade(List<UpgradeInfoBean> upgrades) {
        return needsWaking(upgrades);
    }

    public static boolean hasNewVersion(List<UpgradeInfoBean> upgrades) {
        return anyStatus(upgrades, 1);
    }

    /** A new version whose upgrade is reminded. */
    public static boolean isRemindUpgrade(List<UpgradeInfoBean> upgrades) {
        return anyNewOfType(upgrades, 0);
    }

    /** A new version whose upgrade is prompted when checked. */
    public static boolean isPromptUpgrade(List<UpgradeInfoBean> upgrades) {
        return anyNewOfType(upgrades, 3);
    }

    /** A new version that must be installed. */
    public static boolean isForceUpgrade(UpgradeInfoBean upgrade) {
        return upgrade != null && upgrade.getUpgradeStatus() == 1 && upgrade.getUpgradeType() == 2;
    }

    private static boolean anyStatus(List<UpgradeInfoBean> upgrades, int status) {
        if (upgrades != null) {
            for (UpgradeInfoBean upgrade : upgrades) {
                if (upgrade != null && upgrade.getUpgradeStatus() == status) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean anyNewOfType(List<UpgradeInfoBean> upgrades, int type) {
        if (upgrades != null) {
            for (UpgradeInfoBean upgrade : upgrades) {
                if (upgrade != null && upgrade.getUpgradeStatus() == 1 && upgrade.getUpgradeType() == type) {
                    return true;
                }
            }
        }
        return false;
    }
}
