/*
 * Image button that records every resource id passed to setImageResource in a view tag under
 * ResourceTags.resource_id_tag, so other code can read which drawable resource was set.
 */
package com.tuya.smart.dynamic.resource.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import unnamed.ResourceTags;

public class DynamicImageButton extends AppCompatImageButton {
    public DynamicImageButton(final Context context, final AttributeSet attrs) {
        // Chains to the three-argument constructor with defStyleAttr 0, so no theme default style
        // attribute is applied.
        this(context, attrs, 0);
    }

    // Remembers the resource id in a tag before setting the image.
    @Override
    public void setImageResource(final int resId) {
        setTag(ResourceTags.resource_id_tag, resId);
        super.setImageResource(resId);
    }

    public DynamicImageButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
