/*
 * Formats picker numbers as plain digits in compact format and as two digits otherwise, checking
 * the flag on every call.
 */
package com.calverex.smart.widget.timepicker;

import com.calverex.smart.widget.ThingPicker;

import java.util.Locale;

class TYSETimerPicker$3 implements ThingPicker.Formatter {
    TYSETimerPicker owner;

    public String format(int value) {
        return owner.compactFormat ? String.valueOf(value) : String.format(Locale.US, "%02d", value);
    }
}
