/*
 * The base class of the design system's list divider (HorizontalDividerItemDecoration, beside it in
 * this package), which the first commit lacks. Written from its callers: a divider drawn by a paint,
 * a colour or a drawable below each item of a list, sized by its size provider; the builder takes a
 * colour and a size resource.
 */
package com.tuya.smart.uispecs.component.recyclerView.decorator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one divider per attached list item, with its look fixed once in the constructor: a paint
 * provider wins over a colour provider, and with neither the drawable provider is used. Subclasses
 * decide where each divider lies (getDividerBound) and how much room each item reserves
 * (setItemOffsets).
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected enum DividerType {
        DRAWABLE, PAINT, COLOR
    }

    /**
     * Stays DRAWABLE when neither a paint nor a colour was given; then onDraw dereferences
     * drawableProvider, so that provider must be set.
     */
    protected DividerType dividerType = DividerType.DRAWABLE;
    protected PaintProvider paintProvider;
    protected ColorProvider colorProvider;
    protected DrawableProvider drawableProvider;
    protected SizeProvider sizeProvider;
    /**
     * A single paint is shared by the COLOR case and recoloured for each item as it is drawn.
     */
    private final Paint paint = new Paint();

    /**
     * The builder's providers are private, but this class can read them because the builder is
     * nested inside it.
     */
    protected FlexibleDividerDecoration(BaseBuilder<?> builder) {
        paintProvider = builder.paintProvider;
        colorProvider = builder.colorProvider;
        drawableProvider = builder.drawableProvider;
        sizeProvider = builder.sizeProvider;
        if (paintProvider != null) {
            dividerType = DividerType.PAINT;
        } else if (colorProvider != null) {
            dividerType = DividerType.COLOR;
            if (sizeProvider == null) {
                // A colour without a size draws a hairline and reserves no gap.
                sizeProvider = (position, parent) -> 0;
            }
        }
    }

    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children now attached are visited; a child without an adapter position, such as
        // one being removed, gets no divider.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Rect bounds = getDividerBound(position, parent, child);
            switch (dividerType) {
                case DRAWABLE:
                    Drawable drawable = drawableProvider.dividerDrawable(position, parent);
                    drawable.setBounds(bounds);
                    drawable.draw(c);
                    break;
                case PAINT:
                    // The line runs from the bound's top-left to its bottom-right; for a bound of
                    // (0, 100, 300, 101) that is (0, 100) to (300, 101), with the stroke taken
                    // from the provided paint.
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paintProvider.dividerPaint(position, parent));
                    break;
                case COLOR:
                    paint.setColor(colorProvider.dividerColor(position, parent));
                    if (sizeProvider != null) {
                        // The size becomes the stroke width, so a size of 2 px draws a 2 px line
                        // and a size of 0 draws a hairline.
                        paint.setStrokeWidth(sizeProvider.dividerSize(position, parent));
                    }
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position is passed on unchecked, so setItemOffsets can receive
        // RecyclerView.NO_POSITION (-1).
        setItemOffsets(outRect, parent.getChildAdapterPosition(view), parent);
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable dividerDrawable(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    @SuppressWarnings("unchecked")
    public static class BaseBuilder<T extends BaseBuilder<T>> {
        protected final Context context;
        protected final Resources resources;
        private PaintProvider paintProvider;
        private ColorProvider colorProvider;
        private DrawableProvider drawableProvider;
        private SizeProvider sizeProvider;

        public BaseBuilder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        public T color(final int color) {
            colorProvider = (position, parent) -> color;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            // The dimension is turned into pixels once, when this is called, and every position
            // then gets that same size.
            final int size = resources.getDimensionPixelSize(sizeId);
            sizeProvider = (position, parent) -> size;
            return (T) this;
        }

        /** A divider with neither paint, colour nor drawable is an error. */
        protected void checkBuilderParams() {
            // Subclasses call this before building; it checks only that a look was given, not the
            // size.
            if (paintProvider == null && colorProvider == null && drawableProvider == null) {
                throw new IllegalArgumentException("no divider paint, colour or drawable");
            }
        }
    }
}
