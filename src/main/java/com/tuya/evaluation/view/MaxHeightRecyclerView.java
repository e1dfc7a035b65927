/*
 * A RecyclerView whose measured height is capped by the maxHeight attribute. The cap works by
 * rewriting the height measure spec before normal measuring.
 */
package com.tuya.evaluation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * The cap in pixels. Zero, which is the default, or any negative value leaves measuring
     * unchanged.
     */
    public int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public final void initialize(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = array.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Caps the height at maxHeight when one is set
        if (maxHeight > 0) {
            // The parent's own limit is kept when it is smaller than maxHeight.
            int mode = MeasureSpec.getMode(heightSpec);
            int size = MeasureSpec.getSize(heightSpec);
            // With no parent limit, the list may grow up to maxHeight. For example, EXACTLY 800
            // with a maxHeight of 500 becomes EXACTLY 500, while AT_MOST 300 stays AT_MOST 300.
            if (mode == MeasureSpec.UNSPECIFIED) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(Math.min(size, maxHeight), mode);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
