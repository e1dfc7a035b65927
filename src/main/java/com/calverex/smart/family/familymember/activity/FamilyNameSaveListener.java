/*
 * Save listener for a name input dialog: non-empty text goes with the member's home id to the
 * presenter's saveHomeName, and empty text shows a toast instead.
 */
package com.calverex.smart.family.familymember.activity;

import android.text.TextUtils;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;

class FamilyNameSaveListener implements FamilyDialogUtils.SaveListener{
    FamilyMemberActivity activity;
    @Override
    public boolean onConfirm(String content) {
        if (!TextUtils.isEmpty(content))
            activity.presenter.saveHomeName(activity.memberWrapper.getMemberBean().getHomeId(), content);
        else
            ToastUtil.showTextToast(activity, activity.getString(R.string.family_name_empty));
        // Returns false on both branches, so the confirm result never depends on the input.
        return false;
    }

    @Override
    public void onCancel() {
        // nothing needs to be done after canceling the dialog.
    }
}
