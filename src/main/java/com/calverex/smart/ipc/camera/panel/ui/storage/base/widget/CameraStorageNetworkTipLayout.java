/*
 * A tip bar whose text is set from outside and which, once shown, stays opaque and then fades out
 * and hides itself. One ObjectAnimator on alpha is built on the first showTip and reused after
 * that. Its listener makes the view visible when it starts and gone when it ends. The close icon
 * and detaching from the window both cancel it, and detaching also drops it.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.panel.ui.R;

public class CameraStorageNetworkTipLayout extends LinearLayout {

    private TextView tipText;
    private ImageView closeIcon;

    private ObjectAnimator fadeAnimator;

    public CameraStorageNetworkTipLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 显示提示语并启动动画
     */
    public void showTip() {
        startFadeAnimation();
    }

    private void startFadeAnimation() {
        // 先取消之前的动画
        if (fadeAnimator != null) {
            // cancel() also delivers onAnimationEnd, which sets GONE, and the start() right after
            // sets VISIBLE again, so each showTip restarts the full run from alpha 1.
            fadeAnimator.cancel();
            fadeAnimator.start();
        } else {
            // Four evenly spaced keyframes 1,1,1,0 hold alpha at 1 for the first two thirds of the
            // animation's progress and fade it to 0 in the last third.
            fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 1.0f, 1.0f, 0.0f);

            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            fadeAnimator.setDuration(10000);
            fadeAnimator.start();
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.v, this, true);

        tipText = findViewById(R.id.A);
        closeIcon = findViewById(R.id.B);

        // 点击关闭按钮隐藏提示
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fadeAnimator != null) {
                    fadeAnimator.cancel();
                }
                setVisibility(GONE);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            // Nulling the animator makes the next showTip create a fresh animator and listener
            // after reattachment.
            fadeAnimator = null;
        }
    }

    public void setText(String text){
        if(tipText != null){
            tipText.setText(text);
        }
    }
}
