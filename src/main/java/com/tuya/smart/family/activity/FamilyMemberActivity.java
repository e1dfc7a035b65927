/*
 * Shows the family member page and passes lifecycle events to the page controller that the
 * inherited loadTask provides. On resume, a FamilyMemberController is told to resume. On back, if
 * that controller reports shouldUpdate, result 10007 is set before the page finishes. Activity and
 * permission results are passed to a controller that implements IOnResultView or
 * IOnRequestPermission.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.family.controller.FamilyMemberController;
import com.tuya.smart.family.view.IOnRequestPermission;
import com.tuya.smart.family.view.IOnResultView;
import com.tuya.smart.litho.mist.component.action.ItemController;

import unnamed.R;
import com.calverex.stencil.base.activity.BaseActivity;

public class FamilyMemberActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(52592);
        super.onCreate(savedInstanceState);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_member);
        AppMethodBeat.o(52592);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(52593);
        super.onResume();
        // If loadTask or its controller is null, or the controller is another type, the resume is
        // not passed on.
        if(null != loadTask) {
            ItemController controller = loadTask.getController();
            if(null != controller) {
                if(controller instanceof FamilyMemberController) {
                    ((FamilyMemberController)controller).onResume();
                }
            }
        }
        AppMethodBeat.o(52593);
    }
    @Override
    public void onBackPressed() {
        AppMethodBeat.i(52594);
        if(null != loadTask) {
            ItemController controller = loadTask.getController();
            if(null != controller) {
                if(controller instanceof FamilyMemberController) {
                    if(((FamilyMemberController)controller).shouldUpdate()) {
                        // Must be set before super.onBackPressed finishes the page, because
                        // Android delivers the result that is set at the moment the activity
                        // finishes.
                        setResult(10007);
                    }
                }
            }
        }
        super.onBackPressed();
        AppMethodBeat.o(52594);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(52595);
        if(null != loadTask) {
            ItemController controller = loadTask.getController();
            if(null != controller) {
                // The controller sees the result before the base class does.
                if(controller instanceof  IOnResultView) {
                    ((IOnResultView)controller).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(52595);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppMethodBeat.i(52596);
        // Here the base class runs first and the controller second, the reverse of
        // onActivityResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(null != loadTask) {
            ItemController controller = loadTask.getController();
            if(null != controller) {
                if(controller instanceof  IOnRequestPermission) {
                    ((IOnRequestPermission)controller).onRequestPermissionsResult( requestCode,  permissions,  grantResults);
                }
            }
        }
        AppMethodBeat.o(52596);
    }

    @Override
    public String getPageName() {
        return "FamilyMemberActivity";
    }

@Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Reports each focus change to the Matrix trace library, in addition to the normal callback.
    AppMethodBeat.at(this, hasFocus);
}
}
