/*
 * Holds a brightness panel: a card, a percentage label, four icons and a seek bar, plus the
 * current progress shared with BrightnessChangeListener and ConfirmClickListener. setProgress
 * stores the value and calls updateAlphas, which fades the icons by quarter, writes the label and
 * moves the seek bar. ConfirmClickListener later passes the stored progress to onConfirm.
 * startAnimations grows the card's height and slides the label in, then bounces the card once both
 * finish. listener and progress are package-visible, so those two listeners can reach them
 * directly.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import com.calverex.smart.uispecs.component.util.SpringScaleInterpolator;

public class SceneLightingManager extends IContentManager {

    private CardView card;
    private TextView percentText;
    private ImageView iconOne,iconTwo,iconThree,iconFour;
    private AppCompatSeekBar seekBar;

    /**
     * Receives the confirm and brightness callbacks made by ConfirmClickListener and
     * BrightnessChangeListener; when null, both callbacks are skipped.
     */
    OnSceneLightingListener listener;

    public interface OnSceneLightingListener {

        void onConfirm(int progress);

        void onBrightnessChanged(int progress);

    }

    /**
     * Last value passed to setProgress; read by ConfirmClickListener on confirm.
     */
    int progress;

    private int animationDuration;
    private int scaleDuration;
    private int cardStart, cardEnd;
    private int textStart;
    private int textEnd;

    protected SceneLightingManager() {
        super(null, 0, null);
    }


    /**
     * Moves the right margin inside a FrameLayout while fading the view in. Alpha is the current
     * value over end, so it reaches 1 as the margin reaches end.
     */
    private void animateMargin(final View view, int start, final int end, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(0, 0, animatedValue, 0);
                view.setAlpha(animatedValue / (float) end);
                view.requestLayout();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Changes only the height, so the card keeps its width while it grows.
     */
    private void animateHeight(final View view, int start, final int end, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = animatedValue; // Animate height
                view.requestLayout();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }


    private void playScaleBounce() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, "scaleX", 0.95f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, "scaleY", 0.95f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(scaleDuration);
        set.setInterpolator(new SpringScaleInterpolator(0.4f));
        set.playTogether(scaleX, scaleY);
        set.start();
    }
    /**
     * Within each 25-point band, one icon's alpha is (percent − band start + 5) / 100; for
     * example, 60 gives iconTwo 0.15. Below 25, iconFour gets (percent + 55) / 100, so 0 gives
     * 0.55.
     */
    private void updateAlphas(int percent) {
        if (percent - 75.0f >= 0) {
            iconOne.setAlpha((percent-75.0f + 5.0f) / 100);
            iconTwo.setAlpha((0.3f));
            iconThree.setAlpha((0.3f));
            iconFour.setAlpha((0.8f));
        }else if (percent - 50.0f >= 0) {
            iconOne.setAlpha((0.05f));
            iconTwo.setAlpha((percent-50.0f + 5.0f) / 100);
            iconThree.setAlpha((0.3f));
            iconFour.setAlpha((0.8f));
        }else if (percent - 25.0f >= 0) {
            iconOne.setAlpha((0.05f));
            iconTwo.setAlpha((0.05f));
            iconThree.setAlpha((percent-25.0f + 5.0f) / 100);
            iconFour.setAlpha((0.8f));
        }else{
            iconOne.setAlpha((0.05f));
            iconTwo.setAlpha((0.05f));
            iconThree.setAlpha((0.05f));
            iconFour.setAlpha((percent+55.0f) / 100);
        }

        percentText.setText(percent + "%");
        // SeekBar notifies an attached change listener only when the value actually changes. So a
        // BrightnessChangeListener that calls back into setProgress with the same value stops the
        // loop here.
        seekBar.setProgress(percent);
    }

    /**
     * Rounds dp times density; at density 3.0, 10dp is 30px.
     */
    int dpToPx(int dp) {
        return Math.round(dp * rootView.getResources().getDisplayMetrics().density);
    }

    public void startAnimations() {
        // Step 1: Height animation for card
        animateHeight(card, dpToPx(cardStart), dpToPx(cardEnd), animationDuration);

        // Step 2: Alpha and margin animation for text
        animateMargin(percentText, dpToPx(textStart), dpToPx(textEnd), animationDuration);

        // Step 3: After animations end, trigger scale bounce
        card.postDelayed(new Runnable() {
            @Override
            public void run() {
                playScaleBounce();
            }
        }, animationDuration);
    }

    public void setProgress(int percent) {
        progress = percent;
        updateAlphas(percent);
    }

}
