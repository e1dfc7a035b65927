/*
 * Builds and shows the cloud screen's dialogs and toasts, and reports each choice back through
 * small callback interfaces. Alert dialogs go through keep, which records them in a list until
 * they are dismissed. The busy spinner and the download progress bar each live in their own field
 * instead, one of each at a time. dismissAll closes the recorded dialogs and both progress dialogs
 * in one call.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud screen's dialogs: leaving a running recording, choosing what to delete and confirming
 * it, confirming a download and its progress, tips, confirms, busy progress and toasts.
 */
public class CloudDialogAssist {

    public interface SingleChooseListener {
        /** 0: select a range; 1: the whole day. */
        void onChoose(int which);

        void onCancelClick();
    }

    public interface DialogClickListener {
        void onConfirm();

        void onDismiss();
    }

    public interface DeleteCheckCallback {
        void onChecked(boolean confirmed);
    }

    private final Activity activity;
    /**
     * Dialogs shown through keep and not yet dismissed; walked by dismissAll.
     */
    private final List<Dialog> dialogs = new ArrayList<>();
    private ProgressDialog progressDialog;
    private ProgressDialog downloadDialog;

    public CloudDialogAssist(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces any dismiss listener the dialog had, so the list drops the dialog however it closes
     * (a button, back, or dismissAll). It also shows the dialog.
     */
    private Dialog keep(Dialog dialog) {
        dialogs.add(dialog);
        dialog.setOnDismissListener(d -> dialogs.remove(dialog));
        dialog.show();
        return dialog;
    }

    /** While recording, asks whether to stop it (then {@code onStop}) or go on; else goes to {@code onStop}. */
    public void checkRecording(boolean recording, RecordCallback callback) {
        // When no recording runs there is nothing to confirm, so the caller goes straight on as if
        // the user chose to stop.
        if (!recording) {
            callback.onStop();
            return;
        }
        // Not cancelable, so the user must pick: ok stops the recording and cancel continues it.
        keep(new AlertDialog.Builder(activity)
                .setMessage(R.string.G0)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onStop())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onContinue())
                .setCancelable(false)
                .create());
    }

    public void showDeleteChooseDialog(SingleChooseListener listener) {
        // The item order fixes the index passed to onChoose: 0 for the first entry and 1 for the
        // second, as SingleChooseListener describes.
        CharSequence[] items = {activity.getString(R.string.D), activity.getString(R.string.I)};
        // Both the cancel button and back call onCancelClick, so the caller hears of either way
        // out.
        keep(new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> listener.onChoose(which))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancelClick())
                .setOnCancelListener(d -> listener.onCancelClick())
                .create());
    }

    /** A range error is only told (not confirmed); a recheck asks the user. */
    public void showDeleteCheckDialog(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime,
                                      boolean isDay, boolean inSelectedDay, DeleteCheckCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(false);
        // Only a recheck status gets ok and cancel, reporting true or false. Any other status gets
        // just ok, which always reports false.
        if (status == CloudDeleteStatus.DeleteStatus.DELETE_TIME_RECHECK) {
            builder.setMessage(R.string.H)
                    .setPositiveButton(android.R.string.ok, (d, w) -> callback.onChecked(true))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onChecked(false));
        } else {
            builder.setMessage(R.string.G)
                    .setPositiveButton(android.R.string.ok, (d, w) -> callback.onChecked(false));
        }
        keep(builder.create());
    }

    public void showDownloadCheckDialog(DialogClickListener listener) {
        keep(new AlertDialog.Builder(activity)
                .setMessage(R.string.M)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onDismiss())
                .setCancelable(false)
                .create());
    }

    public void showConfirmDialog(Context context, String title, String message, String confirm,
                                  DialogClickListener listener) {
        // There is no negative button. Only the confirm button reports onConfirm, and closing by
        // back or an outside tap reports onDismiss.
        keep(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, (d, w) -> listener.onConfirm())
                .setOnCancelListener(d -> listener.onDismiss())
                .create());
    }

    public void showTipDialog(Context context, String title, String message, String confirm) {
        // The confirm button has no listener; it only closes the dialog.
        keep(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, null)
                .create());
    }

    /**
     * The AI cloud prompt: a tip with the text the presenter gives.
     */
    public void showAICloudDialog(String text) {
        // Uses the screen activity and the platform's ok label, with no title.
        showTipDialog(activity, null, text, activity.getString(android.R.string.ok));
    }

    public void showProgress(String message) {
        // Any earlier spinner is closed first, so only one spinner is up at a time.
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared after dismissing, so a second call does nothing.
            progressDialog = null;
        }
    }

    /** The download's progress (0-100); its cancel button runs {@code onCancel}. */
    public void showDownloadProgress(Runnable onCancel) {
        dismissDownloadProgress();
        downloadDialog = new ProgressDialog(activity);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With a max of 100, updateDownloadProgress takes a percentage: 40 fills the bar to 40 of
        // 100.
        downloadDialog.setMax(100);
        // Back does not close it; only the cancel button does, and that button runs onCancel.
        downloadDialog.setCancelable(false);
        downloadDialog.setButton(Dialog.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel),
                (d, w) -> onCancel.run());
        downloadDialog.show();
    }

    public void updateDownloadProgress(int progress) {
        // Ignored when no download dialog is shown.
        if (downloadDialog != null) {
            downloadDialog.setProgress(progress);
        }
    }

    public void dismissDownloadProgress() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    /** The video is saved in the device's album. */
    public void onDownloadSuccess(String devId) {
        dismissDownloadProgress();
        // Uses the application context, so the toast does not hold the activity.
        Toast.makeText(activity.getApplicationContext(), R.string.s0, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, String text, int iconRes, int duration, int gravity, int xOffset,
                          int yOffset) {
        Context app = context.getApplicationContext();
        // The toast view is a single centered TextView with the icon drawn above the text; an
        // iconRes of 0 draws no icon.
        TextView view = new TextView(app);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public void dismissAll() {
        // Walks a copy, because each dismiss fires the listener set in keep, which removes that
        // dialog from the list.
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            dialog.dismiss();
        }
        dismissProgress();
        dismissDownloadProgress();
    }
}
