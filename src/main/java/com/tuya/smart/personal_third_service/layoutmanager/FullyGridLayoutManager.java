package com.tuya.smart.personal_third_service.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @description 充分解决的GridView。
 */

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Reused output of measureItem: index 0 is width and index 1 is height, both including
     * margins.
     */
    public int[] measuredSizes = new int[2];

    protected FullyGridLayoutManager() {
        super(null, 0);
    }

    /**
     * 计算第position的item的size
     *
     * @param recycler     RecyclerView的Recycler类
     * @param position     需要计算的项
     * @param widthSpec    测量用的widthSpec
     * @param heightSpec   测量用的heightSpec
     * @param measuredDims 计算后的size长度为2的结果，0为width ，1为height
     */

    public final void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
                                  int heightSpec, int[] measuredDims) {
        // Any exception while measuring is swallowed, and measuredDims then keeps the previous
        // item's values.
        try {
            if (position < getItemCount()) {
                // Measures the item at the given position, so each row is sized by its own item.
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);

                    // Measured size plus margins
                    measuredDims[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDims[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                    // Recycle the scrap view
                    recycler.recycleView(view);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();

        // Adds one item's size for each span-sized row or column. With 7 items, span 3 and 100px
        // items, vertical gives height 300px (items 0, 3 and 6), and the width is taken from
        // item 0.
        for (int i = 0; i < count; i++) {
            // 累计的相加设置自身宽高
            measureItem(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSizes);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % span == 0) {
                    width = width + measuredSizes[0];
                }
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + measuredSizes[1];
                }
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }
        // An EXACTLY spec from the parent overrides the summed size; AT_MOST is not clamped.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }
}
