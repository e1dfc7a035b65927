package com.syteno.stencil.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A list's divider drawn with the given drawable (missing in the first commit; written from its
 * caller, the AP hotspot step's name list): androidx's divider in the list's orientation.
 */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        super(context, orientation);
        Drawable divider = ContextCompat.getDrawable(context, drawableId);
        if (divider != null) {
            setDrawable(divider);
        }
    }
}
