package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tuya.smart.widget.TYBadge;

/**
 * The badge under the newest name: the older TYBadge (which the first commit's layouts name), with
 * its badge-only visibility setter under the name the newest callers use.
 */
public class ThingBadge extends TYBadge {

    public ThingBadge(Context context) {
        super(context);
    }

    public ThingBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setThingBadgeVisibility(int visibility) {
        setTYBadgeVisibility(visibility);
    }
}
