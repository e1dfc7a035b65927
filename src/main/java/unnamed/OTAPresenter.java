package unnamed;

import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.panel.firmware.model.IOTANewCallback;

import java.util.List;

/**
 * The older firmware page's presenter (written from OTAActivity): the device's firmware from its OTA logic (the OTA
 * use case's logic plugin); a module upgrading is shown as such, else the list with whether a newer version is
 * offered. The download starts the upgrade of the offered module through the logic, whose refusal is the page's
 * failure.
 */
public class OTAPresenter {
    private final IOTANewCallback.IOTANewView view;
    private final IOtaLogicPlugin logic;
    private List<UpgradeInfoBean> upgrades;

    public OTAPresenter(Context context, IOTANewCallback.IOTANewView view, String devId) {
        this.view = view;
        this.logic = OtaServiceManager.getInstance().getOtaUseCase().getLogicPlugin(devId);
    }

    public void getUpgradeInfo() {
        logic.getUpgradeInfoList(new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {
                upgrades = result;
                if (UpgradeStatusChecker.isUpgradeInProgress(result)) {
                    view.onUpdating(result);
                } else if (result == null || result.isEmpty()) {
                    view.onCheckInfoFailed("NO_FIRMWARE", "the device lists no firmware");
                } else {
                    view.showOTAInfo(result, !UpgradeStatusChecker.hasNewVersion(result));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onCheckInfoFailed(errorCode, errorMessage);
            }
        });
    }

    public void startDownload() {
        int type = 0;
        if (upgrades != null) {
            for (UpgradeInfoBean upgrade : upgrades) {
                if (upgrade.getUpgradeStatus() == 1) {
                    type = upgrade.getType();
                    break;
                }
            }
        }
        final int upgradeType = type;
        logic.startUpgrade(upgradeType, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                view.onFailed(upgradeType, code, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
