/*
 * A banner built in code: a fixed-size button pinned right and a tip text on the left, both
 * vertically centered over a drawable background. showTip replaces the tip text when given a
 * non-empty description and, if asked, runs a fade that shows the banner, holds it opaque, then
 * fades it out and hides it. The title argument is not used. Detaching from the window cancels the
 * animator and drops it, so the next tip builds a new one.
 */
package com.calverex.smart.homearmed.camera.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.security.camera.R;

public class PhotoLayout extends RelativeLayout {

    private ObjectAnimator fadeAnimator;
    private TextView descriptionView;
    private TextView photoButton;

    public PhotoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void startFadeAnimation() {
        // A fade that was made before is cancelled and started again from the beginning, so each
        // new tip gets the full three seconds.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.start();
        } else {
            // The keyframes 1, 1, 1, 0 are evenly spaced over the animation's progress, so alpha
            // stays at 1 for the first two thirds and falls to 0 in the last third.
            fadeAnimator = ObjectAnimator.ofFloat(this, "alpha",
                    1.0f, 1.0f, 1.0f, 0.0f);
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility follows the animation: the banner is shown as it starts.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The banner is set GONE when the fade ends, so it disappears after each tip.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fadeAnimator.setDuration(3 * 1000L);
            fadeAnimator.start();
        }
    }

    private void initViews(Context context) {
        setBackgroundResource(R.drawable.camera_photo_layout_bg);
        photoButton = new TextView(context);
        // Button size and right margin come from dimension resources, and the two rules pin the
        // button to the right edge, vertically centered.
        LayoutParams parma1 = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.camera_photo_btn_width), getResources().getDimensionPixelOffset(R.dimen.camera_photo_btn_height));
        parma1.rightMargin = getResources().getDimensionPixelOffset(R.dimen.camera_photo_margin);
        parma1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        parma1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        photoButton.setBackgroundResource(R.drawable.camera_photo_btn_bg);
        photoButton.setGravity(Gravity.CENTER);
        photoButton.setText(R.string.camera_photo_btn_text);
        photoButton.setTextColor(Color.parseColor("#1989FA"));
        // The unit is COMPLEX_UNIT_PX because getDimension already returns pixels; passing the
        // value as sp would scale it a second time.
        photoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.camera_photo_text_size));
        photoButton.setLayoutParams(parma1);

        addView(photoButton);

        descriptionView = new TextView(context);
        LayoutParams parma2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parma2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        parma2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.camera_photo_margin);
        // The tip has no rule placing it relative to the button, so this right margin alone limits
        // how far its text reaches; long text is cut with an ellipsis after two lines.
        parma2.rightMargin = getResources().getDimensionPixelOffset(R.dimen.camera_photo_tip_margin_right);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setMaxLines(2);
        descriptionView.setGravity(Gravity.CENTER_VERTICAL);
        descriptionView.setText(R.string.camera_photo_tip_text);
        descriptionView.setTextColor(getResources().getColor(R.color.camera_photo_tip_color));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.camera_photo_text_size));
        descriptionView.setLayoutParams(parma2);

        addView(descriptionView);
    }

    public void showTipAnimated(String title, String description) {
        showTip(title, description, true);
    }

    public void showTip(String title, String description, boolean needAnim) {
        // A null or empty description keeps the current text.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
        }
        // Without needAnim, only the text changes and the banner's visibility is left as it is.
        if (needAnim) {
            startFadeAnimation();
        }
    }

    public View getPhotoBtn() {
        return photoButton;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops a running fade, and clearing the field makes the next startFadeAnimation
        // build a fresh animator with its listener.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }
}
