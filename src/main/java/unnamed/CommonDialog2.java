package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.camera.panelimpl.base.action.ActionHoldHelper;

/**
 * A camera page's dialog: a question with confirm and cancel buttons (their texts given, an empty
 * one left out), a notice with one message, or a progress with its percent and text (mode 0 can't
 * be stopped, mode 1 has a cancel button). The page's {@link DialogButtonCallback} answers the
 * buttons and the dialog's going away; a show that the page's window couldn't take yet waits and is
 * run again by the page's {@link ActionHoldHelper}.
 */
public class CommonDialog2 {

    private DialogComponent component;
    private AlertDialog dialog;
    private ProgressBar progressBar;
    private TextView progressText;
    private Runnable pendingShow;

    public void setComponent(DialogComponent component) {
        this.component = component;
    }

    public DialogComponent getComponent() {
        return component;
    }

    public String getKey() {
        return component != null ? component.getKey() : null;
    }

    /** A question: confirm and cancel answer through the callback. */
    public void show(final Context context, final String title, final String message, final String confirm,
                     final String cancel, final DialogButtonCallback callback) {
        close();
        final boolean[] answered = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(confirm)) {
            builder.setPositiveButton(confirm, (d, which) -> {
                answered[0] = true;
                if (callback != null) {
                    callback.onConfirm(getKey());
                }
            });
        }
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (d, which) -> {
                answered[0] = true;
                if (callback != null) {
                    callback.onCancel(getKey());
                }
            });
        }
        builder.setOnDismissListener(d -> {
            if (!answered[0] && callback != null) {
                callback.onDismiss(getKey());
            }
        });
        open(builder, () -> show(context, title, message, confirm, cancel, callback));
    }

    /**
     * A question only while it matters (needed, as a recording that runs); otherwise it is not
     * shown and the callback is answered as cancelled at once.
     */
    public void show(boolean needed, Context context, String title, String message, String confirm, String cancel,
                     String extra, DialogButtonCallback callback) {
        if (!needed) {
            if (callback != null) {
                callback.onCancel(getKey());
            }
            return;
        }
        show(context, title, message, confirm, cancel, callback);
    }

    /** A notice whose one button confirms. */
    public void show(Context context, String message, DialogButtonCallback callback) {
        show(context, null, message, context.getString(android.R.string.ok), context.getString(android.R.string.cancel),
                callback);
    }

    /** A progress with its message (the format of a storage card). */
    public void show(Context context, String message) {
        if (dialog != null && dialog.isShowing() && progressBar != null) {
            return;
        }
        showProgress(context, 0, message, null);
    }

    /** A progress; mode 1 can be stopped through the callback's cancel. */
    public void show(Context context, int mode, DialogButtonCallback callback) {
        showProgress(context, mode, null, callback);
    }

    private void showProgress(final Context context, final int mode, final String message,
                              final DialogButtonCallback callback) {
        close();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 24);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setIndeterminate(mode == 0 && message == null);
        content.addView(progressBar);
        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER);
        progressText.setText(message);
        content.addView(progressText);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(content).setCancelable(false);
        if (mode == 1) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> {
                if (callback != null) {
                    callback.onCancel(getKey());
                }
            });
        }
        open(builder, () -> showProgress(context, mode, message, callback));
    }

    private void open(AlertDialog.Builder builder, Runnable again) {
        dialog = builder.create();
        try {
            dialog.show();
            pendingShow = null;
        } catch (RuntimeException windowNotReady) {
            pendingShow = again;
        }
    }

    /** The percent and its text. */
    public void setProgressText(int progress, String text) {
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            progressBar.setProgress(progress);
        }
        if (progressText != null) {
            progressText.setText(text);
        }
    }

    /** The percent (the duration, in ms, of its move, is the bar's own). */
    public void setProgress(int progress, int duration) {
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            progressBar.setProgress(progress);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isPending() {
        return pendingShow != null;
    }

    /** Runs a show that waited for the page's window. */
    public void run(ActionHoldHelper helper) {
        Runnable again = pendingShow;
        pendingShow = null;
        if (again != null) {
            again.run();
        }
    }

    public void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Goes away without answering the callback. */
    public void close() {
        pendingShow = null;
        if (dialog != null) {
            dialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
        progressBar = null;
        progressText = null;
    }
}
