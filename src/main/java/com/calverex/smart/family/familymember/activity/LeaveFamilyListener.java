/*
 * Confirm-dialog listener whose confirm asks the activity's presenter to leave the home given by
 * the shown member's home id; cancel does nothing further.
 */
package com.calverex.smart.family.familymember.activity;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class LeaveFamilyListener implements BooleanConfirmAndCancelListener {
    FamilyMemberActivity activity;

    @Override
    public boolean onConfirm(Object data) {
        activity.presenter.leaveFamily(activity.memberWrapper.getMemberBean().getHomeId());
        return true;
    }

    @Override
    public boolean onCancel(Object data) {
        // nothing needs to be done after canceling the dialog.
        return true;
    }
}
