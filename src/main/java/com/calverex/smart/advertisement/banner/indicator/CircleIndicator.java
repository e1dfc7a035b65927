/*
 * Draws one circle per page in a horizontal row: the current page's circle in the selected size
 * and color, the rest in the normal size and color. onMeasure derives the radii, the shared
 * vertical center and the row's size from the config. onDraw then lays the circles out left to
 * right using those values.
 */
package com.calverex.smart.advertisement.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleIndicator extends BaseIndicator {


    public int normalRadius;
    public int selectedRadius;
    public int centerY;
    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalRadius = config.getNormalSize() / 2;
        selectedRadius = config.getSelectedSize() / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getPageCount();
        // With zero or one page, nothing is drawn.
        if (count <= 1) {
            return;
        }
        float left = 0;
        for (int i = 0; i < count; i++) {
            paint.setColor(config.getCurrentPage() == i ? config.getSelectedColor() : config.getNormalColor());
            int size = config.getCurrentPage() == i ? config.getSelectedSize() : config.getNormalSize();
            float radius = config.getCurrentPage() == i ? selectedRadius : normalRadius;
            canvas.drawCircle(left + radius, centerY, radius, paint);
            // Advance by this circle's full diameter plus the spacing. With normal size 8,
            // selected size 12, spacing 4 and page 0 current, three pages get centers at 6, 20 and
            // 32.
            left += size + config.getSpacing();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = config.getPageCount();
        if (count <= 1) {
            // With one page or fewer, the size set by super.onMeasure is kept.
            return;
        }
        normalRadius = config.getNormalSize() / 2;
        selectedRadius = config.getSelectedSize()/ 2;


        // All circles share this center line, the larger radius, so smaller circles sit vertically
        // centered in the row.
        centerY = Math.max(selectedRadius, normalRadius);

        // Width is count-1 normal diameters, count-1 gaps and one selected diameter; height is the
        // larger diameter. With 3 pages, sizes 8 and 12, and spacing 4, that gives 16+8+12 = 36
        // wide and 12 high.
        setMeasuredDimension((config.getNormalSize()*(count-1) + config.getSpacing() * (count - 1)
                        + config.getSelectedSize()),
                Math.max(config.getNormalSize(), config.getSelectedSize()));

    }
}
