package com.calverex.smart.widget.common.timepicker

/** Hears a time picker dialog show. */
fun interface OnShowListener {
    fun onShow(dialog: IThingCommonTimePickerDialog)
}
