/*
 * Caps a RecyclerView's height at maxHeight, read from a layout attribute or set in code; the view
 * measures at most that tall when the value is positive.
 */
package com.tuya.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.ui.kit.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context,attrs);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * The new value takes effect on the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public final void initialize(Context context, AttributeSet attrs){
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Dimensions are accepted, while match_parent and wrap_content read as negative. Those
        // values, the default 0 and any value of 0 or less leave measuring unchanged.
        maxHeight = style.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        style.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // A positive cap replaces the parent's spec with AT_MOST maxHeight. For example, 300 px
        // lets the list grow to 300, even if the parent offered an exact or larger height.
        int newHeightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
