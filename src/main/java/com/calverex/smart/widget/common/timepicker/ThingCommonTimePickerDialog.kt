/*
 * Shows a time picker in a dialog that is either docked at the bottom of the screen or centred,
 * with a cancel button and a confirm button. Settings come from the property setters or from the
 * nested Builder, whose private constructor copies its values. They are read only when show()
 * first builds the Dialog, so changes made after that first call reach neither the buttons nor the
 * window. The Dialog is created once and reused, and dismiss() hides it without dropping it.
 * Confirm hands the picker's pickerTimeBean to confirmListener, while cancel clears pickerTime and
 * hands over an empty bean; both then dismiss, which fires dismissListener.
 */
package com.calverex.smart.widget.common.timepicker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uicommoncomponents.Density
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.timepicker.bean.ThingCommonTimePickerBean
import kotlin.jvm.JvmOverloads

class ThingCommonTimePickerDialog(
    private val context: Context
) : IThingCommonTimePickerDialog {

    /**
     * Created on the first show() and kept for later calls. It is null until then, so dismiss()
     * before show() does nothing.
     */
    private var dialog: Dialog? = null

    override var confirmText: CharSequence? = null
    override var confirmListener: OnTimePickerClickListener? = null
    override var cancelText: CharSequence? = null
    override var cancelListener: OnTimePickerClickListener? = null
    override var showListener: OnShowListener? = null
    override var dismissListener: OnDismissListener? = null
    /**
     * Copied into the Dialog only when createDialog runs.
     */
    override var isCanceledOnTouchOutside = false

    /** true 底部展示模式、否则中间弹窗 **/
    override var isBottom = true
    /**
     * Found in the inflated layout inside createDialog; null before the first show().
     */
    private var cancelButton: ThingTextView? = null
    private var confirmButton: ThingTextView? = null
    private var picker: ThingCommonTimePicker? = null

    /**
     * Copies every Builder value over the defaults above. Only Builder.build() reaches it.
     */
    private constructor(builder: Builder) : this(builder.context) {
        confirmText = builder.confirmText
        confirmListener = builder.confirmListener
        cancelText = builder.cancelText
        cancelListener = builder.cancelListener

        showListener = builder.showListener
        dismissListener = builder.dismissListener

        isBottom = builder.isBottom
        isCanceledOnTouchOutside = builder.isCanceledOnTouchOutside
    }

    override fun show() {
        // Builds only once; later calls show the same Dialog with the same views and settings.
        if (dialog == null) {
            dialog = createDialog()
        }
        dialog?.show()
    }

    /**
     * Creates the dialog and binds its buttons and listeners
     */
    private fun createDialog(): Dialog {
        val dialog = Dialog(context)
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.r, null, false)
        cancelButton = contentView.findViewById(R.id.Q)
        confirmButton = contentView.findViewById(R.id.R)
        picker = contentView.findViewById<ThingCommonTimePicker>(R.id.P)


        cancelButton?.setOnClickListener {
            // The picker's time is cleared before the listener runs, so cancel never reports the
            // chosen value.
            picker?.pickerTime = null
            cancelListener?.onClick(ThingCommonTimePickerBean())
            dismiss()
        }
        confirmButton?.setOnClickListener {
            // If the picker view was not found, confirmListener is skipped but the dialog still
            // dismisses.
            picker?.let { pickerView ->
                confirmListener?.onClick(pickerView.pickerTimeBean)

            }
            dismiss()
        }

        cancelButton?.text = cancelText
        confirmButton?.text = confirmText

        dialog.setContentView(contentView)

        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        // The DialogInterface argument is ignored; listeners receive this wrapper, so callers can
        // dismiss it through the interface.
        dialog.setOnShowListener { dialogInterface -> showListener?.onShow(this) }
        dialog.setOnDismissListener { dialogInterface -> dismissListener?.onDismiss(this) }

        val window = dialog.window
        if (null != window) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            if (isBottom) {
                layoutParams.gravity = Gravity.BOTTOM
                // Lifts the bottom-docked window 46 dp above the bottom edge, converted to pixels
                // by Density.px.
                layoutParams.y = Density.px(46.0f, context).toInt()
                layoutParams.windowAnimations = R.style.b
            } else {
                layoutParams.gravity = Gravity.CENTER
            }
            // The dim level is the alpha of the theme colour n8 scaled to 0..1; for example, an
            // alpha of 128 gives 128 / 255 ≈ 0.5.
            layoutParams.dimAmount =
                ColorUtil.alpha(ThingTheme.B1().n8) / 255f
            window.attributes = layoutParams
            // The window background is transparent, so only the inflated layout's own background
            // shows.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    /**
     * dismiss dialog
     */
    override fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Builder of ThingCommonTimePickerDialog
     */
    class Builder(
        val context: Context
    ) {
        /**
         * Readable by the dialog's private constructor but written only inside the Builder.
         */
        var confirmText: CharSequence? = null
            private set
        var confirmListener: OnTimePickerClickListener? = null
            private set
        var cancelText: CharSequence? = null
            private set
        var cancelListener: OnTimePickerClickListener? = null
            private set

        var showListener: OnShowListener? = null
            private set
        var dismissListener: OnDismissListener? = null
            private set

        var isBottom = true
            private set
        var isCanceledOnTouchOutside = false
            private set

        @JvmOverloads
        fun setCancelButton(
            textId: CharSequence?,
            cancelListener: OnTimePickerClickListener? = null
        ): Builder {
            cancelText = textId
            this.cancelListener = cancelListener
            return this
        }

        @JvmOverloads
        fun setConfirmButton(
            textId: CharSequence?,
            confirmListener: OnTimePickerClickListener? = null
        ): Builder {
            confirmText = textId
            this.confirmListener = confirmListener
            return this
        }

        /**
         * 构建 dialog
         */
        fun build(): ThingCommonTimePickerDialog {
            return ThingCommonTimePickerDialog(this)
        }

        /**
         * Builds a new dialog on every call, so each call shows a separate Dialog.
         */
        fun show() {
            build().show()
        }
    }

}
