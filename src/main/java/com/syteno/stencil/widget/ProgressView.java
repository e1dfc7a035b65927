package com.syteno.stencil.widget;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog: a tip over a bar that moves to each percent the caller reports, for example
 * the storage card's formatting.
 */
public class ProgressView {
    private final AlertDialog mDialog;
    private final TextView mTipView;
    private final ProgressBar mProgressBar;

    public ProgressView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        mTipView = new TextView(context);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        layout.addView(mTipView);
        layout.addView(mProgressBar);
        mDialog = new AlertDialog.Builder(context).setView(layout).create();
    }

    public void setDialogCannotCancel() {
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void showTip(String tip) {
        mTipView.setText(tip);
    }

    public void showDialog() {
        mDialog.show();
    }

    /**
     * Moves the bar to the given percent over the given milliseconds.
     */
    public void showProgress(int progress, long duration) {
        ObjectAnimator.ofInt(mProgressBar, "progress", mProgressBar.getProgress(), progress).setDuration(duration).start();
    }

    public void onDestroy() {
        mDialog.dismiss();
    }
}
