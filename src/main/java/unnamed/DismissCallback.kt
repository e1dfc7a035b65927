package unnamed

import android.app.Dialog
import android.os.Handler
import android.os.Message

/**
 * A dialog's handler callback: message 101, which the dialog posts a while after it shows, closes
 * the dialog.
 */
class DismissCallback(private val dialog: Dialog) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 101) {
            return false
        }
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        return true
    }
}
