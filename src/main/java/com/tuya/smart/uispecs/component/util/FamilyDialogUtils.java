/*
 * Static helpers that build and show dialogs through FamilyDialog.Builder. Each one picks a title
 * manager, an optional content part and a footer depending on which strings are empty. Most public
 * methods are thin wrappers: they fill in resource labels, or wrap a void-style caller listener in
 * a BooleanConfirmAndCancelListener. They then forward to a builder method such as buildDialog,
 * buildFullDialog, showBaseDialogScaled, showSaveInputDialog or showSingleChoiceDialogFull. Most
 * builder methods first return null for an unsuitable context. They then choose TitleAndTipManager
 * when both title and message are non-empty, TitleManager when exactly one is, and no title when
 * neither is, and they choose a two-button, one-button or absent footer from the two labels in the
 * same way. Every method that creates a builder finishes with build() and show(context) and
 * returns the resulting Dialog. The class keeps no fields, so calls share no state.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentInputManager;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;

import java.util.Map;

import unnamed.ColorRes;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.ContentCustomManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.dialog.ContentMultiTextManager;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager;
import unnamed.SingleChooseContentView;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import unnamed.StringRes;
import unnamed.TextButton;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;

/**
 * Holds only static methods and nested callback interfaces; every call creates its own
 * FamilyDialog.Builder.
 */
public class FamilyDialogUtils {
    /**
     * Forwards to buildDialog with false in the slot that buildDialog hands to cancelable(). The
     * result is a non-cancelable dialog, or null when the context is neither an Activity nor a
     * Service.
     */
    @Deprecated
    public static Dialog showViewConfirmDialog(final Context mContext, String title, String message,
                                               View contentView, String positiveButtonText, String negativeButtonText,
                                               final BooleanConfirmAndCancelListener listener) {
        return buildDialog(mContext, title, message, positiveButtonText, negativeButtonText, false, contentView, listener);
    }

    /**
     * Activity-typed entry point that drops the Dialog produced further down, so a caller of this
     * method has no handle to dismiss it.
     */
    @Deprecated
    public static void showViewConfirmDialogForActivity(Activity mContext, String title, String message,
                                                        View contentView, String positiveButtonText, String negativeButtonText, final ConfirmAndCancelListener listener) {
        showConfirmDialogWithView(mContext, title, message, contentView, positiveButtonText, negativeButtonText, listener);
    }

    /**
     * Wraps the void ConfirmAndCancelListener in the boolean form that buildDialog expects and
     * discards buildDialog's return value. A null listener is allowed; the wrapper then only
     * returns true.
     */
    @Deprecated
    public static void showConfirmDialogWithView(final Context context, String title, String message, View contentView, String confirmText, String cancelText, final ConfirmAndCancelListener confirmAndCancelListener) {
        // Both wrapper callbacks return true whatever happens, because ConfirmAndCancelListener
        // has void methods and cannot supply a result of its own.
        buildDialog(context, title, message, confirmText, cancelText, false, contentView, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selection) {
                if (confirmAndCancelListener != null)
                    confirmAndCancelListener.onConfirmClick();
                return true;
            }

            @Override
            public boolean onCancel(Object selection) {
                if (confirmAndCancelListener != null)
                    confirmAndCancelListener.onCancelClick();
                return true;
            }
        });
    }

    /**
     * Same as showViewConfirmDialog with the two button labels moved ahead of contentView in the
     * parameter list. Both pass false for the cancelable flag.
     */
    public static Dialog showCustomDialog(final Context mContext, String title, String message, String positiveButtonText, String negativeButtonText,
                                          View contentView, final BooleanConfirmAndCancelListener listener) {
        return buildDialog(mContext, title, message, positiveButtonText, negativeButtonText,false, contentView, listener);
    }

    /**
     * Core builder for a dialog with a custom content view. The isEveryMaxLine argument is used
     * only as the cancelable() value here; it does not reach the title. Returns null for a
     * rejected context, otherwise the Dialog that show() yields.
     */
    public static Dialog buildDialog(final Context mContext, String title, String message, String confirmText, String cancelText,
                                     boolean isEveryMaxLine,
                                     View contentView, final BooleanConfirmAndCancelListener listener) {
        // Rejects a null context, or one that is neither an Activity nor a Service, before any
        // manager is constructed, so nothing is built for a context that is turned away.
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }


        // Stays null when both title and message are empty, and the builder then receives a null
        // title.
        ITitleManager dialogTitle = null;
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                dialogTitle = new TitleAndTipManager(mContext, title, message, true);
            } else {
                // With exactly one of title and message non-empty, that one becomes a single-line
                // title. For example, title "" and message "Delete?" gives a TitleManager reading
                // "Delete?".
                dialogTitle = new TitleManager(mContext, TextUtils.isEmpty(title)?message:title, true);
            }
        }
        // Footer rule: both labels empty gives no footer. Both set gives
        // FooterConfirmAndCancelManager, which takes the cancel label first. Exactly one set gives
        // FooterConfirmManager with confirmText. Example: confirmText "" and cancelText "Close"
        // fall into the last branch with "" as the label, and cancelText is not passed on at all.
        IFooterManager button = null;
        if (TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText)) {
            button = null;
        } else if (!TextUtils.isEmpty(confirmText) && !TextUtils.isEmpty(cancelText)) {
            button = new FooterConfirmAndCancelManager(mContext, cancelText,
                    confirmText, listener);
        } else {
            button = new FooterConfirmManager(mContext, listener, confirmText);
        }

        // contentView is wrapped without a null check; any handling of a null view is left to
        // ContentCustomManager.
        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .content(new ContentCustomManager(mContext, contentView))
                .buttons(button)
                .cancelable(isEveryMaxLine);

        // show(mContext) gives back the Dialog object that this method returns to its caller.
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }


    /** buildFullDialog under the short name that the shortcut's confirm dialog (ViewDecorator) calls. */
    public static Dialog F(Context context, String title, String message, boolean isEveryMaxLine, String confirmText,
                           String cancelText, int defaultTextColorIndex, int defaultBGColor, boolean isConfirm,
                           boolean isCancelFirst, boolean isCancelable, boolean isBackCancelable, View contentView,
                           BooleanConfirmAndCancelListener listener) {
        // Passes all fourteen arguments through in the same order, so the result is exactly what
        // buildFullDialog returns for them.
        return buildFullDialog(context, title, message, isEveryMaxLine, confirmText, cancelText, defaultTextColorIndex,
                defaultBGColor, isConfirm, isCancelFirst, isCancelable, isBackCancelable, contentView, listener);
    }

    /**
     * Variant of buildDialog with control over cancelling and footer styling. It accepts only an
     * Activity, so a Service context returns null. It gives isEveryMaxLine to the two-text title,
     * and it fixes touch-outside cancelling off and full width on.
     */
    public static Dialog buildFullDialog(final Context mContext, String title, String message,
                                         boolean isEveryMaxLine,
                                         String confirmText, String cancelText, int defaultTextColorIndex,
                                         int defaultBGColor,
                                         boolean  isConfirm, boolean isCancelFirst,
                                         boolean isCancelable,
                                         boolean isBackCancelable,
                                         View contentView, final BooleanConfirmAndCancelListener listener) {
        // instanceof is false for null, so this one test also turns away a null context.
        if (!(mContext instanceof Activity)) {
            return null;
        }


        ITitleManager dialogTitle = null;
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                // isEveryMaxLine reaches only this two-text title. A lone title or message goes to
                // TitleManager, which does not receive it.
                dialogTitle = new TitleAndTipManager(mContext, title, message, true, isEveryMaxLine);
            } else {
                dialogTitle = new TitleManager(mContext, TextUtils.isEmpty(title)?message:title, true);
            }
        }
        IFooterManager button = null;
        if (TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText)) {
            button = null;
        } else if (!TextUtils.isEmpty(confirmText) && !TextUtils.isEmpty(cancelText)) {
            FooterConfirmAndCancelManager con = new FooterConfirmAndCancelManager(mContext, cancelText,
                    confirmText, listener);
            // Colours and ordering apply only to the two-button row. A FooterConfirmManager ignores
            // defaultTextColorIndex, defaultBGColor, isConfirm and isCancelFirst.
            con.setButtonColors(defaultTextColorIndex,defaultBGColor);
            // The two ordering flags are applied one after the other from isConfirm and
            // isCancelFirst; this method does not reconcile them when both are true.
            con.setConfirmFirst(isConfirm);
            con.setCancelFirst(isCancelFirst);
            button = con;
        } else {
            button = new FooterConfirmManager(mContext, listener, confirmText);
        }

        // isCancelable feeds cancelable() and isBackCancelable feeds setOnBack(). Touch-outside is
        // fixed at false and full width at true, whatever the arguments.
        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .content(new ContentCustomManager(mContext, contentView))
                .buttons(button)
                .cancelable(isCancelable)
                .setOnBack(isBackCancelable)
                .setCanceledOnTouchOutside(false)
                .setFullWidth(true);

        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }

    public interface MultiButtonDialogListener {


    }

    /**
     * Callback for showInputDialogWithListener. Its boolean is passed back through a SaveListener,
     * but the wrapper in showSaveInputDialog returns true after calling it, whatever value it
     * returns.
     */
    public interface InputDialogListener {
        boolean onConfirm(String input);

    }


    public interface ConfirmReturnListener extends IDialogListener {
        void onPositiveResult(int requestCode, Object data);

        void onNegativeResult(int requestCode, Object data);

        void onNeutralResult(int requestCode, Object data);

        void onResultMap(Map<Integer, Object> map);

    }

    public interface MultiChooseCACListener {


    }

    public interface MultiChooseListener {


    }

    /**
     * Used by the list choosers (showSingleChooseDialog, showStyledSingleChooseDialog and
     * showSingleChooseCancelDialog, plus their wrappers). onItemChosen receives the list's
     * selection unboxed to an int. onCancelClick is called from the footer TextButton.
     */
    public interface SingleChooseListener {
        void onItemChosen(int selection);
        void onCancelClick();
    }

    public interface SingleChooseConfirmAndCancelListener extends BooleanConfirmAndCancelListener {
        void onSelection(Object selection);

    }

    public interface SimpleChooseReturnListener extends IDialogListener {


    }


    /**
     * Callback for the input dialogs. onConfirm receives the confirm object cast to String, and
     * onCancel reports the cancel button. The wrappers in showSaveInputDialog and
     * showSaveInputDialogFull return true whatever onConfirm returns.
     */
    public interface SaveListener {
        boolean onConfirm(String input);

        void onCancel();


    }

    public interface ItemClickListener extends IDialogListener {

    }

    /**
     * Callback for showSingleChoiceCACDialog, which unboxes the selection to an int for
     * onItemChosen and calls onCancel for the cancel button.
     */
    public interface SingleChooseCACListener {
        void onItemChosen(int selection);
        void onCancel();

    }


    /**
     * Resource-id form of the default confirm dialog. Context.getString throws
     * Resources.NotFoundException for an id that does not exist.
     */
    @Deprecated
    public static Dialog showConfirmDialogResForActivity(Activity mContext, int titleId, int msgId, ConfirmAndCancelListener listener) {
        return showConfirmDialogResIds(mContext, titleId, msgId, listener);
    }


    /**
     * Activity-typed alias of showConfirmDialogDefault that returns its Dialog.
     */
    @Deprecated
    public static Dialog showConfirmDialogTextForActivity(Activity mContext, String title, String message, ConfirmAndCancelListener listener) {
        return showConfirmDialogDefault(mContext, title, message, listener);
    }


    /**
     * Both ids are resolved through mContext before any guard runs, so mContext must be non-null
     * here. showBaseDialogScaled's own null check comes too late to help.
     */
    @Deprecated
    public static Dialog showConfirmDialogResIds(Context mContext, int titleId, int msgId, ConfirmAndCancelListener listener) {
        return showConfirmDialogDefault(mContext, mContext.getString(titleId), mContext.getString(msgId), listener);
    }


    /**
     * Labels come from StringRes.ty_confirm and StringRes.cancel (not ty_cancel). Through
     * showConfirmCancelDialogWithLabels and showBaseDialog this gives a non-cancelable dialog,
     * with two buttons when both resources are non-empty.
     */
    @Deprecated
    public static Dialog showConfirmDialogDefault(Context mContext, String title, String message, ConfirmAndCancelListener listener) {
        return showConfirmCancelDialogWithLabels(mContext, title, message, mContext.getString(StringRes.ty_confirm),
                mContext.getString(StringRes.cancel), listener);
    }


    /**
     * Activity-typed alias of showConfirmOnlyDialog.
     */
    @Deprecated
    public static Dialog showConfirmOnlyDialogForActivity(Activity mContext, String title, String message, ConfirmAndCancelListener listener) {
        return showConfirmOnlyDialog(mContext, title, message, listener);
    }


    /**
     * Activity-typed alias of showCancelableConfirmDialog.
     */
    @Deprecated
    public static Dialog showCancelableConfirmDialogForActivity(Activity mContext, String title, String message, boolean isCancelable, ConfirmAndCancelListener listener) {
        return showCancelableConfirmDialog(mContext, title, message, isCancelable, listener);
    }


    /**
     * Confirm-only and non-cancelable, because showConfirmCancelDialogWithLabels passes false on
     * to showBaseDialog. Compare showConfirmOnlyListenerDialog, which passes true.
     */
    @Deprecated
    public static Dialog showConfirmOnlyDialog(Context mContext, String title, String message, ConfirmAndCancelListener listener) {
        // The empty cancel label produces one confirm button, through the FooterConfirmManager branch.
        return showConfirmCancelDialogWithLabels(mContext, title, message,
                mContext.getString(StringRes.ty_confirm), "", listener);
    }

    /**
     * isCancelable reaches cancelable() by way of showCancelableDialog and showBaseDialog, and the
     * empty cancel label leaves a single confirm button.
     */
    @Deprecated
    public static Dialog showCancelableConfirmDialog(Context mContext, String title, String message, boolean isCancelable, ConfirmAndCancelListener listener) {
        return showCancelableDialog(mContext, title, message, mContext.getString(StringRes.ty_confirm), "", isCancelable, listener);
    }


    /**
     * The single confirm label is shown as a one-item ContentMultiTextManager list in
     * ty_theme_color_b4_n2, and the footer is a TextButton labelled ty_cancel. Tapping the item
     * calls onConfirmClick; tapping the footer calls onCancelClick. Touch-outside, cancelable and
     * back are all on, and full width is off.
     */
    public static Dialog showConfirmChooseDialog(Context mContext, String title, String message,
                                                 final ConfirmAndCancelListener confirmAndCancelListener) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }
        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(new TitleAndTipManager(mContext, title, message, true, true, false))
                .content(new ContentMultiTextManager(mContext, new String[]{mContext.getResources().getString(StringRes.ty_confirm)},
                        ColorRes.ty_theme_color_b4_n2, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (confirmAndCancelListener != null) {
                            confirmAndCancelListener.onConfirmClick();
                        }
                        return true;
                    }

                    // A cancel reported by the list content notifies nobody; only the footer
                    // TextButton reaches onCancelClick.
                    @Override
                    public boolean onCancel(Object selection) {
                        return true;
                    }
                }))
                .buttons(new TextButton(mContext, mContext.getResources().getString(StringRes.ty_cancel), new BooleanConfirmAndCancelListener() {
                    // The cancel TextButton reports its own click through onConfirm, so this
                    // callback is where the caller's onCancelClick is forwarded.
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (confirmAndCancelListener != null) {
                            confirmAndCancelListener.onCancelClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        return false;
                    }
                }))
                .setCanceledOnTouchOutside(true)
                .cancelable(true)
                .setOnBack(true)
                .setFullWidth(false);
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }


    /**
     * Reads the save and cancel labels through getResources() before showSaveInputDialog's guard,
     * so mContext must be non-null. deault and hint are forwarded unchanged and in that order.
     */
    public static Dialog showSaveDialog(Context mContext, String title, String
            subTitle, String deault, String hint, final SaveListener listener) {
        return showSaveInputDialog(mContext, title, subTitle, deault, hint, mContext.getResources().getString(StringRes.save),
                mContext.getResources().getString(StringRes.cancel), listener
        );
    }

    /**
     * Always uses FooterConfirmAndCancelManager, even when confirmText or cancelText is empty,
     * unlike buildDialog's label-driven footer choice. cancelable() is never called here, so the
     * builder's own default applies.
     */
    public static Dialog showSaveInputDialog(Context mContext, String title, String message, String deault, String
            hint, String confirmText, String cancelText, final SaveListener
                                                     saveListener) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }

        ITitleManager dialogTitle = null;
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                dialogTitle = new TitleAndTipManager(mContext, title, message, true);
            } else {
                dialogTitle = new TitleManager(mContext, TextUtils.isEmpty(title)?message:title, true);
            }
        }

        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .content(new ContentInputManager(mContext, deault, hint))
                .buttons(new FooterConfirmAndCancelManager(mContext, cancelText,
                        confirmText, new BooleanConfirmAndCancelListener() {
                    // Assumes the confirm object is a String. Any other runtime type throws
                    // ClassCastException; null passes the cast and reaches onConfirm as null.
                    @Override
                    public boolean onConfirm(Object input) {
                        if (saveListener != null)
                            saveListener.onConfirm((String) input);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        if (saveListener != null)
                            saveListener.onCancel();
                        return true;
                    }
                }));
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }


    /**
     * Same resource labels as showSaveDialog, but routed to showSaveInputDialogFull instead of
     * showSaveInputDialog.
     */
    public static Dialog showSaveInputDialogDefault(Context mContext, String title, String message, String deault, String
            hint, final SaveListener
                                                            saveListener) {
        return showSaveInputDialogFull(mContext, title, message, deault, hint,
                mContext.getResources().getString(StringRes.save),
                mContext.getResources().getString(StringRes.cancel), saveListener);
    }

    /**
     * Identical to showSaveInputDialog except that FooterConfirmAndCancelManager receives an extra
     * true argument ahead of the listener.
     */
    public static Dialog showSaveInputDialogFull(Context mContext, String title, String message, String deault, String
            hint, String confirmText, String cancelText, final SaveListener saveListener) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }

        ITitleManager dialogTitle = null;
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                dialogTitle = new TitleAndTipManager(mContext, title, message, true);
            } else {
                dialogTitle = new TitleManager(mContext, TextUtils.isEmpty(title)?message:title, true);
            }
        }

        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .content(new ContentInputManager(mContext, deault, hint))
                .buttons(new FooterConfirmAndCancelManager(mContext, cancelText,
                        confirmText, true,new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object input) {
                        if (saveListener != null)
                            saveListener.onConfirm((String) input);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        if (saveListener != null)
                            saveListener.onCancel();
                        return true;
                    }
                }));
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }

    /**
     * Passes isFullTitle as false, so the title follows the two-text/one-text rule and
     * setCanceledOnTouchOutside receives false.
     */
    @Deprecated
    public static Dialog showSingleChoiceDialog(Context mContext, String title, String msg, String[] items, int defaultIndex,
                                                String positiveButtonText, String negativeButtonText, boolean
                                                        isCancelable, final BooleanConfirmAndCancelListener listener) {
        return showSingleChoiceDialogFull(mContext, title, msg, items, defaultIndex, positiveButtonText,
                negativeButtonText, isCancelable, false, listener);
    }


    /**
     * items and defaultIndex go into a ContentTypeSingleChooseBean that SingleChooseContentView
     * renders. The same listener is handed to both that view and the footer manager. isFullTitle
     * chooses the title rule and is also the setCanceledOnTouchOutside value.
     */
    @Deprecated
    public static Dialog showSingleChoiceDialogFull(Context mContext, String title, String msg, String[] items, int
            defaultIndex,
                                                    String positiveButtonText, String negativeButtonText, boolean
                                                            isCancelable, boolean isFullTitle, final BooleanConfirmAndCancelListener listener) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }

        ITitleManager dialogTitle = null;
        // With isFullTitle set, a TitleAndTipManager is used even when only one of title or msg is
        // present. Otherwise the same rule as buildDialog applies.
        if (isFullTitle) {
            if ((!TextUtils.isEmpty(msg) || !TextUtils.isEmpty(title))) {
                dialogTitle = new TitleAndTipManager(mContext, title, msg, true);
            }
        } else {
            // The else-if condition is the exact opposite of the first test, so whenever either
            // text is empty a TitleManager is built. With both empty it is still built, from msg.
            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(title)) {
                dialogTitle = new TitleAndTipManager(mContext, title, msg, true);
            } else if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(title)) {
                dialogTitle = new TitleManager(mContext, TextUtils.isEmpty(title)?msg:title, true);
            }
        }

        IFooterManager button = null;
        if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText)) {
            button = null;
        } else if (!TextUtils.isEmpty(positiveButtonText) && !TextUtils.isEmpty(negativeButtonText)) {
            button = new FooterConfirmAndCancelManager(mContext, negativeButtonText,
                    positiveButtonText, listener);
        } else {
            button = new FooterConfirmManager(mContext, listener, positiveButtonText);
        }

        // defaultIndex is stored without a range check against items; how an out-of-range index is
        // shown is up to the bean and the view.
        ContentTypeSingleChooseBean singleChooseContent = new ContentTypeSingleChooseBean();
        singleChooseContent.setItems(items);
        singleChooseContent.setChooseItem(defaultIndex);

        SingleChooseContentView view = new SingleChooseContentView(mContext,
                singleChooseContent, listener);

        // The SingleChooseContentView is passed straight to content(), without a
        // ContentCustomManager wrapper.
        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .content(view)
                .buttons(button)
                .cancelable(isCancelable)
                .setCanceledOnTouchOutside(isFullTitle);


        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }


    /**
     * Passes false for isCancelable. The selection is unboxed with (int), so the confirm path
     * needs a non-null Integer.
     */
    public static Dialog showSingleChoiceCACDialog(Context mContext, String title, String[] items, int defaultIndex,
                                                   final SingleChooseCACListener singleChooseCacListener) {

        // An empty msg always leaves title as the only heading, through the TitleManager branch.
        // The Finish and Cancel labels come from resources.
        return FamilyDialogUtils.showSingleChoiceDialog(mContext, title, "", items, defaultIndex,
                mContext.getResources().getString(StringRes.finish),
                mContext.getResources().getString(StringRes.cancel),
                false,
                new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onConfirm(Object selection) {
                        if (singleChooseCacListener != null) {
                            // (int) on an Object casts to Integer and then unboxes. A null
                            // selection throws NullPointerException, and a non-Integer throws
                            // ClassCastException.
                            singleChooseCacListener.onItemChosen((int) selection);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        if (singleChooseCacListener != null)
                            singleChooseCacListener.onCancel();
                        return true;
                    }
                });

    }

    /**
     * Activity-typed alias that returns nothing.
     */
    @Deprecated
    public static void showInputDialogForActivity(Activity mContext, String title, String message,
                                                  String defaultText, String hintText, String okText, final InputDialogListener listener) {
        showInputDialogWithListener(mContext, title, message, defaultText, hintText, okText, listener);
    }

    /**
     * Wraps InputDialogListener in a SaveListener and passes an empty message, so only title can
     * form the heading (as a TitleManager when non-empty).
     */
    @Deprecated
    public static void showInputDialogWithListener(Context mContext, String title, String message, String defaultText, String hintText,
                                                   String okText, final InputDialogListener inputListener) {
        SaveListener saveListener = new SaveListener() {
            @Override public boolean onConfirm(String s) {
                // With no inputListener the wrapper returns false; otherwise it hands back the
                // input listener's own result.
                if (inputListener != null) return inputListener.onConfirm(s);
                return false;
            }

            // Nothing is forwarded here, since InputDialogListener has no cancel callback.
            @Override public void onCancel() {

            }
        };
        // showSaveInputDialog hands its fourth argument to the input as the hint and its fifth as
        // the text (ContentInputManager(context, hint, text)), so message is the hint and
        // defaultText pre-fills the input; callers pass the cancel label in hintText, after okText.
        showSaveInputDialog(mContext, title, "", message, defaultText, okText, hintText, saveListener);
    }

    /**
     * Activity-typed alias of showMessageDialog.
     */
    @Deprecated
    public static void showMessageDialogForActivity(Activity mContext, String msg, final ConfirmAndCancelListener listener) {
        showMessageDialog(mContext, msg, listener);
    }

    /**
     * Passes msg into the title slot with an empty message, so the heading is a TitleManager
     * showing msg. The footer still has both the ty_confirm and ty_cancel buttons from
     * showConfirmCancelDialog, and the Dialog is discarded.
     */
    @Deprecated
    public static void showMessageDialog(Context mContext, String msg, final ConfirmAndCancelListener listener) {
        showConfirmCancelDialog(mContext, msg, "", listener);
    }

    /**
     * Callback for showSingleChoiceWithIndex. onItemChosen receives the unboxed selection on
     * confirm, and onCancelClick receives the cancel.
     */
    public interface SingleChoiceDialogListener {
        void onItemChosen(int selection);

        void onCancelClick();

    }

    /**
     * Tapping an item calls onItemChosen and the footer TextButton labelled cancelText calls
     * onCancelClick. Title managers get false as their last argument here. The dialog is made
     * non-cancelable, and touch-outside and back are left at the builder's settings.
     */
    public static Dialog showSingleChooseDialog(Context mContext, String title, String message, String[] items,
                                                String cancelText, SingleChooseListener singleChooseListener) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }
        ITitleManager dialogTitle = null;
        if ((!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title))) {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                dialogTitle = new TitleAndTipManager(mContext, title, message, false);
            } else {
                dialogTitle = new TitleManager(mContext, TextUtils.isEmpty(title)?message:title, false);
            }
        }
        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .content(new ContentMultiTextManager(mContext, items, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (singleChooseListener != null) {
                            // The (Integer) cast is followed by auto-unboxing to int, so a null
                            // selection throws NullPointerException before the listener runs.
                            singleChooseListener.onItemChosen((Integer) selection);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        return true;
                    }
                }))
                .buttons(new TextButton(mContext, cancelText, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (singleChooseListener != null) {
                            singleChooseListener.onCancelClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        return false;
                    }
                }))
                .cancelable(false);

        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }

    /**
     * Activity-typed alias that drops the returned Dialog.
     */
    @Deprecated
    public static void showSingleChoiceDialogForActivity(Activity mContext, String title, String msg, String[] items,
                                                         int defaultIndex, final SingleChoiceDialogListener listener) {
        showSingleChoiceWithIndex(mContext, title, msg, items, defaultIndex, listener);
    }


    /**
     * Cancel label from ty_cancel; text size and colour are filled in by
     * showSingleChooseWithColor. getString needs a non-null mContext.
     */
    public static Dialog showSingleChooseDefault(Context mContext, String title,
                                                 String message, String[] items, SingleChooseListener listener) {
        return showSingleChooseWithColor(mContext,
                title,
                message, items,mContext.getString(StringRes.ty_cancel),
                listener);
    }

    /**
     * Uses the ty_confirm and cancel labels with isCancelable false, and goes through
     * showSingleChoiceDialog to the SingleChooseContentView chooser; the Dialog is discarded.
     */
    @Deprecated
    public static void showSingleChoiceWithIndex(Context mContext, String title, String msg, String[] items, int defaultIndex,
                                                 final SingleChoiceDialogListener singleChoiceListener) {

        showSingleChoiceDialog(mContext, title, msg, items, defaultIndex,
                mContext.getResources().getString(StringRes.ty_confirm), mContext.getResources().getString(StringRes.cancel), false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (singleChoiceListener != null)
                            singleChoiceListener.onItemChosen((int) selection);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        if (singleChoiceListener != null)
                            singleChoiceListener.onCancelClick();
                        return true;
                    }
                });
    }

    /**
     * Like showSingleChooseDialog, but the cancel TextButton takes defaultBGColor and textSize,
     * the list is told whether a title exists, and touch-outside, cancelable and back are all on
     * with full width off.
     */
    public static Dialog showStyledSingleChooseDialog(Context mContext, String title, String message, String[] items,
                                                      String cancelText, int defaultBGColor, float textSize, SingleChooseListener singleChooseListener) {


        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }
        ITitleManager dialogTitle = null;
        if ((!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title))) {
            // Any non-empty title or message yields a TitleAndTipManager, even when one of them is
            // empty. There is no TitleManager fallback here.
            dialogTitle = new TitleAndTipManager(mContext, title, message, false);
        }
        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .content(new ContentMultiTextManager(mContext, items, null==dialogTitle?true:false,new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (singleChooseListener != null) {
                            singleChooseListener.onItemChosen((Integer) selection);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        return true;
                    }
                }))
                .buttons(new TextButton(mContext, cancelText,
                        false,defaultBGColor,textSize,
                        new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (singleChooseListener != null) {
                            singleChooseListener.onCancelClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        return false;
                    }
                }))
                .setCanceledOnTouchOutside(true)
                .cancelable(true)
                .setOnBack(true)
                .setFullWidth(false);
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }


    /**
     * Fixes the cancel button's text size at 16. It resolves ty_theme_color_b4_n2 to a colour int
     * and passes it in the defaultBGColor position. Resources.getColor throws
     * Resources.NotFoundException for an unknown id and needs a non-null context.
     */
    public static Dialog showSingleChooseWithColor(Context mContext, String title,
                                                   String message, String[] items, String cancelText,
                                                   SingleChooseListener listener) {
        float textSize = 16;
        int textColor = mContext.getResources().getColor(ColorRes.ty_theme_color_b4_n2);
        return showStyledSingleChooseDialog(mContext, title,
                message, items, cancelText,
                textColor, textSize, listener);
    }

    /**
     * Example: empty title and message go through showSingleChooseDefault and
     * showSingleChooseWithColor. showStyledSingleChooseDialog then builds no title, so the list
     * receives true and the footer reads ty_cancel.
     */
    public static Dialog showItemsDialog(Context mContext,  String[] items,  SingleChooseListener listener) {
        return showSingleChooseDefault(mContext, "","",items, listener);
    }

    /**
     * Button-only dialog with no content part, and only an Activity is accepted. Any non-empty
     * text gives a TitleAndTipManager. The two-button footer is coloured and placed confirm-first.
     * isCancelable drives both cancelable() and setOnBack(); touch-outside is on and width is
     * full.
     */
    public static Dialog showButtonsDialog(Context mContext, String title, String message,
                                           String confirmText, String cancelText,
                                           int defaultTextColorIndex, int defaultBGColor,
                                           boolean isCancelable,
                                           final BooleanConfirmAndCancelListener listener) {
        if (!(mContext instanceof Activity)) {
            return null;
        }

        ITitleManager dialogTitle = null;
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title)) {
            // Always TitleAndTipManager with false as the last argument whenever either text is
            // present.
            dialogTitle = new TitleAndTipManager(mContext, title, message, true, false);
        }
        IFooterManager button = null;
        if (TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText)) {
            button = null;
        } else if (!TextUtils.isEmpty(confirmText) && !TextUtils.isEmpty(cancelText)) {
            FooterConfirmAndCancelManager con = new FooterConfirmAndCancelManager(mContext, cancelText,
                    confirmText, listener);
            con.setButtonColors(defaultTextColorIndex,defaultBGColor);
            con.setConfirmFirst(true);
            button = con;
        } else {
            button = new FooterConfirmManager(mContext, listener, confirmText);
        }

        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .buttons(button)
                .cancelable(isCancelable)
                .setOnBack(isCancelable)
                .setCanceledOnTouchOutside(true)
                .setFullWidth(true);
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }



    /**
     * Custom-view dialog with one footer TextButton labelled ty_confirm that calls onConfirmClick.
     * Any non-empty text gives a TitleAndTipManager with false as its last argument. Touch-outside
     * cancelling and cancelable are both on.
     */
    public static Dialog showConfirmViewDialog(Context mContext, String title, String message, View contentView, final ConfirmListener confirmListener) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }
        ITitleManager dialogTitle = null;
        if ((!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title))) {
            dialogTitle = new TitleAndTipManager(mContext, title, message, false);
        }
        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .content(new ContentCustomManager(mContext, contentView))
                .buttons(new TextButton(mContext, mContext.getString(StringRes.ty_confirm), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (confirmListener != null) {
                            confirmListener.onConfirmClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        return false;
                    }
                }))
                .setCanceledOnTouchOutside(true)
                .cancelable(true);
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }

    /**
     * message becomes the footer button's label, not heading text, and an empty message leaves the
     * dialog with no footer. isTwoBtn is given to both the TitleManager and the TextButton; the
     * button's confirm callback calls onCancelAction.
     */
    public static Dialog showCancelDialog(Context mContext, String title, String message,
                                          boolean isTwoBtn, boolean isCancelable,
                                          View contentView, final CancelListener cancelListener) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }
        TitleManager titleObj = null;
        // An empty title leaves the dialog without a heading. isTwoBtn is passed as the
        // TitleManager's third argument.
        if (!TextUtils.isEmpty(title)) {
            titleObj = new TitleManager(mContext, title, isTwoBtn);
        }
        TextButton textButton = null;
        if (!TextUtils.isEmpty(message))
            textButton = new TextButton(mContext, message,
                    isTwoBtn,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object selection) {
                            if (cancelListener != null) {
                                cancelListener.onCancelAction();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object selection) {
                            return true;
                        }
                    });
        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(titleObj)
                .content(new ContentCustomManager(mContext, contentView))
                .buttons(textButton)
                .cancelable(isCancelable)
                .setFullWidth(false)
                .setCanceledOnTouchOutside(true);
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }

    /**
     * List chooser with a fixed ty_cancel footer. isTwoBtn picks the title rule and is also the
     * setCanceledOnTouchOutside value, and the dialog is non-cancelable.
     */
    public static Dialog showSingleChooseCancelDialog(Context mContext, String title, String message,
                                                      String[] itemS, boolean isTwoBtn,
                                                      SingleChooseListener singleChooseListener) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }
        ITitleManager dialogTitle = null;
        // With isTwoBtn set, a TitleAndTipManager is used whenever either text is present. Otherwise
        // the TitleManager fallback applies, and that fallback runs even when both are empty.
        if (isTwoBtn) {
            if ((!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title))) {
                dialogTitle = new TitleAndTipManager(mContext, title, message, false);
            }
        } else {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                dialogTitle = new TitleAndTipManager(mContext, title, message, false);
            } else if (TextUtils.isEmpty(message) || TextUtils.isEmpty(title)) {
                dialogTitle = new TitleManager(mContext, TextUtils.isEmpty(title)?message:title, false);
            }
        }
        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .content(new ContentMultiTextManager(mContext,itemS, null==dialogTitle?true:false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (singleChooseListener != null) {
                            singleChooseListener.onItemChosen((Integer) selection);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        return true;
                    }
                }))
                .buttons(new TextButton(mContext, mContext.getString(StringRes.ty_cancel), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (singleChooseListener != null) {
                            singleChooseListener.onCancelClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        return false;
                    }
                }))
                .setCanceledOnTouchOutside(isTwoBtn)
                .cancelable(false);

        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }

    @Deprecated
    public static Dialog showDialogForActivity(Activity mContext, String title, String msg, String positiveButtonText,
                                               String negativeButtonText, final ConfirmAndCancelListener listener) {
        return showConfirmCancelDialogWithLabels(mContext, title, msg, positiveButtonText, negativeButtonText, listener);
    }

    @Deprecated
    public static Dialog showCancelableDialogForActivity(Activity mContext, String title, String msg, String positiveButtonText,
                                                         String negativeButtonText, boolean isCancelable, final ConfirmAndCancelListener listener) {
        return showCancelableDialog(mContext, title, msg, positiveButtonText, negativeButtonText, isCancelable, listener);
    }

    /**
     * The parameters arrive as (message, title) and land in showConfirmOnlyListenerDialog's
     * (title, message) slots in that order. Example: message "Saved" with title "" gives a
     * TitleManager reading "Saved". The empty listener means the click notifies no caller.
     */
    public static Dialog showSimpleConfirmDialog(Context mContext, String message, String title) {
        return showConfirmOnlyListenerDialog(mContext,
                message, title,
                new ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                    }
                });

    }

    /**
     * Labels come from ty_confirm and ty_cancel, and false reaches cancelable() through
     * showBaseDialog and showBaseDialogScaled.
     */
    public static Dialog showConfirmCancelDialog(Context mContext, String title, String message, ConfirmAndCancelListener confirmAndCancelListener) {
        return showBaseDialog(mContext, title, message, mContext.getResources().getString(StringRes.ty_confirm),
                mContext.getResources().getString(StringRes.ty_cancel), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (confirmAndCancelListener != null)
                            confirmAndCancelListener.onConfirmClick();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selection) {
                        if (confirmAndCancelListener != null)
                            confirmAndCancelListener.onCancelClick();
                        return true;
                    }
                });
    }


    public static Dialog showConfirmOnlyListenerDialog(Context mContext, String title, String message, ConfirmListener confirmListener) {
        // The true argument makes the confirm-only dialog cancelable. The empty cancel label gives
        // a FooterConfirmManager.
        return showBaseDialog(mContext, title, message, mContext.getResources().getString(StringRes.ty_confirm), "", true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selection) {
                        if (confirmListener != null)
                            confirmListener.onConfirmClick();
                        return true;
                    }

                    // ConfirmListener has only onConfirmClick, so a cancel is acknowledged with
                    // true and reported to nobody.
                    @Override
                    public boolean onCancel(Object selection) {
                        return true;
                    }
                });
    }

    /**
     * The caller's BooleanConfirmAndCancelListener goes to the footer without a wrapper, so its
     * boolean results are used directly. The dialog is non-cancelable.
     */
    public static Dialog showBooleanDialog(Context mContext, String title, String message, String positiveButtonText, String negativeButtonText, BooleanConfirmAndCancelListener listener) {
        return showBaseDialog(mContext, title, message, positiveButtonText, negativeButtonText, false, listener);
    }

    /**
     * Shared wrapper for many deprecated entry points. It passes false to showBaseDialog, so every
     * dialog built through it is non-cancelable.
     */
    @Deprecated
    public static Dialog showConfirmCancelDialogWithLabels(Context mContext, String title, String message, String confirmText, String cancelText, final ConfirmAndCancelListener confirmAndCancelListener) {
        return showBaseDialog(mContext, title, message, confirmText, cancelText, false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selection) {
                if (confirmAndCancelListener != null)
                    confirmAndCancelListener.onConfirmClick();
                return true;
            }

            @Override
            public boolean onCancel(Object selection) {
                if (confirmAndCancelListener != null)
                    confirmAndCancelListener.onCancelClick();
                return true;
            }
        });
    }


    /**
     * Uses a width ratio of 1f. The boolean named canceledOnTouchOutside is the value handed to
     * cancelable() in showBaseDialogScaled.
     */
    public static Dialog showBaseDialog(Context mContext, String title, String message,
                                        String positiveButtonText, String negativeButtonText,
                                        boolean canceledOnTouchOutside, final BooleanConfirmAndCancelListener listener) {
        return showBaseDialogScaled(mContext, title, message, positiveButtonText, negativeButtonText, canceledOnTouchOutside, listener, 1f);
    }

    /**
     * Text-only dialog with no content part. Title and footer follow the same empty-string rules
     * as buildDialog, and widthRatio goes to setWidthRatio without a range check.
     */
    public static Dialog showBaseDialogScaled(Context mContext, String title, String message,
                                              String positiveButtonText, String negativeButtonText,
                                              boolean canceledOnTouchOutside, final BooleanConfirmAndCancelListener listener, float widthRatio) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }

        ITitleManager dialogTitle = null;
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                dialogTitle = new TitleAndTipManager(mContext, title, message, true);
            } else {
                dialogTitle = new TitleManager(mContext, TextUtils.isEmpty(title)?message:title, true);
            }
        }
        IFooterManager button = null;
        if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText)) {
            button = null;
        } else if (!TextUtils.isEmpty(positiveButtonText) && !TextUtils.isEmpty(negativeButtonText)) {
            button = new FooterConfirmAndCancelManager(mContext, negativeButtonText,
                    positiveButtonText, listener);
        } else {
            button = new FooterConfirmManager(mContext, listener, positiveButtonText);
        }

        // cancelable() receives the canceledOnTouchOutside argument; setCanceledOnTouchOutside is
        // not called in this method.
        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .buttons(button)
                .cancelable(canceledOnTouchOutside)
                .setWidthRatio(widthRatio);
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }

    /**
     * Same wrapper as showConfirmCancelDialogWithLabels, but the caller's flag reaches
     * cancelable() in place of the fixed false.
     */
    @Deprecated
    public static Dialog showCancelableDialog(Context mContext, String title, String message, String confirmText, String cancelText, boolean canceledOnTouchOutside, final ConfirmAndCancelListener confirmAndCancelListener) {
        return showBaseDialog(mContext, title, message, confirmText, cancelText, canceledOnTouchOutside, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selection) {
                if (confirmAndCancelListener != null)
                    confirmAndCancelListener.onConfirmClick();
                return true;
            }

            @Override
            public boolean onCancel(Object selection) {
                if (confirmAndCancelListener != null)
                    confirmAndCancelListener.onCancelClick();
                return true;
            }
        });
    }

    /**
     * Works like showBaseDialogScaled with the width ratio fixed at 0.9f. isFitSimpleDialog is
     * used only when both title and message are present.
     */
    public static Dialog showDialogWithSize(Context mContext, String title, String message, String confirmText,
                                            String cancelText, boolean canceledOnTouchOutside,
                                            boolean isFitSimpleDialog, final BooleanConfirmAndCancelListener listener) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }

        ITitleManager dialogTitle = null;
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                dialogTitle = new TitleAndTipManager(mContext, title, message, true,isFitSimpleDialog);
            } else {
                dialogTitle = new TitleManager(mContext, TextUtils.isEmpty(title)?message:title, true);
            }
        }
        IFooterManager button = null;
        if (TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText)) {
            button = null;
        } else if (!TextUtils.isEmpty(confirmText) && !TextUtils.isEmpty(cancelText)) {
            button = new FooterConfirmAndCancelManager(mContext, cancelText,
                    confirmText, listener);
        } else {
            button = new FooterConfirmManager(mContext, listener, confirmText);
        }

        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .buttons(button)
                .cancelable(canceledOnTouchOutside)
                .setWidthRatio(0.9f);
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }


    /**
     * Text-only dialog with separate cancelable() and setOnBack() flags. No width ratio is set,
     * and the body sets no transparency.
     */
    @Deprecated
    public static Dialog showDialogWithAlpha(Context mContext, String title, String message, String confirmText,
                                             String cancelText, boolean canceledOnTouchOutside, boolean isOnBackTouch,
                                             final BooleanConfirmAndCancelListener listener) {
        if (mContext == null || !(mContext instanceof Activity || mContext instanceof Service)) {
            return null;
        }

        ITitleManager dialogTitle = null;
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                dialogTitle = new TitleAndTipManager(mContext, title, message, true);
            } else {
                dialogTitle = new TitleManager(mContext, TextUtils.isEmpty(title)?message:title, true);
            }
        }
        IFooterManager button = null;
        if (TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText)) {
            button = null;
        } else if (!TextUtils.isEmpty(confirmText) && !TextUtils.isEmpty(cancelText)) {
            button = new FooterConfirmAndCancelManager(mContext, cancelText,
                    confirmText, listener);
        } else {
            button = new FooterConfirmManager(mContext, listener, confirmText);
        }

        FamilyDialog.Builder builder = new FamilyDialog
                .Builder()
                .start()
                .title(dialogTitle)
                .buttons(button)
                .cancelable(canceledOnTouchOutside)
                .setOnBack(isOnBackTouch);
        Dialog dialog = builder
                .build()
                .show(mContext);
        return dialog;
    }

    /**
     * Void listener with two callbacks. The wrappers in this class adapt it to
     * BooleanConfirmAndCancelListener and choose the returned booleans themselves.
     */
    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();

    }

    /**
     * Used by showConfirmViewDialog and showConfirmOnlyListenerDialog (and so
     * showSimpleConfirmDialog); in each, cancel actions are not reported to it.
     */
    public interface ConfirmListener {
        void onConfirmClick();

    }

    /**
     * Used only by showCancelDialog, where the footer TextButton's confirm callback calls
     * onCancelAction.
     */
    public interface CancelListener {
        void onCancelAction();

    }


    /**
     * Activity-typed alias that resolves its three ids through showConfirmDialogResThree.
     */
    @Deprecated
    public static Dialog showConfirmDialogResThreeForActivity(Activity mContext, int titleId, int msgId, int negativeButtonTextId, ConfirmAndCancelListener listener) {
        return showConfirmDialogResThree(mContext, titleId, msgId, negativeButtonTextId, listener);
    }

    @Deprecated
    public static Dialog showConfirmDialogTextThreeForActivity(Activity mContext, String title, String message, String negativeButtonText, ConfirmAndCancelListener listener) {
        return showConfirmDialogTextThree(mContext, title, message, negativeButtonText, listener);
    }

    /**
     * All three ids are resolved through mContext before showBaseDialogScaled's guard, so mContext
     * must be non-null.
     */
    @Deprecated
    public static Dialog showConfirmDialogResThree(Context mContext, int titleId, int msgId, int negativeButtonTextId, ConfirmAndCancelListener listener) {
        return showConfirmDialogTextThree(mContext, mContext.getString(titleId), mContext.getString(msgId), mContext.getString(negativeButtonTextId), listener);
    }

    /**
     * negativeButtonText goes into the confirm slot with an empty cancel label. Example: title
     * "Unbind", message "Remove device?" and negativeButtonText "OK" give a TitleAndTipManager and
     * a single FooterConfirmManager labelled "OK".
     */
    @Deprecated
    public static Dialog showConfirmDialogTextThree(Context mContext, String title, String message, String negativeButtonText, ConfirmAndCancelListener listener) {
        return showConfirmCancelDialogWithLabels(mContext, title, message, negativeButtonText, "", listener);
    }

    /**
     * Activity-typed alias that returns showViewConfirmDialog's Dialog and so ends in buildDialog
     * with cancelable false.
     */
    @Deprecated
    public static Dialog showViewDialogForActivity(Activity mContext, String title, String message,
                                                   View contentView, String positiveButtonText, String negativeButtonText, final BooleanConfirmAndCancelListener listener) {
        return showViewConfirmDialog(mContext, title, message, contentView, positiveButtonText, negativeButtonText, listener);
    }

}
