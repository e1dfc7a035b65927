package com.calverex.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.util.Map;

/**
 * The app's confirm, tip, input and choice dialogs. A button is shown only when it has a text;
 * a boolean listener keeps the dialog up by returning false.
 */
public final class FamilyDialogUtils {

    private FamilyDialogUtils() {
    }

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface SaveListener {
        /** The return value tells whether the input is taken and the dialog may close. */
        boolean onConfirm(String input);

        void onCancel();
    }

    public interface InputDialogListener {
        /** The return value tells whether the input is taken and the dialog may close. */
        boolean onConfirm(String input);
    }

    public interface SingleChooseListener {
        void onChoose(int index);

        default void onCancelClick() {
        }
    }

    public interface SingleChooseConfirmAndCancelListener extends BooleanConfirmAndCancelListener {
        /** An item was picked (its index), before any button. */
        default void onSelection(Object selection) {
        }
    }

    /** An item of a dialog's list was tapped (its position). */
    public interface ItemClickListener extends com.calverex.smart.uispecs.component.dialog.IDialogListener {
        void onItemClick(int position);
    }

    public interface ConfirmReturnListener extends com.calverex.smart.uispecs.component.dialog.IDialogListener {
        void onPositiveResult(int requestCode, Object data);

        void onNegativeResult(int requestCode, Object data);

        void onNeutralResult(int requestCode, Object data);

        void onResultMap(Map<Integer, Object> map);

        /** The light contents' name for {@link #onPositiveResult}. */
        default void onConfirm(int requestCode, Object data) {
            onPositiveResult(requestCode, data);
        }
    }

    private static BooleanConfirmAndCancelListener wrap(final ConfirmAndCancelListener listener) {
        return new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object confirmValue) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object cancelValue) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                return true;
            }
        };
    }

    private static BooleanConfirmAndCancelListener wrap(final ConfirmListener listener) {
        return new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object confirmValue) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object cancelValue) {
                return true;
            }
        };
    }

    private static String text(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * Builds and shows the dialog: a confirm button for a non-empty confirmText, a cancel button
     * for a non-empty cancelText. Each button asks the listener (handing it the dialog: the callers'
     * Kotlin listeners take a value that is not null) and closes the dialog when it answers true
     * (or when there is no listener).
     */
    public static Dialog showBaseDialog(Context context, String title, String message, String confirmText,
                                        String cancelText, boolean cancelable,
                                        final BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, null, confirmText, cancelText, cancelable, listener);
    }

    /**
     * A dialog around [view] (the older scene log's failure detail); the flag is the older form's
     * isEveryMaxLine, which this dialog has no use for: it stays cancelable.
     */
    public static Dialog showViewDialog(Context context, String title, String message, String confirmText,
                                        String cancelText, boolean isEveryMaxLine, View view,
                                        final BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, view, confirmText, cancelText, true, listener);
    }

    private static Dialog show(Context context, String title, String message, View view, String confirmText,
                               String cancelText, boolean cancelable, final BooleanConfirmAndCancelListener listener) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            builder.setPositiveButton(confirmText, null);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, null);
        }
        builder.setCancelable(cancelable);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // the buttons exist once the dialog is shown; each asks the listener before closing
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener == null || listener.onConfirm(dialog)) {
                    dialog.dismiss();
                }
            });
        }
        if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener == null || listener.onCancel(dialog)) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    /**
     * A dialog around [view] with no buttons of its own (the view holds them); the flags tell whether
     * it may be cancelled and whether a touch outside it cancels it.
     */
    public static Dialog showCustomDialog(Context context, String title, String message, boolean cancelable,
                                          boolean cancelOnTouchOutside, View view,
                                          final BooleanConfirmAndCancelListener listener) {
        Dialog dialog = show(context, title, message, view, null, null, cancelable, listener);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
        return dialog;
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                    ConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, text(context, android.R.string.ok),
                text(context, android.R.string.cancel), true, wrap(listener));
    }

    /** A confirm dialog that shows {@code contentView} under its title and message, with its own button texts. */
    public static Dialog showCustomViewDialog(Activity activity, String title, String message, View contentView,
                                              String confirmText, String cancelText,
                                              BooleanConfirmAndCancelListener listener) {
        return show(activity, title, message, contentView, confirmText, cancelText, true, listener);
    }

    /** The confirm dialog with {@code contentView} in place of a message. */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, View contentView,
                                                    ConfirmAndCancelListener listener) {
        return show(context, title, null, contentView, text(context, android.R.string.ok),
                text(context, android.R.string.cancel), true, wrap(listener));
    }

    /** The confirm dialog with its title and message by resource ids. */
    public static Dialog showConfirmAndCancelResDialog(Context context, int titleRes, int messageRes,
                                                       ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, context.getString(titleRes), context.getString(messageRes), listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                    ConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, text(context, android.R.string.cancel), true,
                wrap(listener));
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                    String cancelText, ConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, true, wrap(listener));
    }

    /** The name the auto scan's gateway prompt calls: the confirm dialog with its own button texts. */
    public static Dialog showCustomConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                          String cancelText, ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                    String cancelText, BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                    String cancelText, boolean cancelable,
                                                    ConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, cancelable, wrap(listener));
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                    String cancelText, boolean cancelable,
                                                    BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, cancelable, listener);
    }

    public static Dialog showBooleanConfirmAndCancelDialog(Context context, String title, String message,
                                                           String confirmText, String cancelText,
                                                           BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    public static Dialog showBooleanConfirmAndCancelDialog(Context context, String title, String message,
                                                           String confirmText, String cancelText, boolean cancelable,
                                                           BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, cancelable, listener);
    }

    /** Confirm and cancel with the caller's texts (the older OTA check's upgrade prompt); the first flag makes it cancelable, the second is a look this plain dialog lacks. */
    public static Dialog t(Context context, String title, String message, String confirmText, String cancelText,
                           boolean flag1, boolean flag2, BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, null, confirmText, cancelText, flag1, listener);
    }

    /**
     * A dialog that shows {@code contentView} under the title and message, with the two buttons
     * named by the caller. The colours and the four look flags of this form (title and
     * confirm colours, button styles) are not used by this plain dialog.
     */
    public static Dialog showContentViewDialog(Context context, String title, String message, boolean cancelable, String confirmText,
                           String cancelText, int titleColor, int confirmColor, boolean flag1, boolean flag2,
                           boolean flag3, boolean flag4, View contentView, BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, contentView, confirmText, cancelText, cancelable, listener);
    }

    /** The dialog of showBaseDialog, its confirm and cancel texts in the given colours. */
    public static Dialog showColoredButtonsDialog(Context context, String title, String message, String confirmText, String cancelText,
                           int confirmColor, int cancelColor, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        Dialog dialog = showBaseDialog(context, title, message, confirmText, cancelText, cancelable, listener);
        if (dialog instanceof AlertDialog) {
            android.widget.Button confirm = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            android.widget.Button cancel = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
            if (confirm != null) {
                confirm.setTextColor(confirmColor);
            }
            if (cancel != null) {
                cancel.setTextColor(cancelColor);
            }
        }
        return dialog;
    }

    /** The dialog of showBaseDialog; touchOutside says whether a touch outside it closes it. */
    public static Dialog showBaseDialog(Context context, String title, String message, String confirmText, String cancelText,
                           boolean cancelable, boolean touchOutside, BooleanConfirmAndCancelListener listener) {
        Dialog dialog = showBaseDialog(context, title, message, confirmText, cancelText, cancelable, listener);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(touchOutside);
        }
        return dialog;
    }

    public static Dialog showConfirmCancelDialog(Context context, String title, String message,
                                                 ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, listener);
    }

    /** A message as the dialog's one-line title, with confirm and cancel; the older screens' name. */
    @Deprecated
    public static void showMessageDialog(Context context, String msg, final ConfirmAndCancelListener listener) {
        showConfirmCancelDialog(context, msg, "", listener);
    }

    public static Dialog showConfirmCancelDialog(Context context, String title, String message, String confirmText,
                                                 String cancelText, ConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, true, wrap(listener));
    }

    public static Dialog showDialogForActivity(Activity activity, String title, String message, String confirmText,
                                               String cancelText, ConfirmAndCancelListener listener) {
        return showBaseDialog(activity, title, message, confirmText, cancelText, true, wrap(listener));
    }

    /** Only a confirm button; whether back or a touch outside closes it follows cancelable. */
    public static Dialog showCancelableConfirmDialogForActivity(Activity activity, String title, String message,
                                                                boolean cancelable, ConfirmAndCancelListener listener) {
        return showBaseDialog(activity, title, message, text(activity, android.R.string.ok), "", cancelable,
                wrap(listener));
    }

    /** The older copy's confirm-only dialog: its message stands in the title and its title below. */
    public static Dialog showSimpleConfirmDialog(Context context, String message, String title) {
        return showConfirmDialog(context, message, title);
    }

    /** A dialog with only a confirm button. */
    public static Dialog showConfirmDialog(Context context, String title, String message) {
        return showBaseDialog(context, title, message, text(context, android.R.string.ok), null, true, null);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, ConfirmListener listener) {
        return showBaseDialog(context, title, message, text(context, android.R.string.ok), null, true, wrap(listener));
    }

    /** The older copy's name for a cancelable dialog with only a confirm button. */
    public static Dialog showConfirmOnlyListenerDialog(Context context, String title, String message, ConfirmListener listener) {
        return showConfirmDialog(context, title, message, listener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message,
                                           ConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, text(context, android.R.string.ok), null, true, wrap(listener));
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                           ConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, null, true, wrap(listener));
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                           String cancelText, ConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, true, wrap(listener));
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                           String cancelText, BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                           String cancelText, boolean cancelable,
                                           BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, cancelable, listener);
    }

    /** A dialog that shows {@code contentView} under the title and message, with only a confirm button. */
    public static Dialog showConfirmViewDialog(Context context, String title, String message, View contentView,
                                               ConfirmListener listener) {
        return show(context, title, message, contentView, text(context, android.R.string.ok), null, true,
                wrap(listener));
    }

    public static Dialog showBooleanDialog(Context context, String title, String message, String confirmText,
                                           String cancelText, BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    public static Dialog showBooleanDialog(Context context, String title, String message, String confirmText,
                                           String cancelText, boolean cancelable,
                                           BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, cancelable, listener);
    }

    /** A message with only a confirm button named by the caller. */
    public static Dialog showConfirmDialogTextThreeForActivity(Activity activity, String title, String message,
                                                               String confirmText, ConfirmAndCancelListener listener) {
        return showBaseDialog(activity, title, message, confirmText, null, true, wrap(listener));
    }

    /** A question with both buttons named by the caller, whose listener answers whether the dialog closes. */
    public static Dialog showCustomConfirmDialog(Context context, String title, String message, String confirmText,
                                                 String cancelText, BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    /** A question with both buttons named by the caller. */
    public static Dialog showCustomConfirmDialog(Context context, String title, String message, String confirmText,
                                                 String cancelText, ConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, true, wrap(listener));
    }

    /** A message with its one button, named by the caller. */
    public static Dialog showSingleConfirmDialog(Context context, String title, String message, String confirmText,
                                                 ConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, null, true, wrap(listener));
    }

    public static Dialog showBooleanConfirmDialog(Context context, String title, String message, String confirmText,
                                                  String cancelText, boolean cancelable,
                                                  BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, cancelable, listener);
    }

    public static Dialog showBooleanConfirmDialog(Context context, String title, String message, String confirmText,
                                                  String cancelText, BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    /** A tip with a title and one button, named by {@code confirmText}, to close it. */
    public static Dialog showTipDialog(Context context, String title, String message, String confirmText,
                                       ConfirmListener listener) {
        return showBaseDialog(context, title, message, confirmText, null, true, wrap(listener));
    }

    /**
     * The armed home page's tip: its buttons ask the listener; {@code cancelable} lets the back key close it and
     * {@code touchOutside} a touch outside it.
     */
    public static Dialog showTipDialog(Context context, String title, String message, String confirmText,
                                       String cancelText, boolean cancelable, boolean touchOutside,
                                       BooleanConfirmAndCancelListener listener) {
        Dialog dialog = showBaseDialog(context, title, message, confirmText, cancelText, cancelable, listener);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(touchOutside);
        }
        return dialog;
    }

    /** The armed home page's alert: {@link #showBaseDialog} under that name. */
    public static Dialog showAlertDialog(Context context, String title, String message, String confirmText,
                                         String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(context, title, message, confirmText, cancelText, cancelable, listener);
    }

    /** A tip with one button to close it. */
    public static Dialog showTipDialog(Context context, String message, ConfirmListener listener) {
        return showBaseDialog(context, null, message, text(context, android.R.string.ok), null, true, wrap(listener));
    }

    public static Dialog showInputDialog(Context context, String title, String message, String hint,
                                         String defaultText, SaveListener listener) {
        return showInputDialog(context, title, message, hint, defaultText, text(context, android.R.string.ok),
                text(context, android.R.string.cancel), listener);
    }

    /** The input dialog under the name the role page calls it by. */
    public static Dialog showEditDialog(Activity activity, String title, String message, String hint,
                                        String defaultText, SaveListener listener) {
        return showInputDialog(activity, title, message, hint, defaultText, listener);
    }

    public static Dialog showInputDialog(Context context, String title, String message, String hint, String defaultText,
                                         String confirmText, String cancelText, final SaveListener listener) {
        return input(context, title, message, hint, defaultText, confirmText, cancelText, new InputDialogListener() {
            @Override
            public boolean onConfirm(String input) {
                return listener == null || listener.onConfirm(input);
            }
        }, listener);
    }

    public static Dialog showInputDialog(Context context, String title, String message, String defaultText,
                                         String confirmText, String cancelText, InputDialogListener listener) {
        return input(context, title, message, null, defaultText, confirmText, cancelText, listener, null);
    }

    /** The input dialog as the older pages open it from a screen: the cancel text comes before the confirm text. */
    public static Dialog showInputDialogForActivity(Activity activity, String title, String message, String defaultText,
                                                    String cancelText, String confirmText, InputDialogListener listener) {
        return showInputDialog(activity, title, message, defaultText, confirmText, cancelText, listener);
    }

    private static Dialog input(Context context, String title, String message, String hint, String defaultText,
                                String confirmText, String cancelText, final InputDialogListener listener,
                                final SaveListener cancelListener) {
        if (context == null) {
            return null;
        }
        final EditText edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setHint(hint);
        if (defaultText != null) {
            edit.setText(defaultText);
            edit.setSelection(defaultText.length());
        }
        return show(context, title, message, edit, confirmText, cancelText, true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object confirmValue) {
                        return listener == null || listener.onConfirm(edit.getText().toString());
                    }

                    @Override
                    public boolean onCancel(Object cancelValue) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                        return true;
                    }
                });
    }

    /** A question by resource ids, with confirm and cancel. */
    public static Dialog showSimpleConfirmDialog(Context context, int titleRes, int messageRes,
                                                 ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, context.getString(titleRes), context.getString(messageRes), listener);
    }

    /** A hint by resource ids with one button. */
    public static Dialog showHintDialog(Context context, int titleRes, int messageRes, int confirmRes,
                                        ConfirmAndCancelListener listener) {
        return showBaseDialog(context, context.getString(titleRes), context.getString(messageRes),
                context.getString(confirmRes), null, true, wrap(listener));
    }

    /** A list of items under a title, with a cancel button; the message is not shown beside a list. */
    public static Dialog showSingleChooseDialog(Context context, String title, String message, String[] items,
                                                String cancelText, final SingleChooseListener listener) {
        if (context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items, (d, which) -> {
            d.dismiss();
            if (listener != null) {
                listener.onChoose(which);
            }
        });
        builder.setNegativeButton(cancelText, (d, which) -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        return builder.show();
    }

    /** The single-choice list with its cancel button; a list that is not cancelable closes only by a choice or cancel. */
    public static Dialog showSingleChooseDialog(Context context, String title, String message, String[] items,
                                                boolean cancelable, final SingleChooseListener listener) {
        Dialog dialog = showSingleChooseDialog(context, title, message, items, text(context, android.R.string.cancel), listener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    /** The single-choice list with its cancel button in the given colour (the text size is the list's own). */
    public static Dialog showStyledSingleChooseDialog(Context context, String title, String message, String[] items,
                                                      String cancelText, int cancelColor, float textSize,
                                                      final SingleChooseListener listener) {
        Dialog dialog = showSingleChooseDialog(context, title, message, items, cancelText, listener);
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
        return dialog;
    }

    /** The name the face detail page's "more" menu calls: the same list with a cancel button. */
    public static Dialog showBottomChooseDialog(Context context, String title, String message, String[] items,
                                                String cancelText, final SingleChooseListener listener) {
        return showSingleChooseDialog(context, title, message, items, cancelText, listener);
    }

    /** The light album's chooser: a list of items with no title. */
    public static Dialog showSingleChooseDialog(Context context, String[] items, final SingleChooseListener listener) {
        return showSingleChooseDialog(context, null, items, listener);
    }

    /** A list of items; choosing one closes the dialog and tells the listener its index. */
    public static Dialog showSingleChooseDialog(Context context, String title, String[] items,
                                                final SingleChooseListener listener) {
        if (context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items, (d, which) -> {
            d.dismiss();
            if (listener != null) {
                listener.onChoose(which);
            }
        });
        builder.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        return builder.show();
    }

    /** A list of items without a title; choosing one closes the dialog and tells the listener its index. */
    public static Dialog showItemsDialog(Context context, String[] items, final SingleChooseListener listener) {
        return showSingleChooseDialog(context, null, items, listener);
    }

    /** The older name of [showSingleChooseDialog]: the title, else the message, heads the list. */
    public static Dialog showSingleChooseDefault(Context context, String title, String message, String[] items,
                                                 final SingleChooseListener listener) {
        return showSingleChooseDialog(context, TextUtils.isEmpty(title) ? message : title, items, listener);
    }

    /**
     * A list with one item chosen (defaultIndex; -1 none) and confirm/cancel buttons: a pick goes to
     * onSelection, confirm hands the chosen index (null when none) to onConfirm, cancel the dialog to onCancel;
     * the dialog closes when the listener answers true.
     */
    public static Dialog showSingleChoiceDialogFull(Context context, String title, String msg, String[] items,
                                                    int defaultIndex, String positiveButtonText,
                                                    String negativeButtonText, boolean isCancelable,
                                                    boolean isFullTitle,
                                                    final BooleanConfirmAndCancelListener listener) {
        if (context == null) {
            return null;
        }
        final int[] chosen = {defaultIndex};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String heading = TextUtils.isEmpty(title) ? msg : title;
        if (!TextUtils.isEmpty(heading)) {
            builder.setTitle(heading);
        }
        builder.setSingleChoiceItems(items, defaultIndex, (d, which) -> {
            chosen[0] = which;
            if (listener instanceof SingleChooseConfirmAndCancelListener) {
                ((SingleChooseConfirmAndCancelListener) listener).onSelection(which);
            }
        });
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, null);
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, null);
        }
        builder.setCancelable(isCancelable);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(isCancelable && isFullTitle);
        dialog.setOnShowListener(d -> {
            android.widget.Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setOnClickListener(v -> {
                    Object value = chosen[0] >= 0 ? chosen[0] : null;
                    if (listener == null || listener.onConfirm(value)) {
                        dialog.dismiss();
                    }
                });
            }
            android.widget.Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negative != null) {
                negative.setOnClickListener(v -> {
                    if (listener == null || listener.onCancel(dialog)) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
        return dialog;
    }
}
