/*
 * Builds and shows a FamilyDialog that asks the user to pick one of several choices and reports
 * the picked index through SingleChooseListener. showChoiceDialog is the entry point. A choices
 * array of exactly two goes to showTwoButtonDialog, which maps the two strings to a cancel/confirm
 * footer; any other length is shown as a list through ContentMultiTextManager. Both paths build an
 * optional header from title and serverTip. Both return null without showing anything unless the
 * context is an Activity or a Service, and otherwise return the Dialog that show(context)
 * produces.
 */
package com.calverex.smart.device.management.utils;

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
     * Puts choices[0] on the cancel button and choices[1] on the confirm button, so the index
     * passed to onChoose matches the array slot. For example, with {"Keep", "Remove"}, confirming
     * "Remove" reports 1. Both slots are read, so the array must hold at least two elements.
     */
    private static Dialog showTwoButtonDialog(final Context context,
                                              String title,
                                              String serverTip,
                                              String[] choices,
                                              final SingleChooseListener choiceListener) {
        if (context == null || !((context instanceof Activity) || (context instanceof Service))) {
            return null;
        }
        ITitleManager iTitleManager = null;
        boolean noDeviceTip = TextUtils.isEmpty(serverTip);
        boolean noTitle = TextUtils.isEmpty(title);
        // If neither text is set, the title manager stays null and the dialog has no header. If
        // both are set, they go to TitleAndTipManager. If only one is set, that one becomes a
        // plain TitleManager title.
        if (noDeviceTip && noTitle) {

        } else if (!noDeviceTip && !noTitle) {
            iTitleManager = new TitleAndTipManager(context, title, serverTip, false);
        } else {
            String titleStr = noTitle ? serverTip : title;
            iTitleManager = new TitleManager(context, titleStr, false);
        }

        IFooterManager iFooterManager = null;
        String positiveTitle = choices[1];
        String negativeTitle = choices[0];
        // Each callback returns whatever onChoose returns, so the listener's boolean is handed
        // straight back to the footer.
        BooleanConfirmAndCancelListener listeners = new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {
                return choiceListener.onChoose(0);
            }

            @Override
            public boolean onConfirm(Object data) {
                return choiceListener.onChoose(1);
            }
        };
        boolean noPositive = TextUtils.isEmpty(positiveTitle);
        boolean noNegative = TextUtils.isEmpty(negativeTitle);
        // If both button texts are empty, no footer manager is set at all.
        if (noPositive && noNegative) {

        } else if (!noPositive && !noNegative) {
            iFooterManager = new FooterConfirmAndCancelManager(context, negativeTitle,
                    positiveTitle, listeners);
        } else {
            // Single button carries whichever title is non-empty
            iFooterManager = new FooterConfirmManager(context, listeners, noPositive ? negativeTitle : positiveTitle);
        }


        Dialog dialog = FamilyDialog.Builder.newBuilder()
                .setTitleManager(iTitleManager)
                .setFooterManager(iFooterManager)
                .setCancelable(Boolean.FALSE)
                .setWidthRatio(1.0f)
                .build()
                .show(context);
        return dialog;
    }

    public static Dialog showChoiceDialog(final Context context,
                                          String title,
                                          String serverTip,
                                          String[] choices,
                                          boolean isWholeHouse,
                                          final SingleChooseListener choiceListener) {
        if (context == null || !((context instanceof Activity) || (context instanceof Service))) {
            return null;
        }
        // Exactly two choices always use the button layout, whatever isWholeHouse says.
        if (choices.length == 2) {
            return showTwoButtonDialog(context, title, serverTip, choices, choiceListener);
        }
        ITitleManager iTitleManager = null;
        // In whole-house mode, one non-empty text is enough to use TitleAndTipManager, with the
        // other passed as empty (for example title "Remove" with no tip). Otherwise a single text
        // becomes a plain TitleManager, and a TitleManager is still built from serverTip even when
        // both texts are empty.
        if (isWholeHouse) {
            if (TextUtils.isEmpty(serverTip) && TextUtils.isEmpty(title)) {

            } else {
                iTitleManager = new TitleAndTipManager(context, title, serverTip, false);
            }
        } else {
            boolean noDeviceTip = TextUtils.isEmpty(serverTip);
            boolean noTitle = TextUtils.isEmpty(title);
            if (!noDeviceTip && !noTitle) {
                iTitleManager = new TitleAndTipManager(context, title, serverTip, false);
            } else {
                String titleStr = noTitle ? serverTip : title;
                iTitleManager = new TitleManager(context, titleStr, false);
            }
        }
        // The third argument is true only when no header was built. Cancel returns true without
        // notifying the listener. Confirm casts the received object to Integer and forwards it, so
        // the content manager has to deliver an Integer; a null listener just yields true.
        ContentMultiTextManager contentMultiTextManager = new ContentMultiTextManager(context,
                choices, iTitleManager == null, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                if (choiceListener != null) {
                    return choiceListener.onChoose((Integer) o);
                }
                return true;
            }
        });

        // A cancel control is requested only in whole-house mode, and setCancelable is always
        // false here.
        Dialog dialog = FamilyDialog.Builder.newBuilder()
                .setTitleManager(iTitleManager)
                .setContentManager(contentMultiTextManager)
                .setShowCancel(isWholeHouse)
                .setCancelable(Boolean.FALSE)
                .build()
                .show(context);

        return dialog;
    }


    /**
     * Receives the chosen index: 0 or 1 from the two-button dialog, or the Integer handed to
     * onConfirm by the list. The boolean is returned unchanged to the dialog callback that
     * triggered it.
     */
    public interface SingleChooseListener {
        boolean onChoose(int choice);
    }
}
