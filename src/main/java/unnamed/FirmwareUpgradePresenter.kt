/*
 * Drives the firmware upgrade page through the device's OTA logic plugin, which is fetched once
 * for devId at construction; with no plugin, every call does nothing. loadFirmwareInfo reads the
 * firmware list, derives the page status and the firmware type to upgrade, and pushes both to the
 * view. upgrade starts that type and reloads the list on success. The checking flag lets
 * stopChecking and destroy drop answers that arrive afterwards, and confirmExit asks for
 * confirmation only while status is 2.
 */
package unnamed

import android.content.Context
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.contract.OtaUpgradeContract
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.utils.ToastUtil
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * The firmware upgrade page's presenter: it reads the device's firmware through the device's OTA
 * logic (the OTA use case's), shows it, and hands the page's upgrade and automatic-upgrade actions
 * to that logic. The page's status is the firmware's: 2 upgrading, 5 waiting, 1 a new version, 0 up
 * to date (-1 before the list came).
 */
class FirmwareUpgradePresenter(
    private val context: Context,
    private val devId: String,
    private val view: OtaUpgradeContract.IFirmwareUpgradeView
) : OtaUpgradeContract.IOtaPresenter {

    private val logic: IOtaLogicPlugin? = OtaServiceManager.getInstance().otaUseCase.getLogicPlugin(devId)
    /**
     * Stays -1 until the first list arrives; confirmExit treats it like any state other than
     * upgrading and closes the page at once.
     */
    private var status = -1
    /**
     * Stays 0 until a list arrives, so an upgrade started before that passes type 0.
     */
    private var firmwareType = 0
    private var checking = false

    override fun loadFirmwareInfo() {
        // Set before each request, so a reload after stopChecking delivers its answer again.
        checking = true
        logic?.getUpgradeInfoList(object : IThingDataCallback<List<UpgradeInfoBean>> {
            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                if (!checking) return
                val list = result ?: emptyList()
                status = statusOf(list)
                // Uses the first firmware whose status is the page status, else the first of the
                // list: [(type 1, status 0), (type 3, status 1)] gives status 1 and type 3, and an
                // empty list gives 0 and 0.
                firmwareType = (list.firstOrNull { it.upgradeStatus == status } ?: list.firstOrNull())?.type ?: 0
                view.showFirmwareInfo(status, firmwareType, list)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                if (!checking) return
                view.clearFirmwareInfo()
                ToastUtil.showToast(context, errorMessage)
            }
        })
    }

    private fun statusOf(list: List<UpgradeInfoBean>): Int {
        // Checked in priority order, upgrading before waiting before a new version: statuses {1,
        // 5} give 5.
        for (s in intArrayOf(2, 5, 1)) {
            if (list.any { it.upgradeStatus == s }) return s
        }
        return 0
    }

    override fun queryAutoUpgradeStatus() {
        logic?.checkAutoUpgradeSwitch(object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // A null answer counts as off.
                view.setAutoUpgradeEnabled(result == true)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // On failure the auto-upgrade footer is hidden rather than shown with a guessed
                // state.
                view.hideAutoUpgradeFooter()
            }
        })
    }

    override fun setAutoUpgrade(open: Boolean) {
        logic?.setAutoUpgrade(open)
    }

    override fun startUpgrade() {
        upgrade()
    }

    override fun startManualUpgrade() {
        upgrade()
    }

    private fun upgrade() {
        logic?.startUpgrade(firmwareType, object : IResultCallback {
            override fun onSuccess() {
                // Marked as upgrading before the reload, so confirmExit asks even before the new
                // list arrives; the reload then sets the cloud's status.
                status = 2
                loadFirmwareInfo()
            }

            override fun onError(code: String?, error: String?) {
                // On failure status and firmwareType stay as they were.
                ToastUtil.showToast(context, error)
            }
        })
    }

    override fun confirmExit() {
        if (status != 2) {
            view.closePage()
            return
        }
        // Confirming closes the page; cancelling leaves it open.
        FamilyDialogUtils.showBooleanDialog(context, "", context.getString(R.string.ota_upgrading_firmware),
            context.getString(R.string.ty_confirm), context.getString(R.string.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any?): Boolean {
                    view.closePage()
                    return true
                }

                override fun onCancel(o: Any?): Boolean = true
            })
    }

    override fun stopChecking() {
        checking = false
    }

    override fun getCurrentStatus(): Int = status

    override fun destroy() {
        checking = false
        // checking is cleared first, so an answer that arrives late no longer reaches the view,
        // and only then is the plugin released.
        logic?.onDestroy()
    }
}
