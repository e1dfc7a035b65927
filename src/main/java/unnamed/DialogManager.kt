package unnamed

import android.app.Activity
import android.app.Dialog
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * A dialog put together from parts (the older sign-in screens' builder): a message part
 * (DialogMessageConfig) and a button part (DialogTwoButtonConfig, or ConfirmDialogConfig with one
 * button). It is shown as the uispecs base dialog, whose buttons ask the part's listener.
 */
class DialogManager private constructor(
    private val parts: List<Any>,
    private val cancelable: Boolean
) {
    fun show(activity: Activity): Dialog? {
        val message = parts.filterIsInstance<DialogMessageConfig>().firstOrNull()?.message
        parts.filterIsInstance<DialogTwoButtonConfig>().firstOrNull()?.let {
            return FamilyDialogUtils.showBaseDialog(activity, "", message, it.confirmText, it.cancelText, cancelable, it.listener)
        }
        val confirm = parts.filterIsInstance<ConfirmDialogConfig>().firstOrNull()
        return FamilyDialogUtils.showBaseDialog(activity, "", message, confirm?.confirmText, null, cancelable, confirm?.listener)
    }

    class Builder {
        private val parts = ArrayList<Any>()
        private var cancelable = true

        fun add(part: Any): Builder = apply { parts.add(part) }

        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun build(): DialogManager = DialogManager(parts, cancelable)
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
