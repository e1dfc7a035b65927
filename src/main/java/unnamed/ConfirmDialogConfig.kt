package unnamed

import android.content.Context
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

/** The one confirm button of a DialogManager dialog; it asks the listener, which closes it by answering true. */
class ConfirmDialogConfig(
    val context: Context,
    val listener: BooleanConfirmAndCancelListener?,
    val confirmText: String?
)
