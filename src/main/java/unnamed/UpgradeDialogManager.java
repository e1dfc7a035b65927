/*
 * Stateless singleton. showUpgradeDialog asks the OTA use case's logic plugin for the device's
 * firmware list through an OTACheckService.UpgradeInfoCallback wrapped around an inner
 * IOTACheckResult. A READY status leads to prompt, which collects notes and shows the confirm
 * dialog. The caller's check then gets the list and status, or the error, only if it is non-null.
 * Every other status is only forwarded.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.newota.OTACheckService;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * The firmware prompt (written from its caller, OTACheckService.showUpgradeDialog): the device's
 * firmware list is fetched; when it holds a new version (upgrade status 1) a dialog lists each such
 * firmware (its type: its notes) and its confirm opens the upgrade page (route update_firmware).
 * The check's result goes to the caller's callback in every case.
 */
public final class UpgradeDialogManager {
    private static final UpgradeDialogManager INSTANCE = new UpgradeDialogManager();

    private UpgradeDialogManager() {
    }

    public static UpgradeDialogManager getInstance() {
        return INSTANCE;
    }

    public void showUpgradeDialog(final Context context, final String devId, final IOTACheckResult check, final boolean isNight) {
        IOtaUseCase otaUseCase = OtaServiceManager.getInstance().getOtaUseCase();
        // Wraps the inner result handler; the outer class overrides prepareResult.
        otaUseCase.getLogicPlugin(devId).getUpgradeInfoList(new OTACheckService.UpgradeInfoCallback(new IOTACheckResult() {
            @Override
            public void onUpgradeInfoReceived(List<UpgradeInfoBean> upgrades, OTACheckStatusEnum status) {
                // Only READY can show a dialog; every other status just goes on to the caller.
                if (status == OTACheckStatusEnum.READY) {
                    prompt(context, devId, upgrades, isNight);
                }
                // The call runs after prompt, so the dialog is already up, or skipped, when the
                // caller sees the result.
                if (check != null) check.onUpgradeInfoReceived(upgrades, status);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (check != null) check.onError(errorCode, errorMessage);
            }
        }) {
            @Override
            public void prepareResult() {
            }
        });
    }

    private static void prompt(final Context context, final String devId, List<UpgradeInfoBean> upgrades, final boolean isNight) {
        StringBuilder notes = new StringBuilder();
        for (UpgradeInfoBean upgrade : upgrades) {
            // For example, a status-1 entry with type "MCU" and notes "Fixes" adds
            // "MCU:\nFixes\n". Entries with any other status add nothing.
            if (upgrade.getUpgradeStatus() == 1) {
                notes.append(upgrade.getTypeDesc()).append(":\n").append(upgrade.getDesc()).append("\n");
            }
        }
        // READY with no status-1 entry shows no dialog.
        if (notes.length() == 0) {
            return;
        }
        FamilyDialogUtils.showConfirmDialog(context, context.getString(GeneralStringResources.check_firmware_update),
                notes.toString(), new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        Bundle bundle = new Bundle();
                        // The update_firmware page receives the device id and the night flag as
                        // extras under these two keys.
                        bundle.putString("devId", devId);
                        bundle.putBoolean("isNight", isNight);
                        UrlBuilder request = new UrlBuilder(context, "update_firmware");
                        request.putExtras(bundle);
                        UrlRouter.execute(request);
                    }
                });
    }
}
