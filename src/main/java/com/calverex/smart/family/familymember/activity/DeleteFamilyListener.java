/*
 * Confirm-dialog listener that, on confirm, asks the activity's presenter to save an empty name
 * for the shown member's home; cancel does nothing further.
 */
package com.calverex.smart.family.familymember.activity;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class DeleteFamilyListener implements BooleanConfirmAndCancelListener {
    FamilyMemberActivity activity;

    @Override
    public boolean onConfirm(Object data) {
        activity.presenter.saveHomeName(activity.memberWrapper.getMemberBean().getHomeId(), "");
        return true;
    }

    @Override
    public boolean onCancel(Object data) {
        // nothing needs to be done after canceling the dialog.
        return true;
    }
}
