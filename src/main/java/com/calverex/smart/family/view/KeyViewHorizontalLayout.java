/*
 * Places its children in one horizontal row. Each child is top-aligned at the top padding and laid
 * out in child order. During measuring, the first visible child whose layout params are flagged
 * primary is measured first and may use all the available width. The other visible children then
 * share whatever width remains, in child order. onLayout reuses those measured widths together
 * with the left and right margins. The primary flag comes from styled attributes on LayoutParams.
 */
package com.calverex.smart.family.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.family.main.view.R;

public class KeyViewHorizontalLayout extends ViewGroup {

    public KeyViewHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected KeyViewHorizontalLayout.LayoutParams generateDefaultLayoutParams() {
        // Default params are wrap-content in both directions and not primary.
        return new KeyViewHorizontalLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Params converted from another type are never primary.
        return new KeyViewHorizontalLayout.LayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        // offset is the running x position, which starts at the left padding and grows past each
        // child and its margins.
        int offset = getPaddingLeft();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children that are GONE take no space, which matches how onMeasure skips them.
            if (child.getVisibility() != GONE) {
                KeyViewHorizontalLayout.LayoutParams lp =
                        (KeyViewHorizontalLayout.LayoutParams) child.getLayoutParams();

                offset += lp.leftMargin;

                // Top and bottom margins are ignored; every child starts at the top padding.
                int childTop = getPaddingTop();
                int childLeft = offset;
                int childRight = childLeft + child.getMeasuredWidth();
                int childBottom = childTop + child.getMeasuredHeight();

                child.layout(childLeft, childTop, childRight, childBottom);

                // Layout follows child index order, so the primary child stays at its own position
                // in the row even though it was measured first.
                offset += child.getMeasuredWidth() + lp.rightMargin;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes of the specs are used here, so an UNSPECIFIED size still acts as the
        // limit.
        int availableWidth =
                View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int availableHeight =
                View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int width = 0;

        int count = getChildCount();

        View primary = null;

        // The first visible primary child is measured before the others
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Only the first visible child flagged primary gets this treatment; any later primary
            // child is measured in the second loop like the rest.
            if (child.getVisibility() != GONE && lp.primary) {
                primary = child;
                int totalMargin = lp.leftMargin + lp.rightMargin;

                // The primary child gets the full available width minus its own margins, so its
                // siblings cannot shrink it.
                child.measure(
                        MeasureSpec.makeMeasureSpec(availableWidth - totalMargin, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY));

                width += totalMargin + child.getMeasuredWidth();
                break;
            }
        }

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Skips the primary child so it is not measured a second time.
            if (child != primary && child.getVisibility() != GONE) {
                KeyViewHorizontalLayout.LayoutParams lp =
                        (KeyViewHorizontalLayout.LayoutParams) child.getLayoutParams();
                int totalMargin = lp.leftMargin + lp.rightMargin;

                // Each child gets the width still left after the primary and the earlier children.
                // For example, with 300 available and 120 already used, a child with 10 px of
                // margins gets at most 170. Once the row is full the width is held at 0, not
                // negative.
                child.measure(
                        MeasureSpec.makeMeasureSpec(Math.max(0, availableWidth - width - totalMargin), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY));

                width += totalMargin + child.getMeasuredWidth();
            }
        }

        // An exact width spec is kept as given. Otherwise the width is the sum of the children's
        // widths and margins plus the padding; the height spec is always passed through unchanged.
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(
                    MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new KeyViewHorizontalLayout.LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Defaults to false when the attribute is absent and for params built in code.
         */
        boolean primary = false;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            // Margins are read by the super constructor; only the primary flag is read here.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.d);
            primary = a.getBoolean(R.styleable.e, false);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }
    }
}
