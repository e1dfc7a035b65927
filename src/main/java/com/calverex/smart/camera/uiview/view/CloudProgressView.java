/*
 * Wraps a dialog that shows a circular progress bar and a cancel text. Tapping the cancel text
 * reports the click to the tracker, calls the OnCancelListener, then cancels the dialog, which
 * also runs any DialogInterface listener set through setOnViewCancelListener. Outside touches
 * never close the dialog, and Back is swallowed while mCanBackDismissed is false. showDialog and
 * hideDialog check isShowing first, so repeated calls do nothing extra, and onDestroy resets the
 * bar to 0 before hiding.
 */
package com.calverex.smart.camera.uiview.view;

import com.tuya.smart.camera.uiview.view.CircularProgressBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import unnamed.DialogLayoutRes;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class CloudProgressView {
    public CircularProgressBar mCircleProgressView;
    public Dialog mAlertDialog;
    public TextView cancelTxt;

    private OnCancelListener onCancelListener;
    /**
     * Starts false, so by default Back does not close the dialog.
     */
    private boolean mCanBackDismissed = false;

    public final Context mContext;

    public CloudProgressView(Context context) {
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        // The dialog and its views are built once in the constructor and reused for every show.
        mAlertDialog = new Dialog(mContext, DialogLayoutRes.baseDialog);
        mAlertDialog.setContentView(LayoutRes4.camera_cloud_progress);
        mCircleProgressView = (CircularProgressBar) mAlertDialog.findViewById(IdRes2.circleView);
        cancelTxt = (TextView) mAlertDialog.findViewById(IdRes2.tv_cancel);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
                // Cancelling runs the dialog's cancel listener and then dismisses it, so a dismiss
                // listener set through setOnViewDismissListener fires as well.
                mAlertDialog.cancel();
            }
        });
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key events arrive for both press and release. Returning true consumes Back so
                // the dialog stays open; when Back is allowed, the dialog is cancelled and false
                // is returned.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!mCanBackDismissed) {
                        return true;
                    }
                    mAlertDialog.cancel();
                }
                return false;
            }
        });
    }

    public Dialog getAlertDialog() {
        return mAlertDialog;
    }

    public void hideDialog() {
        if (isShow()) {
            mAlertDialog.dismiss();
        }
    }

    public void hideProgressText(boolean hide) {
        if (mCircleProgressView != null) {
            mCircleProgressView.hideProgressText(hide);
        }
    }

    public boolean isShow() {
        return mAlertDialog.isShowing();
    }

    /**
     * GONE removes the cancel text from the layout rather than leaving an empty gap.
     */
    public void isShowCancel(boolean show) {
        cancelTxt.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onDestroy() {
        mCircleProgressView.setProgress(0);
        mCircleProgressView.clearAnimation();
        hideDialog();
    }


    public void setCancelTxt(String cancelTxtStr) {
        if (cancelTxt != null) {
            this.cancelTxt.setText(cancelTxtStr);
        }
    }

    /**
     * This listener fires only from the cancel text, not from Back or other cancels of the dialog.
     */
    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.onCancelListener = cancelListener;
    }

    public void setOnViewCancelListener(final DialogInterface.OnCancelListener onViewCancelListener) {
        if (mAlertDialog != null) {
            mAlertDialog.setOnCancelListener(onViewCancelListener);
        }
    }

    public void setOnViewDismissListener(final DialogInterface.OnDismissListener onViewDismissListener) {
        if (mAlertDialog != null) {
            mAlertDialog.setOnDismissListener(onViewDismissListener);
        }
    }

    /**
     * Jumps the bar straight to the value; setProgressWithAnimation below animates to it instead.
     * Both show progressStr as the caption.
     */
    public void setProgressTxt(int progress, String progressStr) {
        if (mCircleProgressView != null) {
            mCircleProgressView.setText(progressStr);
            mCircleProgressView.setProgress(progress);
        }
    }

    public void setProgressWithAnimation(int progress, String progressStr) {
        if (mCircleProgressView != null) {
            mCircleProgressView.setText(progressStr);
            mCircleProgressView.setProgressWithAnimation(progress);
        }
    }

    public void showDialog() {
        if (!isShow()) {
            mAlertDialog.show();
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }


}
