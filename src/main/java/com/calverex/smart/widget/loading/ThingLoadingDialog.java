/*
 * Shows a centred loading dialog with a rotating icon and optional tips text, configured from a
 * ThingToastDataBean passed to showWithData. showWithData builds a fresh content view and applies
 * either a theme or the default style. It then schedules an optional auto-dismiss through a
 * Handler, sets the dimming and focus flags, and installs a back-key filter; the caller shows the
 * dialog afterwards. The timer and the back press both end in dismissSafely, which also removes
 * any pending timer task.
 */
package com.calverex.smart.widget.loading;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.bean.ThingToastDataBean;
import com.calverex.smart.widget.utils.ToastUtils;

public class ThingLoadingDialog extends Dialog {
    private Context context;
    /**
     * Built on the constructing thread's Looper, so the dialog must be created on a Looper thread
     * such as the main thread; the auto-dismiss runs there.
     */
    private final Handler handler = new Handler();
    /**
     * A single task instance, so removeCallbacks can cancel exactly the one that showWithData
     * posted.
     */
    private final Runnable dismissTask = new Runnable() {
        public void run() {
            ThingLoadingDialog.this.dismissSafely();
        }
    };

    public ThingLoadingDialog(@NonNull Context context) {
        // The base constructor already provides the window, so the gravity can be set before any
        // content exists.
        super(context, R.style.LoadingDialog);
        this.context = context;
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog window is centred.
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    public void dismissSafely() {
        // Once the host Activity is destroyed its window may already be gone, so the dismiss is
        // attempted without letting a detached-window error escape, and the pending task is dropped.
        if (!(this.context instanceof Activity) || !((Activity)this.context).isDestroyed()) {
            if (this.isShowing()) {
                // cancel() itself dismisses and fires any cancel listener, so the dismiss() that
                // follows finds the dialog no longer showing and does nothing.
                this.cancel();
                this.dismiss();
            }

            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.dismissTask);
            }

        } else {
            this.handler.removeCallbacks(this.dismissTask);
            if (this.isShowing()) {
                try {
                    this.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // The window was already removed along with the Activity.
                }
            }
        }
    }

    /**
     * Returning true marks the key as handled, so the back release never reaches the overridden
     * onBackPressed. ACTION_DOWN is always let through; only the release is checked.
     */
    private static boolean shouldConsumeBackKey(ThingToastDataBean toastData, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean consumed = false;
        // The back release is swallowed only
        // when the data is not cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && !toastData.cancelable) {
            consumed = true;
        }

        return consumed;
    }

    @SuppressLint("all")
    public void showWithData(ThingToastDataBean toastData) {
        if (toastData != null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            int layoutId = R.layout.loading_dialog;
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied; every call inflates a new view and replaces any earlier content.
            View contentView = inflater.inflate(layoutId, null);
            this.setContentView(contentView);
            ThingTextView tipsView = (ThingTextView)contentView.findViewById(R.id.tv_tips);
            ThingImageView iconView = (ThingImageView)contentView.findViewById(R.id.iv_loading);
            iconView.setImageResource(R.drawable.loading_icon);
            Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.loading_rotate);
            animation.setInterpolator(new LinearInterpolator());
            iconView.startAnimation(animation);
            if (toastData.tips != null && !toastData.tips.isEmpty()) {
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }

            // setText runs even when the view is hidden; a null tips value shows as empty text.
            tipsView.setText(toastData.tips);
            // An empty or null theme id uses the default style. Otherwise the theme is applied,
            // and if applyThemeToViews reports failure through its callback, the default style is
            // applied over it.
            if (TextUtils.isEmpty(toastData.thingThemeID)) {
                ToastUtils.applyDefaultStyle(contentView);
            } else {
                ToastUtils.applyTheme(this.context, toastData.thingThemeID, contentView);
                ToastUtils.applyThemeToViews(toastData.thingThemeID, tipsView, iconView, new ToastUtils.CallBack() {
                    @Override
                    public void onResult(boolean success) {
                        if (!success) {
                            ToastUtils.applyDefaultStyle(contentView);
                        }

                    }
                });
            }

            // values below 100 are taken as seconds
            if (toastData.dismissTime > 0 && toastData.dismissTime < 100) {
                // The bean itself is changed, so it keeps the millisecond value: 3 becomes 3000,
                // and a later call with the same bean sees 3000 and leaves it as it is.
                toastData.dismissTime *= 1000;
            }

            // Only durations above one second are scheduled. 2 becomes 2000 and is posted, but 1
            // becomes exactly 1000 and sets no timer, like any value from 100 to 1000; zero or
            // negative values never set one.
            if (toastData.dismissTime > 1000) {
                this.handler.postDelayed(this.dismissTask, (long)toastData.dismissTime);
            }

            Window window = this.getWindow();
            if (toastData.dimBehind) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The content behind is dimmed at 30%.
                attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                attributes.dimAmount = 0.3F;
                window.setAttributes(attributes);
                // When dimming,
                // the mask clears NOT_FOCUSABLE, so the dialog takes focus. Otherwise the window
                // stays unfocusable.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            } else {
                // With FLAG_NOT_FOCUSABLE the dialog window does not take key input focus.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

            this.setCancelable(toastData.cancelable);
            this.setOnKeyListener((DialogInterface.OnKeyListener) (dialogInterface, keyCode, keyEvent) -> shouldConsumeBackKey(toastData, dialogInterface, keyCode, keyEvent));
        }
    }

    /**
     * Any back press that gets here dismisses, whatever setCancelable was given. The key listener
     * from showWithData is what keeps non-cancelable data on screen.
     */
    public void onBackPressed() {
        this.dismissSafely();
    }
}
