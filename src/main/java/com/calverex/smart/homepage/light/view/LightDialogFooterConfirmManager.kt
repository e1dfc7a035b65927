/*
 * Builds a dialog footer with two text actions. The more action hands the current content to the
 * confirm listener and closes the dialog only when that listener returns true. The edit action
 * notifies the edit listener and then closes the dialog.
 */
package com.calverex.smart.homepage.light.view

import android.content.Context
import android.widget.TextView
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.util.ViewUtil

class LightDialogFooterConfirmManager(
    private val context: Context,
    resId: Int,
    listener: BooleanConfirmAndCancelListener?,
    private val editListener: EditListener?
): IFooterManager(context, resId, listener) {

    init {
        // This runs during construction, so footerView must already be set up by the superclass
        // constructor.
        bindActions()
    }

    private fun bindActions() {
        val moreAction = footerView.findViewById<TextView>(R.id.more_action)!!
        moreAction.setText(R.string.thing_more_action)

        val editAction = footerView.findViewById<TextView>(R.id.edit_action)!!

        ViewUtil.setClickListener(moreAction) {
            listener?.let {
                val manager = contentManager
                // Without a content manager, an empty string is passed as the content.
                if (it.onConfirm(if (manager == null) "" else manager.getContent())) {
                    dialog?.let {
                        it.dismiss()
                        dialog = null
                    }
                }
            }
        }

        ViewUtil.setClickListener(editAction) {
            editListener?.onEdit()
            dialog.dismiss()
            dialog = null
        }
    }
}
