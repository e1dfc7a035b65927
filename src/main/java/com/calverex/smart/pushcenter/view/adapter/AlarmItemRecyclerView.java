/*
 * A RecyclerView that can cap its measured height at a size read from XML and reports on every
 * scroll whether the list has reached its bottom. Only the constructors that receive attributes
 * read maxHeight. onMeasure applies the cap, and onScrolled calls the registered callback's
 * onBottom or onOntBotton depending on isSlideToBottom.
 */
package com.calverex.smart.pushcenter.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.pushcenter.R;

public class AlarmItemRecyclerView extends RecyclerView {

    /**
     * Zero means no cap. The field keeps that value when the attribute is absent or the view is
     * built from code alone.
     */
    private int mMaxHeight;

    private OnBottomCallback mOnBottomCallback;

    public AlarmItemRecyclerView(Context context) {
        super(context);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The current value, 0, serves as the fallback, so a missing attribute leaves the height
        // uncapped.
        mMaxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        // Returns the TypedArray to the framework's pool once the single value has been read.
        typedArray.recycle();
    }

    public AlarmItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public AlarmItemRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    public boolean isSlideToBottom() {
        // True once the visible extent plus the scrolled offset reaches the total range. For
        // example, extent 400, offset 600 and range 1000 give 1000 >= 1000, which counts as
        // bottom.
        return (computeVerticalScrollExtent() + computeVerticalScrollOffset()) >= computeVerticalScrollRange();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int newHeightSpec;
        if (mMaxHeight > 0) {
            // AT_MOST lets the list be shorter than mMaxHeight but never taller. It replaces
            // whatever height spec the parent passed in.
            newHeightSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
        } else {
            newHeightSpec = heightSpec;
        }
        super.onMeasure(widthSpec, newHeightSpec);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Without a registered callback, scrolling has no side effect here.
        if (mOnBottomCallback == null) {
            return;
        }
        if (isSlideToBottom()) {
            mOnBottomCallback.onBottom();
        } else {
            mOnBottomCallback.onOntBotton();
        }
    }

    public void setonScrollCallback(OnBottomCallback onBottomCallback) {
        mOnBottomCallback = onBottomCallback;
    }
}
