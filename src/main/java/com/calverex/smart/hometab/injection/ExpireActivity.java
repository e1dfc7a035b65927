/*
 * Shows an expiry screen. On creation it sets the layout, gives the top view a drawable looked up
 * by name, shows a timeout confirm dialog and logs the user out. Confirming the dialog closes the
 * activity, while cancelling leaves it open behind the dismissed dialog.
 */
package com.calverex.smart.hometab.injection;

import android.os.Bundle;
import android.view.View;

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.LayoutIds;
import com.calverex.stencil.utils.LoginHelper;
import unnamed.StringIds;

public class ExpireActivity  extends BaseActivity {

    public final void showTimeoutDialog(){
        FamilyDialogUtils.showCancelableConfirmDialogForActivity(this, "",
                getString(StringIds.app_experience_timeout), false, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        finish();
                    }

                    @Override
                    public void onCancelClick() {

                    }

                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_expire);
        View topView = getTopView();
        if (null != topView) {
            // getIdentifier returns 0 when no drawable of that name exists in this package, and
            // setBackgroundResource(0) then clears the background rather than failing.
            topView.setBackgroundResource(getResources().getIdentifier("android_preview", "drawable",
                    getPackageName()));
        }
        showTimeoutDialog();

        // Logout runs right after the dialog is shown, not on confirm, so the session ends
        // whichever button the user presses.
        LoginHelper.logout(null);
    }

    @Override
    public String getPageName() {
        return "ExpireActivity";
    }
}
