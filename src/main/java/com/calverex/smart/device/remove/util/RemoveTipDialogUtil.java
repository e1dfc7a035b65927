/*
 * Builds and shows non-cancelable FamilyDialog choice dialogs from a caller's array of option
 * texts and reports the picked index through SingleChooseListener. showChooseDialog sends a
 * two-element array to showFooterChooseDialog, which turns the options into footer buttons. Any
 * other length becomes a multi-text content list. Both paths return null unless the context is an
 * Activity or a Service. The header is chosen from whichever of title and tip are non-empty.
 */
package com.calverex.smart.device.remove.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentMultiTextManager;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;

public class RemoveTipDialogUtil {

    /**
     * onChoose receives an index into the option array, and its boolean is passed back as the
     * result of the dialog's confirm or cancel callback.
     */
    public interface SingleChooseListener {
        boolean onChoose(int i);
    }

    public static Dialog showChooseDialog(Context context, String title, String tip, String[] strings, boolean hasTipEntrance, SingleChooseListener singleChooseListener) {
        // Callers must handle a null Dialog, returned for a null context or one that is neither an
        // Activity nor a Service.
        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        // strings must be non-null. Exactly two entries become footer buttons instead of a list,
        // so {"No","Yes"} takes the footer path.
        if (strings.length == 2) {
            return showFooterChooseDialog(context, title, tip, strings, singleChooseListener);
        } else {
            boolean showTipEntrance = hasTipEntrance;

            ITitleManager titleManager = null;
            // With the tip entrance, a title-and-tip header is used when either text is non-empty,
            // even if the other is empty.
            if (showTipEntrance) {
                if (!TextUtils.isEmpty(tip) || !TextUtils.isEmpty(title)) {
                    titleManager = new TitleAndTipManager(context, title, tip, false);
                }
            } else {
                // Without the entrance, both texts give a title-and-tip header, one text gives a
                // plain title with whichever is set, and neither gives no header.
                if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title)) {
                    titleManager = new TitleAndTipManager(context, title, tip, false);
                } else if (!TextUtils.isEmpty(tip) || !TextUtils.isEmpty(title)) {
                    titleManager = new TitleManager(context, TextUtils.isEmpty(title) ? tip : title, false);
                }
            }

            // The flag is true only when there is no header. onConfirm casts its param to Integer
            // as the chosen index, while cancel returns true without calling the listener.
            ContentMultiTextManager contentMultiTextManager = new ContentMultiTextManager(context, strings, titleManager == null, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onCancel(Object param) {
                    return true;
                }

                @Override
                public boolean onConfirm(Object param) {
                    if (singleChooseListener != null) {
                        return singleChooseListener.onChoose((Integer) param);
                    }
                    return true;
                }
            });

            // The tip-entrance flag also decides whether a cancel option is shown.
            return FamilyDialog.Builder.newBuilder()
                    .setTitleManager(titleManager)
                    .setContentManager(contentMultiTextManager)
                    .setShowCancel(showTipEntrance)
                    .setCancelable(false)
                    .build()
                    .show(context);
        }

    }

    /**
     * Needs at least two entries, where strings[0] is the cancel text and strings[1] the confirm
     * text. singleChooseListener must be non-null, since both callbacks call it without a check.
     */
    private static Dialog showFooterChooseDialog(Context context, String title, String tip, String[] strings, SingleChooseListener singleChooseListener) {
        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        ITitleManager titleManager = null;
        if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title)) {
            titleManager = new TitleAndTipManager(context, title, tip, false);
        } else if (!TextUtils.isEmpty(tip) || !TextUtils.isEmpty(title)) {
            titleManager = new TitleManager(context, TextUtils.isEmpty(title) ? tip : title, false);
        }

        // For {"No","Yes"}, the "No" button reports 0 and the "Yes" button reports 1 to onChoose.
        String confirmText = strings[1];
        String cancelText = strings[0];
        BooleanConfirmAndCancelListener confirmAndCancelListener = new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object param) {
                return singleChooseListener.onChoose(0);
            }

            @Override
            public boolean onConfirm(Object param) {
                return singleChooseListener.onChoose(1);
            }
        };
        IFooterManager footerManager = null;
        // Both texts empty gives a dialog without a footer. When only one is set, a single confirm
        // button gets whichever text is non-empty.
        if (!TextUtils.isEmpty(confirmText) || !TextUtils.isEmpty(cancelText)) {
            if (!TextUtils.isEmpty(confirmText) && !TextUtils.isEmpty(cancelText)) {
                footerManager = new FooterConfirmAndCancelManager(context, cancelText, confirmText, confirmAndCancelListener);
            } else {
                footerManager = new FooterConfirmManager(context, confirmAndCancelListener,
                        TextUtils.isEmpty(confirmText) ? cancelText : confirmText);
            }
        }

        // Unlike the list path, this dialog sets a width ratio of 1 and has no content manager,
        // only a header and footer.
        return FamilyDialog.Builder.newBuilder()
                .setTitleManager(titleManager)
                .setFooterManager(footerManager)
                .setCancelable(false)
                .setWidthRatio(1f)
                .build()
                .show(context);
    }
}
