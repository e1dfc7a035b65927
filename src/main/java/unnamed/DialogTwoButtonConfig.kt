package unnamed

import android.content.Context
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

/**
 * The cancel and confirm buttons of a DialogManager dialog; each asks the listener, which closes
 * the dialog by answering true. The base dialog's confirm button stands out already.
 */
class DialogTwoButtonConfig(
    val context: Context,
    val cancelText: String?,
    val confirmText: String?,
    val listener: BooleanConfirmAndCancelListener?
) {
    var confirmHighlight: Boolean = false
}
