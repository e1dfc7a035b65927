/*
 * Wraps the shared boolean dialog so a caller passes a plain lambda instead of building the
 * two-method listener.
 */
package unnamed

import android.content.Context
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/** A message with one confirm button; the action runs on confirm. */
object ConfirmDialogHelper {
    fun showConfirmDialog(context: Context, message: String, button: String, onConfirm: () -> Unit) {
        // The title and cancel label go in as empty strings; both callbacks return true, and
        // cancel runs nothing.
        FamilyDialogUtils.showBooleanDialog(context, "", message, button, "", object : BooleanConfirmAndCancelListener {
            override fun onConfirm(o: Any?): Boolean {
                onConfirm()
                return true
            }

            override fun onCancel(o: Any?): Boolean = true
        })
    }
}
