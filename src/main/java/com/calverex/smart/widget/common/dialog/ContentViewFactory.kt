package com.calverex.smart.widget.common.dialog

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.common.button.ThingCommonButton
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * Builds the content of a common dialog from what the dialog holds: its title, its message, its
 * custom view and a button for each button text that is set. Buttons here stand one above the
 * other (confirm, neutral, cancel). A click tells the button's own listener, then the extra
 * listener, each with the button's index, and closes the dialog when it dismisses on its own.
 */
open class ContentViewFactory(protected val dialog: IThingCommonDialog) {

    fun createView(context: Context): View {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val padding = dp(context, DimenType.P6)
        root.setPadding(padding, padding, padding, dp(context, DimenType.P4))
        val onCard = ThingTheme.B4()
        dialog.title?.let {
            root.addView(text(context, it, DimenType.T3, onCard.n1, Gravity.CENTER).apply {
                setTypeface(typeface, Typeface.BOLD)
            })
        }
        dialog.message?.let {
            val gravity = if (dialog.messageGravity != 0) dialog.messageGravity else Gravity.CENTER
            root.addView(text(context, it, DimenType.T4, onCard.n3, gravity).apply {
                setPadding(0, dp(context, DimenType.P2), 0, 0)
            })
        }
        dialog.customView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            root.addView(it)
        }
        val buttons = listOf(
            Triple(IThingCommonDialog.BUTTON_CONFIRM, dialog.positiveText, dialog.positiveListener),
            Triple(IThingCommonDialog.BUTTON_NEUTRAL, dialog.neutralText, dialog.neutralListener),
            Triple(IThingCommonDialog.BUTTON_CANCEL, dialog.negativeText, dialog.negativeListener)
        ).filter { it.second != null }
            .map { (which, label, listener) ->
                val color = if (which == IThingCommonDialog.BUTTON_CONFIRM) ThingTheme.m1 else onCard.n2
                // each button is a common button, unstyled; the confirm button carries the id its
                // dialogs look it up by
                text(context, label!!, DimenType.T3, color, Gravity.CENTER, ThingCommonButton(context, null, 0)).apply {
                    if (which == IThingCommonDialog.BUTTON_CONFIRM) id = R.id.H
                    val vertical = dp(context, DimenType.P3)
                    setPadding(0, vertical, 0, vertical)
                    setOnClickListener { click(which, listener) }
                }
            }
        if (buttons.isNotEmpty()) {
            root.addView(buttonBar(context, buttons).apply {
                setPadding(0, dp(context, DimenType.P4), 0, 0)
            })
        }
        return root
    }

    protected open fun buttonBar(context: Context, buttons: List<TextView>): LinearLayout {
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.VERTICAL
        buttons.forEach { bar.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
        return bar
    }

    private fun click(which: Int, listener: IThingCommonDialog.OnClickListener?) {
        listener?.onClick(dialog, which)
        dialog.extraListener?.onClick(dialog, which)
        if (dialog.isAutoDismiss) {
            dialog.dismiss()
        }
    }

    private fun text(context: Context, value: CharSequence, size: DimenType, color: Int, gravity: Int, view: TextView = TextView(context)) =
        view.apply {
            text = value
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.dp)
            setTextColor(color)
            this.gravity = gravity
        }

    protected fun dp(context: Context, type: DimenType) = ThingThemeUtil.dp2px(context, type.dp)
}

/** The same content with the buttons side by side, the cancel button first. */
class AlternateContentViewFactory(dialog: IThingCommonDialog) : ContentViewFactory(dialog) {

    override fun buttonBar(context: Context, buttons: List<TextView>): LinearLayout {
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        buttons.asReversed().forEach { bar.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
        return bar
    }
}
