/*
 * Shows a brightness card whose four icons grow into place while the percentage label slides down
 * and fades in; it then fades the icons to match a percentage. startAnimations runs the size and
 * margin animations together for animationDuration. A post delayed by that same duration then
 * plays a short scale bounce on the card. setProgress and setBrightness both lead to
 * updatePercent, which sets each icon's alpha by the quarter the percentage falls in and writes
 * the label. The views are bound in the constructor before either public method can run.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.uispecs.component.lighting.R;
import com.calverex.smart.uispecs.component.util.SpringScaleInterpolator;

public class SceneCustomerLightingManager extends IContentManager {
    private CardView card;
    private TextView percentText;
    private ImageView iconOne,iconTwo,iconThree,iconFour;

    private int animationDuration = 400; // Duration of the size and margin animations
    private int scaleDuration = 100; // Scaling duration

    /**
     * These start and end values are in dp and pass through dpToPx before animating: the label's
     * top margin runs from 0 to 18, and each icon's square side runs from its start value to its
     * end value.
     */
    private int textStart = 0, textEnd = 18;
    private int iconOneStart = 40, iconOneEnd = 330;
    private int iconTwoStart = 30, iconTwoEnd = 213;
    private int iconThreeStart = 22, iconThreeEnd = 117;
    private int iconFourStart = 15, iconFourEnd = 46;


    public SceneCustomerLightingManager(Context context) {
        super(context, R.layout.j, null);
        bindViews();
    }


    /**
     * Moves the view's top margin inside a ConstraintLayout and fades it in at the same time.
     * Alpha is the current value over end, so it reaches 1 exactly as the margin reaches end; for
     * the label, 0 to 18dp gives alpha 0 to 1.
     */
    private void animateMargin(final View view, int start, final int end, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(0, animatedValue, 0, 0);
                view.setAlpha(animatedValue / (float) end);
                view.requestLayout();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Width and height get the same value on each frame, so the view stays square as it grows.
     */
    private void animateSize(final View view, int start, final int end, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = animatedValue; // Animate height
                layoutParams.width = animatedValue; // Animate width
                view.requestLayout();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    private void bindViews() {
        card = rootView.findViewById(R.id.b);
        percentText = rootView.findViewById(R.id.u);


        iconOne = rootView.findViewById(R.id.d);
        iconTwo = rootView.findViewById(R.id.e);
        iconThree = rootView.findViewById(R.id.f);
        iconFour = rootView.findViewById(R.id.g);

    }


    /**
     * Brings the card from 95% to full size on both axes within scaleDuration ms, eased by
     * SpringScaleInterpolator.
     */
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
     * Each 25-point band lifts one icon, whose alpha is (percent − band start + 5) / 100. So 80
     * gives iconOne 0.10 and 100 gives 0.30, while 10, in the lowest band, gives iconFour (10 +
     * 55) / 100 = 0.65.
     */
    private void updatePercent(int percent) {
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
    }

    /**
     * Rounds to the nearest pixel; at density 2.0, 18dp becomes 36px and 330dp becomes 660px.
     */
    int dpToPx(int dp) {
        return Math.round(dp * rootView.getResources().getDisplayMetrics().density);
    }

    public void startAnimations() {

        animateSize(iconOne, dpToPx(iconOneStart), dpToPx(iconOneEnd), animationDuration);
        animateSize(iconTwo, dpToPx(iconTwoStart), dpToPx(iconTwoEnd), animationDuration);
        animateSize(iconThree, dpToPx(iconThreeStart), dpToPx(iconThreeEnd), animationDuration);
        animateSize(iconFour, dpToPx(iconFourStart), dpToPx(iconFourEnd), animationDuration);

        animateMargin(percentText, dpToPx(textStart), dpToPx(textEnd), animationDuration);

        // Delaying by animationDuration starts the bounce just as the size and margin animations,
        // which share that duration, finish.
        card.postDelayed(new Runnable() {
            @Override
            public void run() {
                playScaleBounce();
            }
        }, animationDuration);
    }

    public void setProgress(int percent) {
        updatePercent(percent);
    }

    public void setBrightness(int percent) {
        setProgress(percent);
    }

}
