/*
 * RecyclerView that can cap its height from the maxHeight layout attribute and, after each scroll,
 * tells an OnBottomCallback whether the end of the list is in view.
 */
package com.tuya.smart.pushcenter.view.adapter;

import com.calverex.smart.pushcenter.view.adapter.OnBottomCallback;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.pushcenter.R;

public class AlarmItemRecyclerView extends RecyclerView {

    private int mMaxHeight;

    private OnBottomCallback mOnBottomCallback ;
    /**
     * Skips initialize, so mMaxHeight stays 0 and no cap applies.
     */
    public AlarmItemRecyclerView(Context context) {
        super(context);
    }

    public AlarmItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public AlarmItemRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);

        // Keeps 0 when the attribute is absent.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);

        a.recycle();
    }

    public boolean isSlideToBottom(){
     // At bottom when the visible extent plus the scroll offset reaches the full range; for
     // example, extent 400 and offset 600 against range 1000 counts as bottom.
     return computeVerticalScrollExtent()+computeVerticalScrollOffset()>=computeVerticalScrollRange();

    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int height = heightSpec;
        // With a positive cap, the parent's height spec is replaced by AT_MOST of the cap, so 300
        // px of rows under a 200 px cap measure at 200 and scroll.
        if (mMaxHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, height);
    }

    @Override
    public void onScrolled(int dx, int dy) {
      // The callback must be set before the first scroll, since it is called without a null check.
      if (isSlideToBottom()){
          mOnBottomCallback.onBottom();
      }else{
          mOnBottomCallback.onOntBotton();
      }
    }

    public void setonScrollCallback(OnBottomCallback onBottomCallback){
        this.mOnBottomCallback = onBottomCallback;
    }
}
