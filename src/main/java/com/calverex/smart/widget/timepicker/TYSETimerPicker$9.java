/*
 * Always pads picker numbers to two digits, so 5 shows as "05" whatever the compact flag.
 */
package com.calverex.smart.widget.timepicker;

import com.calverex.smart.widget.ThingPicker;

import java.util.Locale;

class TYSETimerPicker$9 implements ThingPicker.Formatter {

    public String format(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
