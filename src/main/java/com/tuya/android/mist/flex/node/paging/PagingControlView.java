/*
 * Draws the page indicator as a row of circles, using the selected colour for the current page and
 * the other colour for the rest. The builder-style setters only store values. setSelected repaints
 * the view only when the index actually changes.
 */
package com.tuya.android.mist.flex.node.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class PagingControlView extends View {
    private int mPageSize;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int mSelected = 0;
    protected float mDotSize;
    protected float mDotMargin;
    protected int pageControlColor = Integer.MAX_VALUE;
    protected int pageControlSelectedColor = -1;
    public PagingControlView(Context context){
        super(context);
    }
    public void setSelected(int index){
        if(this.mSelected != index){
            this.mSelected = index;
            this.invalidate();
        }
    }
    public PagingControlView setPageSize(int size){
        this.mPageSize  = size;
        return this;
    }
    public PagingControlView setDotSize(float dotsize){
        mDotSize = dotsize;
        return this;
    }
    public PagingControlView setDotMargin(float dotMargin){
        mDotMargin = dotMargin;
        return this;
    }

    public PagingControlView setSelectColor(int selectColor){
        this.pageControlSelectedColor = selectColor;
        return this;
    }
    public PagingControlView setUnSelectColor(int unselectColor){
        this.pageControlColor = unselectColor;
        return this;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Worked example: with dot size 10 and margin 5, dot 2 is centred at x = 20 + 10 + 5 = 35
        // and y = 5. The dots hang from the top edge. If the selected index is outside
        // 0..mPageSize-1, no dot gets the selected colour.
        for(int i = 0;i<mPageSize;i++){
            if(mSelected == i){
                mPaint.setColor(pageControlSelectedColor);
            }
            else {
                mPaint.setColor(pageControlColor);
            }
            float x = i * mDotSize + i * mDotMargin + mDotSize/2f;
            float y = mDotSize/2f;
            canvas.drawCircle(x,y,mDotSize/2f,mPaint);
        }

    }
}
