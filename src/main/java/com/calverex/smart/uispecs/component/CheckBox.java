package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The design system's check box: the round animated box, with the setters that its callers use to
 * change it with or without the pop.
 */
public class CheckBox extends CheckBoxWithAnim {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Changes the state without the pop. */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked, false);
    }

    public void setCheckedWithAnim(boolean checked, boolean animate) {
        setChecked(checked, animate);
    }
}
