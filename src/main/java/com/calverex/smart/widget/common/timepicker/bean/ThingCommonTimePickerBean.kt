package com.calverex.smart.widget.common.timepicker.bean

/** A time that the time picker gives: its hour (0-23) and minute, both null when none is picked. */
data class ThingCommonTimePickerBean(val hour: Int? = null, val minute: Int? = null)
