package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The camera's firmware upgrade progress: a dialog that can't be cancelled, with a bar and the
 * percent the camera last reported, shown while the upgrade runs.
 */
public class FirmwareUpgradeProgressView {

    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mPercent;

    public FirmwareUpgradeProgressView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        content.addView(mProgressBar);
        mPercent = new TextView(context);
        mPercent.setGravity(Gravity.CENTER);
        content.addView(mPercent);
        mDialog = new Dialog(context);
        mDialog.setContentView(content);
        mDialog.setCancelable(false);
        showProgress(0);
    }

    /** Percent 0-100. */
    public void showProgress(int percent) {
        mProgressBar.setProgress(percent);
        mPercent.setText(percent + "%");
    }

    public void showDialog() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** The upgrade is done: the bar full, and the dialog may be closed. */
    public void showSuccessView() {
        showProgress(100);
        mDialog.setCancelable(true);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
