package com.calverex.smart.widget.common.timepicker

/** A time picker dialog: its buttons' texts and listeners, its show and dismiss listeners and how it shows. */
interface IThingCommonTimePickerDialog {
    var confirmText: CharSequence?
    var confirmListener: OnTimePickerClickListener?
    var cancelText: CharSequence?
    var cancelListener: OnTimePickerClickListener?
    var showListener: OnShowListener?
    var dismissListener: OnDismissListener?
    var isCanceledOnTouchOutside: Boolean
    var isBottom: Boolean

    fun show()

    fun dismiss()
}
