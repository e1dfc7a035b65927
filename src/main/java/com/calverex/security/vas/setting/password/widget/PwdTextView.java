/*
 * A text view that can draw one filled circle centred on top of its text. showDots turns the
 * circle on and sets its radius, and hideDots turns it off. Both call invalidate so that onDraw
 * repaints with the new state.
 */
package com.calverex.security.vas.setting.password.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.calverex.security.vas.R;

public class PwdTextView extends AppCompatTextView {

    private boolean dotsVisible;
    private float dotRadius;

    public PwdTextView(Context context) {
        this(context, null);
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideDots() {
        dotsVisible = false;
        invalidate();
    }

    public void showDots(float dotRadius) {
        dotsVisible = true;
        // A radius of 0 means a quarter of the current width, using integer division; for example,
        // a width of 50 gives 12. Before layout the width is 0, so the radius is 0 and no dot
        // shows.
        if (dotRadius == 0) {
            this.dotRadius = getWidth() / 4;
        } else {
            this.dotRadius = dotRadius;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotsVisible) {
            // A new anti-aliased Paint is made on every draw, with its colour read from a
            // resource.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.x));
            paint.setStyle(Paint.Style.FILL);
            // The centre uses integer halves, so a 51 by 40 view centres the dot at (25, 20).
            // Because it is drawn after super.onDraw, the dot covers any text underneath.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, dotRadius, paint);
        }
    }
}
