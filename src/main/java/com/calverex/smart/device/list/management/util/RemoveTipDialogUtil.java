/*
 * Builds confirmation dialogs from a title, a tip and an array of button labels, and reports the
 * chosen button index through SingleChooseListener. createDialog returns null for any context that
 * is neither an Activity nor a Service. It sends exactly two labels to createTwoButtonDialog,
 * which builds a title-plus-footer dialog; any other count is shown as multi-text content. Both
 * paths choose between TitleAndTipManager, TitleManager or no title, depending on which of title
 * and tip are empty. Both then assemble the dialog with FamilyDialog.Builder, with outside-touch
 * dismissal turned off.
 */
package com.calverex.smart.device.list.management.util;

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
    public static Dialog createDialog(Context context,
                                      String title,
                                      String tip,
                                      String[] btns,
                                      boolean cancelable,
                                      SingleChooseListener listener) {

        // Any other context, such as an application context, yields null, so callers must handle a
        // null dialog.
        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }
        // btns must be non-null. The two-button builder does not set cancelability, so it is
        // applied here to the returned dialog, and the null check covers that builder's own null
        // return.
        if (btns.length == 2) {
            Dialog dialog = createTwoButtonDialog(context, title, tip, btns, listener);
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return dialog;
        }

        ITitleManager iTitleManager = null;
        // A cancelable dialog uses TitleAndTipManager whenever either text is set, even if the
        // other is empty. For example, title "Remove" with an empty tip gets a TitleAndTipManager
        // with an empty tip here, whereas the non-cancelable branch would use
        // TitleManager("Remove").
        if (cancelable) {
            if (!TextUtils.isEmpty(tip) || !TextUtils.isEmpty(title)) {
                iTitleManager = new TitleAndTipManager(context, title, tip, false);
            } else {
                iTitleManager = null;
            }
        } else {
            // A non-cancelable dialog uses title-and-tip only when both are set, otherwise a
            // single title from whichever is non-empty; with both empty there is no title.
            if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title)) {
                iTitleManager = new TitleAndTipManager(context, title, tip, false);
            } else if (!TextUtils.isEmpty(tip) || !TextUtils.isEmpty(title)) {
                String content = TextUtils.isEmpty(title) ? tip : title;
                iTitleManager = new TitleManager(context, content, false);
            } else {
                iTitleManager = null;
            }
        }

        // The content manager receives the labels and a flag that is true when there is no title.
        // Cancel always returns true. Confirm casts its payload to Integer and forwards it as the
        // chosen index, so the content manager must deliver an Integer. With no listener, confirm
        // also returns true.
        return FamilyDialog.Builder.newBuilder().setTitleManager(iTitleManager).setContentManager(new ContentMultiTextManager(context, btns, iTitleManager == null,
                new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                if (listener != null) {
                    return listener.onItemChosen((Integer) o);
                }
                return true;
            }
        })).setCancelable(cancelable).setOutsideCancelable(false).build().createDialog(context);

    }

    /**
     * 两个按钮样式
     *
     * @param context  上下文
     * @param title    标题
     * @param tip      提示信息
     * @param btns     按钮名称，只能为两个{0:取消，1：确认}
     * @param listener 单选响应事件
     * @return 生成的Dialog
     */
    private static Dialog createTwoButtonDialog(Context context,
                                                String title,
                                                String tip,
                                                String[] btns,
                                                SingleChooseListener listener) {
        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        ITitleManager iTitleManager = null;
        IFooterManager iFooterManager = null;

        // titleManager设置
        if (!TextUtils.isEmpty(tip) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title)) {
                iTitleManager = new TitleAndTipManager(context, title, tip, false);
            } else {
                String content = TextUtils.isEmpty(title) ? tip : title;
                iTitleManager = new TitleManager(context, content, false);
            }
        } else {
            iTitleManager = null;
        }

        // footerManager设置
        String negative = btns[1];
        String positive = btns[0];
        // Cancel always reports index 0 and confirm index 1, whatever label each button shows.
        // With no listener, both callbacks return true without reporting anything.
        BooleanConfirmAndCancelListener confirmAndCancelListener = new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return listener == null || listener.onItemChosen(0);
            }

            @Override
            public boolean onConfirm(Object o) {
                return listener == null || listener.onItemChosen(1);
            }
        };
        // When both labels are empty, no footer is built, iFooterManager stays null, and the
        // dialog has no buttons.
        if (!TextUtils.isEmpty(negative) || !TextUtils.isEmpty(positive)) {
            if (!TextUtils.isEmpty(negative) && !TextUtils.isEmpty(positive)) {
                iFooterManager = new FooterConfirmAndCancelManager(context, positive, negative, confirmAndCancelListener);
            } else {
                // With only one label set, this single-button footer receives whichever label is
                // non-empty.
                iFooterManager = new FooterConfirmManager(context, confirmAndCancelListener,
                        TextUtils.isEmpty(negative) ? positive : negative);
            }
        }

        // Cancelability is not set here; createDialog applies it to this result.
        return FamilyDialog.Builder.newBuilder()
                .setTitleManager(iTitleManager)
                .setFooterManager(iFooterManager)
                .setOutsideCancelable(false)
                .setWidthScale(1.0f)
                .build()
                .createDialog(context);
    }

    /**
     * Receives the chosen index: 0 or 1 from the two-button footer, or the Integer delivered by
     * the multi-text content. Its boolean result is returned as the dialog callback's result.
     */
    public interface SingleChooseListener {
        boolean onItemChosen(int idx);
    }
}
