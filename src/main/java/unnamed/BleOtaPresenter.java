package unnamed;

import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.newota.presenter.OTANormalPresenter;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;

/**
 * The single Bluetooth device's upgrade page's presenter (BLEOTAActivity): the device's firmware
 * and its upgrade go through the device's OTA logic plugin, as any device's.
 */
public class BleOtaPresenter extends OTANormalPresenter {

    public BleOtaPresenter(Context context, String devId, IOtaUpdateView view) {
        super(context, devId, view);
    }

    /** Asks for the device's firmware and follows its upgrade's status. */
    public void init() {
        start();
    }

    public void checkUpgrade() {
        refreshUpgradeInfo();
    }

    public void beginUpgrade() {
        startUpgrade();
    }

    /** Whether a module with a newer version is offered. */
    public boolean isUpgradeAvailable() {
        for (UpgradeInfoBean upgrade : upgrades) {
            if (upgrade.getUpgradeStatus() == STATUS_UPGRADE_AVAILABLE) {
                return true;
            }
        }
        return false;
    }

    public boolean canReturnHome() {
        return shouldReturnToHome();
    }
}
