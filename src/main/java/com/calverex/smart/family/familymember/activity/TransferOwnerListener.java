/*
 * Confirm-dialog listener that, on confirm, asks the presenter to transfer the home to the shown
 * member, passing the home id as a string, the current user's uid and the member's uid.
 */
package com.calverex.smart.family.familymember.activity;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class TransferOwnerListener implements BooleanConfirmAndCancelListener {
    FamilyMemberActivity activity;

    @Override
    public boolean onConfirm(Object data) {
        User user = activity.userPlugin.getUserInstance().getUser();
        // Skips the transfer when no user is returned or no member wrapper exists, yet still
        // returns true.
        if (user != null && activity.memberWrapper != null) {
            activity.presenter.transferOwner(String.valueOf(activity.memberWrapper.getMemberBean()
                            .getHomeId()),
                    user.getUid(),
                    activity.memberWrapper.getMemberBean().getUid());
        }
        return true;
    }

    @Override
    public boolean onCancel(Object data) {
        // nothing needs to be done after canceling the dialog.
        return true;
    }
}
