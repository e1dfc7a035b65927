/*
 * Wraps the platform number picker so that value-change listeners get this class rather than the
 * platform one. The nested listener's default method does the cast and forwards the call.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's number wheel: the platform wheel with its value listener typed to this class.
 */
public class ThingPicker extends android.widget.NumberPicker {

    /**
     * Adds nothing to the platform formatter. Callers can name the type through this class.
     */
    public interface Formatter extends android.widget.NumberPicker.Formatter {
    }

    public interface OnValueChangeListener extends android.widget.NumberPicker.OnValueChangeListener {
        void onValueChange(ThingPicker picker, int oldVal, int newVal);

        /**
         * The platform calls this method, so implementers only write the typed one. The cast holds
         * only when the listener is set on a ThingPicker.
         */
        @Override
        default void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
            onValueChange((ThingPicker) picker, oldVal, newVal);
        }
    }

    public ThingPicker(Context context) {
        super(context);
    }

    public ThingPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
