package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.calverex.smart.uispecs.component.ProgressUtils;

import com.calverex.smart.ipc.panel.api.dialog.DefaultDialogAdapter;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;

/**
 * The camera screens' dialogs (written from its callers): a confirm dialog with an optional cancel
 * button and a single-choice list. Each button or item reports through the DialogBuilder's
 * callbacks, and a callback that returns true closes the dialog. d() is getInstance(). The loading
 * dialog is the app's (ProgressUtils). A progress dialog shows a bar from 0 to 100.
 */
public class CameraDialogUtil {
    private static final CameraDialogUtil INSTANCE = new CameraDialogUtil();

    public static CameraDialogUtil getInstance() {
        return INSTANCE;
    }

    public static CameraDialogUtil d() {
        return INSTANCE;
    }

    /**
     * An empty cancel text leaves the cancel button out; cancelable says whether back or a touch
     * outside closes the dialog.
     */
    public IDialog getConfirmAndCancelDialog(Context context, String title, String content, String confirm,
                                             String cancel, boolean cancelable, boolean canceledOnTouchOutside,
                                             DialogBuilder.DialogClick click) {
        DialogBuilder<Object> builder = DialogBuilder.create(context, DialogBuilder.TYPE.TYPE_CONFIRM_CANCEL);
        builder.setTitle(title).setContent(content).setConfirm(confirm).setCancel(cancel).setClickListener(click);
        AlertDialog.Builder platform = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            platform.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            platform.setMessage(content);
        }
        platform.setPositiveButton(confirm, null);
        if (!TextUtils.isEmpty(cancel)) {
            platform.setNegativeButton(cancel, null);
        }
        AlertDialog dialog = platform.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        IDialog result = builder.buildDialog(dialog);
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (builder.onConfirm()) {
                    result.dismiss();
                }
            });
            if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    if (builder.onCancel()) {
                        result.dismiss();
                    }
                });
            }
        });
        return result;
    }

    /**
     * A list of the items; a tap reports the item and its position.
     */
    public IDialog getSingleChooseDialog(Context context, String title, String content, String[] items,
                                         boolean cancelable, boolean canceledOnTouchOutside,
                                         DialogBuilder.DialogItemClick<String> click) {
        DialogBuilder<String> builder = DialogBuilder.create(context, DialogBuilder.TYPE.TYPE_LIST);
        builder.setTitle(title).setContent(content).setItemClick(click);
        AlertDialog.Builder platform = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            platform.setTitle(title);
        }
        final IDialog[] result = new IDialog[1];
        platform.setItems(items, null);
        AlertDialog dialog = platform.create();
        dialog.getListView().setOnItemClickListener((parent, view, which, id) -> {
            if (builder.onItemClick(which, items[which])) {
                result[0].dismiss();
            }
        });
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        dialog.setOnCancelListener(d -> builder.onCancel());
        result[0] = builder.buildDialog(dialog);
        return result[0];
    }

    /**
     * A progress dialog under the title, with a cancel button when showCancel (reported as
     * TYPE_CANCEL; true closes the dialog); its message is the title, or the last one set.
     */
    public IProgressDialog getProgressDialog(Context context, String title, boolean cancelable, boolean canceledOnTouchOutside,
                                             boolean showCancel, DialogBuilder.DialogClick click) {
        DialogBuilder<Object> builder = DialogBuilder.create(context, DialogBuilder.TYPE.TYPE_PROGRESS);
        builder.setTitle(title).setClickListener(click);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        AlertDialog.Builder platform = new AlertDialog.Builder(context).setTitle(title).setView(bar);
        if (showCancel) {
            platform.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = platform.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        ProgressDialogAdapter result = new ProgressDialogAdapter(builder, dialog, bar);
        dialog.setOnShowListener(d -> {
            if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    if (builder.onCancel()) {
                        result.dismiss();
                    }
                });
            }
        });
        return result;
    }

    private static class ProgressDialogAdapter extends DefaultDialogAdapter implements IProgressDialog {
        private final AlertDialog dialog;
        private final ProgressBar bar;

        ProgressDialogAdapter(DialogBuilder builder, AlertDialog dialog, ProgressBar bar) {
            super(builder, dialog);
            this.dialog = dialog;
            this.bar = bar;
        }

        @Override
        public void setProgress(int progress) {
            bar.setProgress(progress);
        }

        @Override
        public void setProgress(int progress, String message) {
            bar.setProgress(progress);
            if (!TextUtils.isEmpty(message)) {
                dialog.setTitle(message);
            }
        }

        @Override
        public void setProgress(int progress, long timeLeftInMill) {
            bar.setProgress(progress);
        }

        @Override
        public void setProgress(int progress, String message, long timeLeftInMill) {
            setProgress(progress, message);
        }
    }

    /**
     * The app's loading dialog with the message; cancelable says whether back closes it. One
     * loading dialog shows at a time, and dismissLoading closes it.
     */
    public void showLoading(Context context, String message, boolean cancelable) {
        android.app.Dialog dialog = ProgressUtils.showLoadingDialog(context, message);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void dismissLoading() {
        ProgressUtils.dismiss();
    }
}
