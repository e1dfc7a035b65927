package com.calverex.smart.widget.common.timepicker

import com.calverex.smart.widget.common.timepicker.bean.ThingCommonTimePickerBean

/** Hears a time picker dialog's button, with the picked time (empty on cancel). */
fun interface OnTimePickerClickListener {
    fun onClick(bean: ThingCommonTimePickerBean)
}
