package unnamed

import android.content.Context
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager
import com.calverex.smart.uispecs.component.dialog.ITitleManager
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager
import com.calverex.smart.uispecs.component.dialog.TitleManager

/*
 * The parts of a FamilyDialog as the value-added services' dialogs (security vas DialogUtils) name them, on the
 * app's dialog parts: a header (title, or title and subtitle, centred or not) and a footer of two buttons
 * (the listener's onCancel and onConfirm) or of one.
 */

typealias DialogHeader = ITitleManager

class DialogHeaderTitle(context: Context, title: String, center: Boolean) :
    TitleManager(context, title, true)

class DialogHeaderWithSubtitle(context: Context, title: String, subtitle: String, center: Boolean) :
    TitleAndTipManager(context, title, subtitle, true, !center)

class DialogFooter(context: Context, leftText: String, rightText: String, callback: BooleanConfirmAndCancelListener?) :
    FooterConfirmAndCancelManager(context, leftText, rightText, callback)

class SingleButtonFooter(context: Context, callBackAdapter: () -> Unit, buttonText: String) :
    FooterConfirmManager(context, object : BooleanConfirmAndCancelListener {
        override fun onConfirm(obj: Any?): Boolean {
            callBackAdapter()
            return true
        }

        override fun onCancel(obj: Any?): Boolean = true
    }, buttonText)
