/*
 * Fetches a pairing token for the home that SDKOperateManager reports as current, and passes the
 * token or the failure to the caller's lambdas.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.sdk.api.IThingActivatorGetToken

/** The APN input's presenter: a pairing token of the current home from the cloud, for the camera's APN code. */
class ApnInfoPresenter(private val context: Context) {

    fun requestApnToken(onToken: (String) -> Unit, onError: (String, String) -> Unit) {
        // Both answers are posted through this handler, so onToken and onError run on the main
        // thread whatever thread the kit answers on.
        val main = Handler(Looper.getMainLooper())
        ThingActivatorDeviceCoreKit.activatorInstance.getActivatorToken(SDKOperateManager.getCurrentHomeId(),
            object : IThingActivatorGetToken {
                override fun onSuccess(token: String) {
                    main.post { onToken(token) }
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    // A null code or message reaches onError as an empty string.
                    main.post { onError(errorCode ?: "", errorMsg ?: "") }
                }
            })
    }
}
