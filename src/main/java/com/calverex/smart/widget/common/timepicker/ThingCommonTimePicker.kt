/*
 * Two NumberPicker wheels, laid side by side and centred, hold the only state. pickerTime turns
 * the wheel values into text and back, and pickerTimeBean reads them as numbers, so both match
 * what the wheels show.
 */
package com.calverex.smart.widget.common.timepicker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.calverex.smart.widget.common.timepicker.bean.ThingCommonTimePickerBean
import java.util.Calendar

/**
 * A 24-hour time picker: an hour wheel and a minute wheel. pickerTime is the picked time as "HH:mm";
 * setting null sets the wheels back to the time when it was made.
 */
class ThingCommonTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val hourWheel = wheel(23)
    private val minuteWheel = wheel(59)
    /**
     * Read once in init and used again whenever the setter gets null or a value it can't use.
     */
    private val startHour: Int
    private val startMinute: Int

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val now = Calendar.getInstance()
        startHour = now.get(Calendar.HOUR_OF_DAY)
        startMinute = now.get(Calendar.MINUTE)
        hourWheel.value = startHour
        minuteWheel.value = startMinute
        addView(hourWheel)
        addView(minuteWheel)
    }

    private fun wheel(max: Int) = NumberPicker(context).apply {
        minValue = 0
        maxValue = max
        // Pads each shown number to two digits, so 5 shows as 05.
        setFormatter { String.format("%02d", it) }
    }

    var pickerTime: String?
        get() = String.format("%02d:%02d", hourWheel.value, minuteWheel.value)
        set(value) {
            // Splits on colons and drops any part that isn't an integer after trimming: " 9:05"
            // gives [9, 5], but "9:xx" gives [9] and "1:2:3" gives three parts, and both of those
            // fall back to the start time.
            val parts = value?.split(":")?.mapNotNull { it.trim().toIntOrNull() }
            if (parts != null && parts.size == 2) {
                hourWheel.value = parts[0]
                minuteWheel.value = parts[1]
            } else {
                hourWheel.value = startHour
                minuteWheel.value = startMinute
            }
        }

    val pickerTimeBean: ThingCommonTimePickerBean
        get() = ThingCommonTimePickerBean(hourWheel.value, minuteWheel.value)
}
