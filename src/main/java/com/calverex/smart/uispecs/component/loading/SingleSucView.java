package com.calverex.smart.uispecs.component.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A done mark that plays once over a scene when it has run: a check that fades in.
 */
public class SingleSucView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SingleSucView(Context context) {
        this(context, null);
    }

    public SingleSucView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
    }

    /** Fades the check in; the listener hears the animation's end. */
    public void playSuccess(Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animator.setDuration(400);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        paint.setStrokeWidth(Math.max(2f, Math.min(w, h) / 12f));
        canvas.drawLine(w * 0.25f, h * 0.5f, w * 0.42f, h * 0.67f, paint);
        canvas.drawLine(w * 0.42f, h * 0.67f, w * 0.75f, h * 0.33f, paint);
    }
}
