/*
 * Shows a recommended-scene hint as a text view that fades and shrinks away when its text becomes
 * empty, and fades back in when new text arrives. updateRecommendText is the entry point: it
 * stores the text and picks hideView or showView. Each of those posts its work so it runs after
 * the current layout pass, then plays a 300 ms accelerating animation. calculatePadding caches the
 * horizontal and vertical space around the text, and is retried after every measure until both
 * values are non-zero.
 */
package com.tuya.smart.homepage.device.list.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.widget.AppCompatTextView;

/** 推荐场景提示view */

public class DeviceRecommendSceneView extends AppCompatTextView {

    public String recommendText = "";
    /**
     * Sum of side padding, right drawable width and two drawable gaps; zero means it has not been
     * computed yet.
     */
    public float paddingWidth;
    public float paddingHeight;

    public DeviceRecommendSceneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceRecommendSceneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        calculatePadding();
    }

    public final void hideView() {
        post(new Runnable() {
            @Override
            public void run() {

                // Size is captured once when the posted runnable runs, so the shrink scales down
                // from the laid-out size; for example, width 200 at interpolatedTime 0.5 gives 100
                // px and alpha 0.5.
                final int width = getWidth();
                final int height = getHeight();
                Animation animation = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        super.applyTransformation(interpolatedTime, t);
                        setAlpha((1.0f - interpolatedTime));
                        setWidth((int) (width * (1.0f - interpolatedTime)));
                        setHeight((int) (height * (1.0f - interpolatedTime)));
                        // setWidth and setHeight pin both the minimum and maximum size, so at the
                        // end the limits are reset to let the view size itself freely when shown
                        // again.
                        if (interpolatedTime > 0.99d) {
                            DeviceRecommendSceneView.this.setVisibility(GONE);
                            DeviceRecommendSceneView.this.setMinimumHeight(0);
                            DeviceRecommendSceneView.this.setMinimumWidth(0);
                            DeviceRecommendSceneView.this.setMaxHeight(Integer.MAX_VALUE);
                            DeviceRecommendSceneView.this.setMaxWidth(Integer.MAX_VALUE);
                        }
                    }
                };
                animation.setDuration(300);
                animation.setInterpolator(new AccelerateInterpolator());
                startAnimation(animation);
            }
        });
    }

    public final void calculatePadding() {
        // A zero in either value means measuring has not produced it yet; once both are set this
        // block is skipped.
        if (paddingHeight == 0 || paddingWidth == 0) {
            // Index 2 is the right drawable, which the layout must provide. Example: padding 8 +
            // 8, drawable 24 and drawable padding 4 give 8 + 8 + 24 + 2 * 4 = 48.
            float drawableWidth = getCompoundDrawables()[2].getIntrinsicWidth();
            String drawableMessage = "drawableWidth:" + drawableWidth;
            paddingWidth = getPaddingLeft() + getPaddingRight() + drawableWidth + 2 * getCompoundDrawablePadding();
            paddingHeight = getPaddingTop() + getPaddingBottom();
            String paddingMessage = "paddingWidth:" + paddingWidth + ",paddingHeight:" + paddingHeight;
        }
    }

    public final void showView() {
        post(new Runnable() {
            @Override
            public void run() {
                // Clears the size limits left by a previous hide and starts fully transparent, so
                // the fade-in begins from nothing.
                setAlpha(0f);
                setMinimumHeight(0);
                setMinimumWidth(0);
                setMaxHeight(Integer.MAX_VALUE);
                setMaxWidth(Integer.MAX_VALUE);
                setVisibility(VISIBLE);
                setText(recommendText);
                Animation animation = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        super.applyTransformation(interpolatedTime, t);

                        DeviceRecommendSceneView.this.setAlpha(interpolatedTime);
                    }
                };
                animation.setDuration(300);
                animation.setInterpolator(new AccelerateInterpolator());
                startAnimation(animation);
            }
        });
    }

    public void updateRecommendText(String text) {
        String updateMessage = "updateRecommendText:lastText:" + recommendText + ",text:" + text;
        // Unchanged text skips the animation, so repeated updates don't replay it;
        // TextUtils.isEmpty below treats null as empty too.
        if (recommendText.equals(text)) {
            return;
        }
        recommendText = text;
        if (TextUtils.isEmpty(text)) {
            hideView();
        } else {
            showView();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding depends on resolved drawables and padding values, so it is retried once
        // measuring has run.
        calculatePadding();
    }
}
