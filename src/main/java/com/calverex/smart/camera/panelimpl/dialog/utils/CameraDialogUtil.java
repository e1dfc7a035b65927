package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calverex.smart.uispecs.component.ProgressUtils;

import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;

/**
 * The camera screens' dialogs (written from its callers): a confirm dialog with an optional cancel
 * button and a single-choice list. Each button or item reports through the DialogBuilder's
 * callbacks, and a callback that returns true closes the dialog. d() is getInstance(). The loading
 * dialog is the app's (ProgressUtils).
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
        platform.setItems(items, (d, which) -> {
            if (builder.onItemClick(which, items[which])) {
                result[0].dismiss();
            }
        });
        AlertDialog dialog = platform.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        dialog.setOnCancelListener(d -> builder.onCancel());
        result[0] = builder.buildDialog(dialog);
        return result[0];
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
