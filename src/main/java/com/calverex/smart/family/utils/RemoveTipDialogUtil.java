/*
 * Shows confirmation and choice dialogs built with FamilyDialog and reports the chosen index
 * through SingleChooseListener. showChooseDialog sends exactly two items to a button-footer dialog
 * and shows any other count as a selectable text list. The title and tip strings decide which
 * title manager is used, if any. Dialogs open only for an Activity or Service context; for any
 * other context the methods return null without showing anything.
 */
package com.calverex.smart.family.utils;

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

    public static Dialog showChooseDialog(Context context, String title, String tips, String[] items, boolean showCancel,
                                          SingleChooseListener chooseListener) {
        // Only an Activity or Service context is accepted; any other context, or null, yields null
        // and no dialog.
        if (context != null && (context instanceof Activity || context instanceof Service)) {
            // Exactly two items turn into left and right buttons. On this path showCancel is
            // ignored.
            if (items.length == 2) {
                return showTwoButtonDialog(context, title, tips, items, chooseListener);
            } else {
                ITitleManager titleManager = null;
                // When a cancel button is shown, the title-and-tip manager is used whenever either
                // text is present. Without a cancel button, it is used only when both are present,
                // and a plain title showing the non-empty one is used otherwise.
                if (showCancel) {
                    if (!TextUtils.isEmpty(tips) || !TextUtils.isEmpty(title)) {
                        titleManager = new TitleAndTipManager(context, title, tips, false);
                    }
                } else if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(title)) {
                    titleManager = new TitleAndTipManager(context, title, tips, false);
                } else if (!TextUtils.isEmpty(tips) || !TextUtils.isEmpty(title)) {
                    titleManager = new TitleManager(context, TextUtils.isEmpty(title) ? tips : title, false);
                }
                return FamilyDialog.Builder.newBuilder().setTitleManager(titleManager)
                        .setContentManager(new ContentMultiTextManager(context, items, titleManager == null, new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object selectItem) {
                                if (chooseListener != null) {
                                    // The selected item arrives as an Object and is cast to int,
                                    // so the content manager is expected to pass an index. The
                                    // listener's boolean result is returned to the dialog.
                                    return chooseListener.onItemChosen((int) selectItem);
                                }
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object o) {
                                // Cancelling always returns true and never notifies
                                // chooseListener.
                                return true;
                            }
                        })).setShowCancel(showCancel).setCancelable(false).build().show(context);
            }
        } else {
            return null;
        }
    }

    /**
     * The right item, items[1], is wired to the confirm callback and reports index 1. The left
     * item, items[0], is wired to the cancel callback and reports index 0. The dialog uses the
     * full width ratio and cannot be dismissed by back or outside touch.
     */
    private static Dialog showTwoButtonDialog(Context context, String title, String tips, String[] items, final SingleChooseListener chooseListener) {
        if (context != null && (context instanceof Activity || context instanceof Service)) {
            ITitleManager titleManager = null;
            if (!TextUtils.isEmpty(tips) || !TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(title)) {
                    titleManager = new TitleAndTipManager(context, title, tips, false);
                } else if (!TextUtils.isEmpty(tips) && TextUtils.isEmpty(title) || TextUtils.isEmpty(tips) && !TextUtils.isEmpty(title)) {
                    titleManager = new TitleManager(context, TextUtils.isEmpty(title) ? tips : title, false);
                }
            }
            String rightConent = items[1];
            String leftContent = items[0];
            IFooterManager footerManager = null;

            BooleanConfirmAndCancelListener listener = new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object selectItem) {
                    return chooseListener.onItemChosen(1);
                }

                @Override
                public boolean onCancel(Object o) {
                    return chooseListener.onItemChosen(0);
                }
            };

            // If both labels are empty, no footer manager is set and the dialog has no buttons.
            if (!TextUtils.isEmpty(rightConent) || !TextUtils.isEmpty(leftContent)) {
                if (!TextUtils.isEmpty(rightConent) && !TextUtils.isEmpty(leftContent)) {
                    // The left label goes to the cancel side and the right label to the confirm
                    // side, matching the indices 0 and 1 in the listener above.
                    footerManager = new FooterConfirmAndCancelManager(context, leftContent, rightConent, listener);
                } else if (!TextUtils.isEmpty(rightConent) && TextUtils.isEmpty(leftContent)
                        || TextUtils.isEmpty(rightConent) && !TextUtils.isEmpty(leftContent)) {
                    // With only one label set, a single confirm button is created from whichever
                    // label is non-empty.
                    footerManager = new FooterConfirmManager(context, listener,
                            TextUtils.isEmpty(rightConent) ? leftContent : rightConent);
                }
            }

            return FamilyDialog.Builder.newBuilder().setTitleManager(titleManager)
                    .setFooterManager(footerManager).setCancelable(false).setWidthRatio(1).build().show(context);
        } else {
            return null;
        }
    }

    /**
     * Receives the index of the chosen item. Its boolean result is returned as the dialog
     * listener's result.
     */
    public interface SingleChooseListener {

        boolean onItemChosen(int choose);
    }
}
