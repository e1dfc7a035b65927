package unnamed

import android.app.Activity
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * The tip of the code scan pages (missing in the first commit, written from its caller, the scan
 * tip page): a code that could not be read asks for the device's code again.
 */
object ScanTipHelper {

    fun showTip(activity: Activity, cancelable: Boolean) {
        if (activity.isFinishing) {
            return
        }
        FamilyDialogUtils.showConfirmDialog(activity, null, activity.getString(ActivatorStrings.ty_activator_qr_inputTips)) {}
            ?.setCancelable(cancelable)
    }
}
