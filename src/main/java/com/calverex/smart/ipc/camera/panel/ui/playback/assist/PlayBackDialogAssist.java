package com.calverex.smart.ipc.camera.panel.ui.playback.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

/**
 * The playback page's dialogs: leaving a recording (stop it, or stay), deleting the day's
 * recordings, downloading the picked range (with its progress), the SD card's error (format it)
 * and its format progress, and short messages.
 */
public class PlayBackDialogAssist {

    private final Activity activity;
    private final IPlayBackPresenter presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlertDialog dialog;
    private ProgressDialog progressDialog;

    public PlayBackDialogAssist(Activity activity, IPlayBackPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /** While recording, asks whether to stop it (onStop, the recording saved) or stay (onContinue); else onStop. */
    public void checkRecording(RecordCallback callback) {
        if (!presenter.isRecording()) {
            callback.onStop();
            return;
        }
        show(new AlertDialog.Builder(activity)
                .setMessage("Stop the recording?")
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    presenter.stopRecordVideo(true);
                    callback.onStop();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onContinue()));
    }

    /** Deletes the day's recordings once confirmed; the listener hears the dialog end. */
    public void showDeleteDialog(DialogActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage("Delete this day's recordings?")
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener.canConfirm(null)) {
                        presenter.deleteCurrentDayData();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.canCancel(null))
                .setOnDismissListener(d -> listener.canProceed(null));
        show(builder);
    }

    public void onDeleteResult(boolean success) {
        showToast(activity, activity.getString(success ? R.string.N1 : R.string.v), !success);
    }

    /** Downloads the picked range (seconds) once confirmed, showing its progress. */
    public void showDownloadDialog(long startTime, long endTime, DialogActionListener listener) {
        show(new AlertDialog.Builder(activity)
                .setMessage("Download the selected recording?")
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener.canConfirm(null)) {
                        presenter.startDownload(startTime, endTime);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.canCancel(null)));
    }

    public void updateDownloadProgress(int percent) {
        showProgress(percent, "Downloading");
    }

    /** A download ended: its message (the error's text when one is given), the progress closed. */
    public void onDownloadResult(boolean success, String devId, int errorId, Object extra) {
        dismissDownloadDialog();
        String message = activity.getString(success ? R.string.N1 : (errorId > 0 ? errorId : R.string.v));
        showToast(activity, message, !success);
    }

    public void dismissDownloadDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** The SD card can't be read: format it once confirmed. */
    public void showSdCardErrorDialog(DialogActionListener listener) {
        show(new AlertDialog.Builder(activity)
                .setMessage(R.string.j1)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener.canConfirm(null)) {
                        presenter.formatSdCard();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.canCancel(null)));
    }

    /** A video recorder's channel can't read its disk: only told (its recorder formats it). */
    public void showXvrSdCardErrorDialog(DialogActionListener listener) {
        show(new AlertDialog.Builder(activity)
                .setMessage(R.string.j1)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.canConfirm(null)));
    }

    /** The format's progress; it closes a moment (delay, ms) after reaching 100 or failing. */
    public void updateFormatProgress(int percent, String text, long delay) {
        showProgress(Math.max(0, percent), text);
        if (percent < 0 || percent >= 100) {
            handler.postDelayed(this::dismissDownloadDialog, delay);
        }
    }

    public void showToast(Activity activity, String message, boolean longTime) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, message, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public void onPause() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void show(AlertDialog.Builder builder) {
        if (activity.isFinishing()) {
            return;
        }
        onPause();
        dialog = builder.create();
        dialog.show();
    }

    private void showProgress(int percent, String text) {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        progressDialog.setMessage(text);
        progressDialog.setProgress(percent);
    }
}
