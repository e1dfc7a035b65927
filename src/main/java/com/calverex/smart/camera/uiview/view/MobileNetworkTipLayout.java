/*
 * Shows a mobile-network tip banner that stays fully opaque for most of a ten-second alpha
 * animation, then fades out and hides itself. show() builds the animator on first use; later calls
 * cancel it and start it again from the beginning. The close icon cancels the animation and hides
 * the banner at once. Detaching from the window cancels the animator and drops it, so the next
 * show() builds a fresh one with its listener.
 */
package com.calverex.smart.camera.uiview.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class MobileNetworkTipLayout extends LinearLayout {

    private TextView mTip;
    private ImageView mClose;
    private ObjectAnimator alphaAnimator;

    public MobileNetworkTipLayout(Context context) {
        super(context);
        initView(context);
    }

    public MobileNetworkTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MobileNetworkTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Android's cancel() on a running animator also calls onAnimationEnd, which sets GONE. The
     * start() that follows calls onAnimationStart, which sets VISIBLE again, so the tip restarts
     * at full opacity.
     */
    private void alphaAnimation() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator.start();
        } else {
            // The four keyframes split the animated fraction into three equal segments. Alpha
            // holds at 1 through the first two segments and falls to 0 only in the last one.
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 1, 1, 0);
            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // This runs on cancel as well as on normal completion, so any cancel of a
                    // running fade leaves the view GONE.
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            alphaAnimator.setDuration(10000);
            alphaAnimator.start();
        }
    }


    /**
     * The layout is inflated with this view as its attached root, so rootView is this layout and
     * the lookups search its new children.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes4.camera_mobile_network_tip_layout, this, true);
        mTip = rootView.findViewById(IdRes2.camera_network_tip);
        mClose = rootView.findViewById(IdRes2.camera_network_tip_close);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (alphaAnimator != null) {
                    alphaAnimator.cancel();
                }
                // The animator may be null or not yet running, and then cancel() hides nothing, so
                // the view is hidden explicitly here.
                setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the field makes the next alphaAnimation() take the create branch rather than
        // restart a cancelled animator.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    public void setText(String text) {
        if (mTip != null) {
            mTip.setText(text);
        }
    }

    public void show() {
        alphaAnimation();
    }
}
