/*
 * Wraps an AlertDialog holding a CircleProgressView as a modal progress indicator. The indicator
 * starts out spinning and later switches to animated values. The constructor builds the whole
 * dialog, so the setters work before show. The first call to setAnimatedProgress,
 * setProgressWithDuration or reset stops the spin, guarded by animationStarted. The circle's state
 * callbacks are tracked in state, so finishListener fires only when an animation ending at 100 or
 * more goes idle. show and dismissDialog act only when context is an Activity that is not
 * finishing.
 */
package com.tuya.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.circleprogress.AnimationStateChangedListener;
import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView;

import com.tuya.smart.uispecs.component.circleprogress.AnimationState;
import androidx.appcompat.app.AlertDialog;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.TypefaceProvider;
import unnamed.UiSpecsId;
import unnamed.UiSpecsLayout;

/**
 * 进度条
 */
public class ProgressView {
    public final Context context;
    public AlertDialog dialog;
    public CircleProgressView circleView;
    public TextView cutOffView;
    public TextView tipView;
    /**
     * Checked by the back-key listener; only disableCancel changes it, and nothing sets it back to
     * true.
     */
    public boolean cancelable = true;
    /**
     * True while the circle is in the indeterminate spin started in initDialog.
     */
    public boolean animationStarted;
    public OnAnimationFinishListener finishListener;
    /**
     * Last animation state reported by the circle, compared with each new report to detect the end
     * of an animation.
     */
    public AnimationState state = AnimationState.IDLE;
    /**
     * Pixel width written to the dialog window in show, 195dp converted for this context.
     */
    public int dialogWidth = 0;

    public ProgressView(Context context) {
        this.context = context;
        dialogWidth = Utils.dpToPx(context, 195);
        initDialog();
    }

    public final void initDialog() {
        View view = LayoutInflater.from(context).inflate(UiSpecsLayout.uispces_dialog_progress, null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        //透明的背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cutOffView = (TextView) view.findViewById(UiSpecsId.tv_upgrade_device_cut_off);
        tipView = (TextView) view.findViewById(UiSpecsId.tv_upgrade_progress_tip);
        // Both text views start hidden; nothing here makes them visible again, and their setters
        // change text only.
        cutOffView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        circleView = (CircleProgressView) view.findViewById(UiSpecsId.circleView);
        circleView.setTextTypeface(TypefaceProvider.getTypeface(context));
        circleView.setValue(0);
        circleView.startSpinning();
        circleView.setBarWidth(7);

        circleView.setOnAnimationStateChangedListener(new AnimationStateChangedListener() {
            @Override
            public void onAnimationStateChanged(AnimationState animationState) {
                //由动画变为空闲态，调用完成回调
                if (state == AnimationState.ANIMATING && animationState == AnimationState.IDLE && finishListener != null) {
                    // Example: setAnimatedProgress(100) moves the circle through ANIMATING to IDLE
                    // at value 100, so the listener fires; an animation ending at 60 fires
                    // nothing.
                    CircleProgressView circle = circleView;
                    if (circle != null && circle.getCurrentValue() >= 100) {
                        finishListener.onAnimationFinish();
                    }
                }
                // Stored after the check, so the next callback is compared against this state
                // rather than the one before it.
                state = animationState;
            }
        });

        // Records that the circle is in spin mode, so the first progress setter or reset knows to
        // stop it.
        animationStarted = true;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on a non-cancelable dialog is consumed. On a cancelable one, the dialog is
                // cancelled, firing any cancel listener, and false is returned. Other keys pass
                // through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!cancelable) {
                        // 不处理
                        return true;
                    } else {
                        // 退出
                        ProgressView.this.dialog.cancel();
                    }
                }
                return false;
            }
        });
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismissDialog() {
        // Skipped when the dialog is not showing, when context is not an Activity, or when that
        // Activity is finishing.
        if (isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * 重置进度并关闭对话框
     */
    public void reset() {
        // Leaves spin mode, zeroes the value and sets state to IDLE before dismissing, so a later
        // animation starts from a clean state.
        if (animationStarted) {
            circleView.stopSpinning();
            animationStarted = false;
        }

        circleView.setValue(0);
        circleView.clearAnimation();
        state = AnimationState.IDLE;
        dismissDialog();
    }

    public void setBarColor(int color) {
        circleView.setBarColor(color);
        circleView.setSpinBarColor(color);
    }

    public void setRimColor(int color) {
        circleView.setRimColor(color);
    }

    public void disableCancel() {
        cancelable = false;
    }

    public void setFinishListener(OnAnimationFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setOnCancelListener(cancelListener);
        }
    }

    public void setCutOffText(String text) {
        // setText is skipped when the text is unchanged, avoiding a redundant update.
        if (!cutOffView.getText().equals(text)) {
            cutOffView.setText(text);
        }
    }

    public void show() {
        if (!isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
            // The width is written to the window after show, replacing the layout's width with
            // dialogWidth.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            //设置宽度
            lp.width = dialogWidth;
            dialog.getWindow().setAttributes(lp);
        }
    }

    public void setAnimatedProgress(int i) {
        // Only the first progress call after construction or reset leaves spin mode; later calls
        // just animate from the current value.
        if (animationStarted) {
            circleView.stopSpinning();
            animationStarted = false;
        }

        circleView.setValueAnimated(i);
    }

    public void setProgressWithDuration(int i, long duration) {
        if (animationStarted) {
            circleView.stopSpinning();
            animationStarted = false;
        }

        circleView.setValueAnimatedWithDuration(i, duration);
    }

    public void setTipText(String text) {
        if (!tipView.getText().equals(text)) {
            tipView.setText(text);
        }
    }

    public interface OnAnimationFinishListener {
        public void onAnimationFinish();
    }
}
