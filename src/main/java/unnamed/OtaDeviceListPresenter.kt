/*
 * Loads the devices that belong to relationId, turns each into a row bean and hands the rows to
 * the view, or shows the empty view when there are none. A row click (or upgradeDevice) opens the
 * firmware route with the device id and a from-list flag. An upgrade status, or an OK result for
 * request 1002, loads the list again. After destroy, the alive flag keeps late replies away from
 * the view.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.contract.UpgradeDevListContract
import com.tuya.smart.panel.ota.bean.UpgradeDevListBean
import com.tuya.smart.sdk.api.ITuyaDataCallback

/**
 * The upgradable-device list's presenter (a gateway's or home's devices, by relationId): the list
 * comes from the OTA use case; a device's row opens its firmware page (route update_firmware, from
 * the list), whose result reloads the list.
 */
class OtaDeviceListPresenter(
    private val context: Context,
    private val relationId: String,
    private val view: UpgradeDevListContract.IDevListView
) : UpgradeDevListContract.IPresenter {

    /**
     * Cleared only by destroy. Both callbacks check it, so a reply that arrives after the page
     * ends does not touch the view.
     */
    private var alive = true

    fun loadDevList() {
        OtaServiceManager.getInstance().otaUseCase.getUpgradeDevList(relationId, object : ITuyaDataCallback<UpgradeDevListBean> {
            override fun onSuccess(result: UpgradeDevListBean?) {
                if (!alive) return
                view.hideLoading()
                // A null result or a null list gives no rows, so the empty view is shown.
                val list = result?.list.orEmpty().map { dev ->
                    val pending = dev.upgradeList.orEmpty().filter { it.upgradeStatus == 1 }
                    // Null names and icons become empty strings. Both upgrade flags are true only
                    // when at least one entry was kept.
                    UpgradeDevUIBean(dev.devId, dev.name ?: "", dev.icon ?: "", null, null, "",
                        pending.joinToString(" ") { "V" + (it.version ?: "") },
                        pending.mapNotNull { it.desc }.joinToString("\n"), "", pending.isNotEmpty(),
                        isSupportUpdate = pending.isNotEmpty(), notSupportedError = null)
                }
                if (list.isEmpty()) view.showEmptyView() else view.showUpgradeList(list)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // A failure asks the view to refresh and shows no error. Nothing is retried here.
                if (alive) view.refreshList()
            }
        })
    }

    fun upgradeDevice(devId: String) = onDeviceClick(devId)

    fun onDeviceClick(devId: String) {
        val bundle = Bundle()
        bundle.putString("devId", devId)
        bundle.putBoolean("from_dev_list", true)
        val builder = UrlBuilder(context, "update_firmware")
        builder.putExtras(bundle)
        UrlRouter.execute(builder)
    }

    /** A device's status after its upgrade: the list is read again. */
    fun handleOtaStatus(statusBean: DevOtaStatusUIBean) {
        loadDevList()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a result that is not OK, leaves the list as it is.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) loadDevList()
    }

    fun destroy() {
        alive = false
    }
}
