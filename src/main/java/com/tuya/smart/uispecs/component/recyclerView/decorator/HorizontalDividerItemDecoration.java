package com.tuya.smart.uispecs.component.recyclerView.decorator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This {@link HorizontalDividerItemDecoration} class decorates actual divider of each item. This class extends {@link
 * FlexibleDividerDecoration} class and provides attributes about horizontal dividers which are visible in its layout.
 * Actual divider can be set in one of {@link PaintProvider}, {@link DrawableProvider}, {@link SizeProvider} class.
 * Margin each divider can also be set with {@link MarginProvider}.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    /**
     * Must not be null. The builder defaults to zero margins, but setMarginProvider(null) makes
     * getDividerBound throw.
     */
    public MarginProvider marginProvider;

    public HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        marginProvider = Builder.getMarginProvider(builder);
    }

    @Override
    public Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        int translationX = (int) child.getTranslationX();
        int translationY = (int) child.getTranslationY();

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Example: width 1080, padding 16 on each side, margins 24 on each side and no shift give
        // left 40 and right 1040.
        bounds.left = parent.getPaddingLeft() + marginProvider.dividerLeftMargin(position, parent) + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - marginProvider.dividerRightMargin(position, parent)
                + translationX;

        int size = measureDivider(position, parent);

        // A drawable fills a rect of the full size below the child, e.g. bottom 300 and size 2
        // give 300 to 302. Otherwise the bound is a zero-height line at the middle of that gap,
        // e.g. size 4 gives top = bottom = 302.
        if (dividerType == DividerType.DRAWABLE) {
            bounds.top = child.getBottom() + params.bottomMargin + translationY;
            bounds.bottom = bounds.top + size;
        } else {
            bounds.top = child.getBottom() + params.bottomMargin + size / 2 + translationY;
            bounds.bottom = bounds.top;
        }
        return bounds;
    }

    @Override
    public void setItemOffsets(Rect rect, int position, RecyclerView parent) {
        // Reserves the divider height below every item, so each item gets a gap equal to its
        // divider.
        rect.set(0, 0, 0, measureDivider(position, parent));
    }

    /**
     * Paint wins over size, and size wins over drawable. A stroke width such as 2.5 truncates to
     * 2. With no provider set this throws.
     */
    public final int measureDivider(int position, RecyclerView parent) {
        int size;
        if (paintProvider != null) { // PaintProvider
            size = (int) (paintProvider.dividerPaint(position, parent).getStrokeWidth());
        } else if (sizeProvider != null) { // SizeProvider
            size = sizeProvider.dividerSize(position, parent);
        } else if (drawableProvider != null) { // DrawableProvider
            size = drawableProvider.dividerDrawable(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
        return size;
    }

    public interface MarginProvider {
        /**
         * Returns the right margin of a divider. A unit of the value is pixel. The margin is applied to a divider which
         * will be placed at the {@code position}th item. {@code position} is started zero.
         *
         * @param position Position of a divider margin applied to.
         * @param parent   Current RecyclerView which {@code FlexibleDividerDecoration} is applied to.
         * @return Right margin of a divider.
         */
        int dividerRightMargin(int position, RecyclerView parent);

        /**
         * Returns the left margin of a divider. A unit of the value is pixel. The margin is applied to a divider which
         * will be placed at the {@code position}th item. {@code position} is started with zero.
         *
         * @param position Position of a divider margin applied to.
         * @param parent   Current RecyclerView which {@code FlexibleDividerDecoration} is applied to.
         * @return Left margin of a divider.
         */
        int dividerLeftMargin(int position, RecyclerView parent);
    }

    public static class Builder extends FlexibleDividerDecoration.BaseBuilder<Builder> {

        /**
         * Default gives every divider zero left and right margins.
         */
        public MarginProvider marginProvider = new MarginProvider() {
            @Override
            public int dividerRightMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int dividerLeftMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        /**
         * Constructor.
         *
         * @param context The {@code Context} to use.
         */
        public Builder(Context context) {
            super(context);
        }

        /**
         * Used by the decoration constructor to take the provider from the builder.
         */
        public static MarginProvider getMarginProvider(Builder builder) {
            return builder.marginProvider;
        }

        /**
         * Creates a {@code HorizontalDividerItemDecoration} with the specified parameters.
         *
         * @return A new {@link HorizontalDividerItemDecoration}.
         */
        public HorizontalDividerItemDecoration build() {
            // Parameters are checked before the decoration is built.
            checkBuilderParams();
            return new HorizontalDividerItemDecoration(this);
        }

        /**
         * Sets a margin of dividers according to their position. Each value unit of parameters is pixel, not dp.
         * So you must convert dp to pixel if you set magin value with dimension value.
         *
         * @param leftMargin  Left margin of a divider.
         * @param rightMargin Right margin of a divider.
         * @return This {@link Builder} Object to allow for chaining of calls to set methods.
         */
        public Builder setMargins(final int leftMargin, final int rightMargin) {
            // The same pixel margins apply at every position.
            return setMarginProvider(new MarginProvider() {
                @Override
                public int dividerLeftMargin(int position, RecyclerView parent) {
                    return leftMargin;
                }

                @Override
                public int dividerRightMargin(int position, RecyclerView parent) {
                    return rightMargin;
                }
            });
        }

        /**
         * Sets a margin provider of dividers.
         *
         * @param provider A margin provider of dividers.
         * @return This {@link Builder} Object to allow for chaining of calls to set methods.
         */
        public Builder setMarginProvider(MarginProvider provider) {
            // Last call wins, so this replaces a provider set earlier by setMargins or
            // setMarginResources.
            marginProvider = provider;
            return this;
        }

        /**
         * Sets a same margin on both sides of dividers. A resource id is used in this method.
         *
         * @param margin Resource id of left and right margin of a divider.
         * @return This {@link Builder} Object to allow for chaining of calls to set methods.
         */
        public Builder setMargin(final int margin) {
            // One dimension resource id is used for both the left and right margins.
            return setMarginResources(margin, margin);
        }

        /**
         * Sets a margin of dividers according to their position. Resource ids are used in this method.
         *
         * @param leftMarginId  Resource id of left margin of a divider.
         * @param rightMarginId Resource id of right margin of a divider.
         * @return This {@link Builder} Object to allow for chaining of calls to set methods.
         */
        public Builder setMarginResources(final int leftMarginId, final int rightMarginId) {
            // Resources are resolved to pixels once, when this method is called, not at each
            // layout pass.
            return setMargins(resources.getDimensionPixelSize(leftMarginId), resources.getDimensionPixelSize(rightMarginId));
        }
    }

    /**
     * The builder under the names that the older gateway dialog calls: {@code setColor} the colour, {@code setSizeResId} the
     * size by its dimension and {@code showLastDivider} shows the last item's divider too (this decoration draws one under every
     * item).
     */
    public static class a extends Builder {
        public a(Context context) {
            super(context);
        }

        public a setColor(int color) {
            color(color);
            return this;
        }

        public a setSizeResId(int sizeId) {
            sizeResId(sizeId);
            return this;
        }

        public a showLastDivider() {
            return this;
        }
    }
}
