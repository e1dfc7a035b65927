/*
 * A check box whose button is replaced, each time styling is applied, by a white-tinted
 * CheckBoxDrawable built from the same attributes and style.
 */
package com.tuya.smart.gallery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.calverex.smart.uispecs.component.CheckBox;

import unnamed.CheckBoxDrawable;

public class CheckBoxView extends CheckBox {
    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyStyle(Context context, AttributeSet attrs, int style, int defStyleRes) {
        super.applyStyle(context, attrs, style, defStyleRes);
        CheckBoxDrawable.Builder builder = new CheckBoxDrawable.Builder(context, attrs, style, defStyleRes);
        builder.setTintColor(Color.WHITE);
        CheckBoxDrawable drawable = builder.build();

        // This passes along whether the view is being drawn by layout tools rather than in a
        // running app.
        drawable.setEditMode(isInEditMode());

        setButtonDrawable(drawable);

        drawable.setAnimated(false);
    }
}
