package com.calverex.smart.uispecs.component.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that casts a shadow: it is raised above its parent, so the platform draws the shadow
 * around its background.
 */
public class ShadowButton extends AppCompatButton {

    private static final float ELEVATION_DP = 4f;

    public ShadowButton(Context context) {
        this(context, null);
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setElevation(ELEVATION_DP * context.getResources().getDisplayMetrics().density);
    }
}
