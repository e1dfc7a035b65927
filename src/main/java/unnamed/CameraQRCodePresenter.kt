package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.deviceconfig.camera.activity.CameraConfigHelpActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView

/**
 * The older camera QR page's presenter (written from its calls): the network and a pairing token
 * of the current home (the page's, or one asked of the cloud) shown as the camera's QR code (the
 * JSON of the QC config page's code), or an APN code as it is given. Once the camera read it, the
 * pairing progress page pairs it in QC mode (QC without Wi-Fi when no network is given) with the
 * same token; help opens the camera pairing help.
 */
class CameraQRCodePresenter(
    private val activity: Activity?,
    private val view: ICameraView,
    private val ssid: String?,
    private val password: String?,
    private var token: String?
) : QRCodePresenter() {

    private var destroyed = false

    fun createQRCode() {
        val known = token
        if (!known.isNullOrEmpty()) {
            show(QRCodeConfigPresenter2.payload(ssid ?: "", password ?: "", known))
            return
        }
        ThingActivatorDeviceCoreKit.activatorInstance.getActivatorToken(SDKOperateManager.getCurrentHomeId(),
            object : IThingActivatorGetToken {
                override fun onSuccess(token: String) {
                    this@CameraQRCodePresenter.token = token
                    show(QRCodeConfigPresenter2.payload(ssid ?: "", password ?: "", token))
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    Handler(Looper.getMainLooper()).post {
                        val context = activity
                        if (!destroyed && context != null) {
                            Toast.makeText(context, errorMsg ?: errorCode ?: "", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
    }

    /** An APN code carries its token (`"t":"…"`), which the pairing takes. */
    fun showApnQRCode(code: String) {
        token = Regex("\"t\":\"([^\"]*)\"").find(code)?.groupValues?.get(1)
        show(code)
    }

    private fun show(content: String) {
        val bitmap = QRCodeConfigPresenter2.encode(content)
        Handler(Looper.getMainLooper()).post {
            if (!destroyed) view.showQrCode(bitmap)
        }
    }

    override fun openHelp(context: Context?) {
        context?.startActivity(Intent(context, CameraConfigHelpActivity::class.java))
    }

    override fun startActivator() {
        val mode = if (ssid.isNullOrEmpty()) ConfigModeEnum.QC_NO_WIFI else ConfigModeEnum.QC
        DeviceActivatorActivity.startWithToken(activity, ssid, password, token, mode)
    }

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }
}
