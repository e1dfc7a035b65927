/*
 * Dialog callback that, on confirm, calls the chooser listener's onCancelClick when one is set and
 * returns true; on cancel it notifies nobody and returns false.
 */
package com.calverex.smart.google.comment.view.dialog;

import com.calverex.smart.google.comment.callback.GoogleCommentChooseListener;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class GoogleCommentDialog$1 implements BooleanConfirmAndCancelListener {
    /**
     * Null unless assigned from outside; in that case onConfirm only returns true.
     */
    GoogleCommentChooseListener chooseListener;

    @Override // com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
    public boolean onConfirm(Object obj) {
        if (chooseListener != null) {
            chooseListener.onCancelClick();
        }
        return true;
    }

    @Override // com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
    public boolean onCancel(Object obj) {
        return false;
    }
}
