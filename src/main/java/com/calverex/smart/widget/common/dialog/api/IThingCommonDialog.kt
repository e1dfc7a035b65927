package com.calverex.smart.widget.common.dialog.api

import android.view.View

/**
 * The common dialog as its content and its listeners see it: the texts and views it shows, the
 * listener of each button, and dismiss. A click hands the button's index to the listener:
 * [BUTTON_CONFIRM] (0), [BUTTON_CANCEL] (1) or [BUTTON_NEUTRAL] (2).
 */
interface IThingCommonDialog {
    var title: CharSequence?
    var message: CharSequence?
    var style: Int
    var customView: View?
    var messageGravity: Int

    var neutralText: CharSequence?
    var neutralListener: OnClickListener?

    var positiveText: CharSequence?
    var positiveListener: OnClickListener?

    var negativeText: CharSequence?
    var negativeListener: OnClickListener?

    /** Told of every button click, after the button's own listener. */
    var extraListener: OnClickListener?

    /** Whether a button click closes the dialog. */
    var isAutoDismiss: Boolean

    fun dismiss()

    fun interface OnClickListener {
        fun onClick(dialog: IThingCommonDialog, which: Int)
    }

    fun interface OnShowListener {
        fun onShow(dialog: IThingCommonDialog)
    }

    fun interface OnDismissListener {
        fun onDismiss(dialog: IThingCommonDialog)
    }

    companion object {
        const val BUTTON_CONFIRM = 0
        const val BUTTON_CANCEL = 1
        const val BUTTON_NEUTRAL = 2
    }
}
