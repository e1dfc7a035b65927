/*
 * Shows a dialog of option rows from the bottom of the screen. The Builder collects the options,
 * listeners, cancel text and cancelable flag. The constructor builds every view once, so one sheet
 * can be shown again. The picked flag links a row's click to the dismiss listener: a close counts
 * as a cancel unless a row set it first.
 */
package com.calverex.smart.widget.common.action_sheet

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet

/**
 * A list of options shown from the bottom of the screen, with a cancel row under them. Picking an
 * option closes the sheet and tells the select listener; closing it any other way tells the cancel
 * listener.
 */
class ThingCommonActionSheet private constructor(private val builder: Builder) : IThingCommonActionSheet {

    /** Collects the options and listeners; each setter returns the builder. */
    class Builder(val context: Context) {
        /**
         * With no items and cancelable left true, the sheet shows only the gap and the cancel row.
         */
        var items: List<CharSequence> = emptyList()
            private set
        var selectListener: IThingCommonActionSheet.OnSelectListener? = null
            private set
        var cancelListener: IThingCommonActionSheet.OnCancelListener? = null
            private set
        var cancelText: CharSequence? = null
            private set
        var cancelable = true
            private set

        fun setItems(items: List<CharSequence>, listener: IThingCommonActionSheet.OnSelectListener?): Builder {
            this.items = items
            this.selectListener = listener
            return this
        }

        fun setCancelText(text: CharSequence?): Builder {
            this.cancelText = text
            return this
        }

        fun setOnCancelListener(listener: IThingCommonActionSheet.OnCancelListener?): Builder {
            this.cancelListener = listener
            return this
        }

        /** A sheet that is not cancelable closes only by a pick: it has no cancel row, and back and outside touches do nothing. */
        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Builds the dialog and all its rows now, but does not show it.
         */
        fun build(): ThingCommonActionSheet = ThingCommonActionSheet(this)

        /** Builds a new sheet and shows it. */
        fun show(): ThingCommonActionSheet = build().also { it.show() }
    }

    private val dialog: Dialog = Dialog(builder.context)
    /**
     * Set before dismiss() is called, because the dismiss listener reads it to tell a pick from a
     * cancel.
     */
    private var picked = false

    init {
        val context = builder.context
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // Dividers go only between rows: three options get two dividers.
        builder.items.forEachIndexed { index, option ->
            if (index > 0) content.addView(divider(context))
            content.addView(row(context, option, Color.parseColor("#FF222222")) {
                picked = true
                dialog.dismiss()
                // The listener runs after dismiss() has been called, so the sheet is already
                // closing.
                builder.selectListener?.onSelect(this, index, option)
            })
        }
        if (builder.cancelable) {
            // A gap 8 dp high in a light grey sets the cancel row apart from the options.
            content.addView(View(context).apply { setBackgroundColor(Color.parseColor("#FFF0F0F0")) },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 8)))
            // Without cancel text, the platform's own cancel string is used.
            val text = builder.cancelText ?: context.getString(android.R.string.cancel)
            // cancel() ends in a dismiss with picked still false, so the cancel listener is told.
            content.addView(row(context, text, Color.parseColor("#FF666666")) { dialog.cancel() })
        }
        dialog.setContentView(content)
        dialog.setCancelable(builder.cancelable)
        dialog.setCanceledOnTouchOutside(builder.cancelable)
        // Runs on every close. A call to the public dismiss() also leaves picked false, so it
        // reports a cancel as well.
        dialog.setOnDismissListener {
            if (!picked) builder.cancelListener?.onCancel(this)
        }
        dialog.window?.apply {
            // A transparent window background removes the dialog's default frame. Together with
            // bottom gravity and full width, the rows reach the screen's edges.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show() {
        // Cleared so that a sheet picked from before reports a later close correctly.
        picked = false
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    private fun row(context: Context, text: CharSequence, color: Int, onClick: () -> Unit): TextView =
        TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            setTextColor(color)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            minHeight = dp(context, 56)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setOnClickListener { onClick() }
        }

    private fun divider(context: Context): View = View(context).apply {
        setBackgroundColor(Color.parseColor("#FFE5E5E5"))
        // The divider is 1 pixel high, not 1 dp.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0, which is
     * 2 px.
     */
    private fun dp(context: Context, value: Int): Int =
        (value * context.resources.displayMetrics.density + 0.5f).toInt()
}
