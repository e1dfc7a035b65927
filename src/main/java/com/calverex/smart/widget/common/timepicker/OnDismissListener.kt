package com.calverex.smart.widget.common.timepicker

/** Hears a time picker dialog go. */
fun interface OnDismissListener {
    fun onDismiss(dialog: IThingCommonTimePickerDialog)
}
