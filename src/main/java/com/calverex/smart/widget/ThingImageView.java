/*
 * Shows an image and can clip it to a rounded rectangle or tint it. setCornerRadius installs an
 * outline provider and turns outline clipping on or off. setImageResourceWithTint sets the image
 * and then its tint.
 */
package com.calverex.smart.widget;

import android.content.res.ColorStateList;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/** The app's image view. */
public class ThingImageView extends AppCompatImageView {

    public ThingImageView(@NonNull Context context) {
        super(context);
    }

    public ThingImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clips the image to rounded corners of radius pixels; 0 takes the clip off. */
    public void setCornerRadius(int radius) {
        // A negative radius also turns the clip off. The outline provider from an earlier call
        // stays installed, and a later positive radius replaces it.
        if (radius <= 0) {
            setClipToOutline(false);
            return;
        }
        // The provider keeps the radius but reads the view's width and height each time the
        // outline is asked for, so the clip follows later size changes.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** Shows the drawable resource tinted with color. */
    public void setImageResourceWithTint(int resId, int color) {
        setImageResource(resId);
        // ColorStateList.valueOf gives the same colour for every state, and it replaces any tint
        // set before.
        setImageTintList(ColorStateList.valueOf(color));
    }
}
