/*
 * Lays its children out in one left-to-right row, with a theme-derived gap between neighbours, and
 * gives each child the group's full height. onMeasure calls measureWidth and then measureHeight.
 * Each of them measures every child with the group's own specs. Width is the sum of child widths
 * plus the gaps, height is the tallest child, and an EXACTLY spec replaces either result. onLayout
 * then places the children at running offsets, using their measured widths and the height the
 * group was given.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.theme.ThingTheme;

import com.calverex.smart.theme.config.type.DimenType;
public class HorizontalViewGroup extends ViewGroup {
    /**
     * Gap in pixels between neighbouring children, taken from the theme dimension P1 and converted
     * from dp in the constructor. Both measureWidth and onLayout read it, so the measured width
     * and the actual positions use the same gap.
     */
    public int spacing = 0;

    @Keep
    public HorizontalViewGroup(Context context) {
        this(context, null);
    }

    public HorizontalViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(DimenType.P1));
    }

    /**
     * Unless the height is EXACTLY, the result is the tallest child height; children 40, 60 and
     * 80 px give 80.
     */
    public final int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {

        int result = 0;
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        //测量所有子View
        final int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            result = Math.max(result, childView.getMeasuredHeight());
        }
        // An empty group measures 0 high unless the height is EXACTLY.

        if (MeasureSpec.EXACTLY == mode) {
            //match_parent 或者 精确大小
            result = size;
        }

        return result;
    }

    /**
     * The gap is added only from the second child on, so n children get n-1 gaps: widths 40, 24
     * and 40 with spacing 8 give 104 + 16 = 120. Only EXACTLY replaces the sum with the spec size;
     * under AT_MOST the sum is returned as computed.
     */
    public final int measureWidth(int widthMeasureSpec, int heightMeasureSpec) {
        int result = 0;

        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        //测量所有子View
        final int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            result += childView.getMeasuredWidth();
            if (index > 0) {
                result += spacing;
            }
        }
        if (MeasureSpec.EXACTLY == mode) {
            //match_parent 或者 精确大小
            result = size;
        }


        return result;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams makes XML margin attributes parse, but onLayout does not read
        // margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int height = getHeight();

        final int count = getChildCount();
        int currentChildOffsetLeft = 0;
        // Each child spans from the top to the group's height whatever its measured height, and
        // the left edge moves on by the child's width plus spacing: widths 40 and 24 with spacing
        // 8 are placed at 0..40 and 48..72. Padding is not applied.
        for (int i = 0; i < count; i++) {
            final View childView = getChildAt(i);
            final int childWidth = childView.getMeasuredWidth();
            childView.layout(currentChildOffsetLeft, 0,
                    currentChildOffsetLeft + childWidth, height);
            currentChildOffsetLeft += childWidth + spacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec, heightMeasureSpec),
                measureHeight(widthMeasureSpec, heightMeasureSpec));
    }
}
