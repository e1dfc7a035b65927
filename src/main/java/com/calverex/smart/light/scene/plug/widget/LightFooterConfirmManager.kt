/*
 * A dialog footer with a single confirm text button. At construction it sets the button label,
 * optionally tints the label with the theme primary color, and sends clicks to onConfirmClick. On
 * click it passes the content manager's data to the listener, or an empty string when there is no
 * content manager or no data. It dismisses the dialog only when the listener returns true.
 */
package com.calverex.smart.light.scene.plug.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.calverex.smart.uispecs.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.util.ViewUtil

class LightFooterConfirmManager(
    private val context: Context,
    listener: BooleanConfirmAndCancelListener,
    private val isPrimaryColor: Boolean,
    private val confirm: String
) : IFooterManager(context, R.layout.footer_confirm, listener) {

    init {
        initView()
    }

    private fun initView() {
        mContentView.findViewById<TextView>(R.id.tv)!!.apply {
            text = confirm
            ViewUtil.setClickListener(this) {
                onConfirmClick(it)
            }
            if (isPrimaryColor)
                setTextColor(
                    this@LightFooterConfirmManager.context.resources
                        .getColor(com.calverex.smart.theme.R.color.theme_primary_color)
                )
        }
    }

    private fun onConfirmClick(confirm: View) {
        mListener?.let {
            var result = (mContentManager?.data ?: "")
            // A false return leaves mDialog open and still referenced, so the user can press
            // confirm again.
            if (it.onConfirm(result)) {
                mDialog?.dismiss()
                mDialog = null
            }
        }
    }
}
