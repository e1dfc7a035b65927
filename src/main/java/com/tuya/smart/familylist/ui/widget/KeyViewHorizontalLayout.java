/*
 * Lays children out in a single left-to-right row, measuring one flagged child first so it gets
 * the width it needs before the others share what is left. Children opt in through the extra_view
 * layout attribute read into LayoutParams. onMeasure gives that child first claim on the width,
 * then measures the rest against the shrinking remainder, and onLayout places every visible child
 * in child order, top-aligned at the top padding.
 */
package com.tuya.smart.familylist.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ExtraLayoutStyleable;

/**
 * 重要的控件，应该在子控件中设置 `extra_view`,该设置将优先测量和布局。 避免控件在迫不得已被测量的尺寸过小导致显示不全。
 */
public class KeyViewHorizontalLayout extends ViewGroup {


    public KeyViewHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to wrap_content in both directions with the extraView flag off.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams l) {
        return new LayoutParams(l);
    }

    /**
     * Returning this class's LayoutParams lets onMeasure and onLayout cast every child's params.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        int curLeft, curTop;

        int childLeft = this.getPaddingLeft();

        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Positions follow child order, not measuring order, so the flagged child keeps its
            // place in the row.
            ViewGroup.MarginLayoutParams lp = (LayoutParams) child.getLayoutParams();

            curLeft = childLeft + lp.leftMargin;
            curTop = this.getPaddingTop();

            child.layout(curLeft, curTop, curLeft + child.getMeasuredWidth(), curTop + child.getMeasuredHeight());

            // Advance by margins plus width; there is no wrapping, so every child shares the one
            // row.
            childLeft += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec)- getPaddingTop() - getPaddingBottom();

        int measureWidth = 0;

        int childCount = getChildCount();

        View extraView = null;
        // Only the first visible flagged child gets priority; the break leaves any later flagged
        // child to the second pass.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE ) {
                if (lp.extraView) {
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(selfWidth-(lp.leftMargin + lp.rightMargin +0), MeasureSpec.AT_MOST);
                    // Every child is forced to the full inner height.
                    int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(selfHeight, MeasureSpec.EXACTLY);
                    child.measure(childWidthMeasureSpec,childHeightMeasureSpec);
                    measureWidth = measureWidth + lp.leftMargin + lp.rightMargin + child.getMeasuredWidth() ;
                    extraView = child;
                    break;
                }
            }

        }

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if(child==extraView){
                continue;
            }
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Each child may use only what earlier ones left. Example: inner width 300,
                // flagged child with margins 10 and 10 measures 120, so 140 is used; the next
                // child with no margins gets at most 160, measures 100, leaving at most 60 for the
                // one after. Math.max keeps the spec from going negative once the row is full.
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, selfWidth-(measureWidth + lp.leftMargin + lp.rightMargin)), MeasureSpec.AT_MOST);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(selfHeight, MeasureSpec.EXACTLY);
                child.measure(childWidthMeasureSpec,childHeightMeasureSpec);
                measureWidth = measureWidth + lp.leftMargin + lp.rightMargin + child.getMeasuredWidth() ;
            }
        }
        int measuredWidth;

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            measuredWidth = widthMeasureSpec;
            setMeasuredDimension(measuredWidth,heightMeasureSpec);
        } else {
            // Without an exact width, the row is as wide as all children with their margins plus
            // horizontal padding.
            measuredWidth = measureWidth + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(measuredWidth,MeasureSpec.EXACTLY),heightMeasureSpec);
        }

    }


    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        //View 是否照顾到所有情况 期望不要被挤压
        public boolean extraView = false;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, ExtraLayoutStyleable.ExtraLayout_Layout);
            // Without the attribute, the child is measured like any other.
            extraView = a.getBoolean(ExtraLayoutStyleable.ExtraLayout_Layout_extra_view, false);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
