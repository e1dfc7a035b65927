/*
 * Hosts a template-driven page for adding a family member, with a toolbar save button that starts
 * disabled. A click on save is passed to the page's AddMemberController.addMember, and the public
 * updateSaveButton enables the button only while a non-empty name is supplied. Activity results
 * and permission results are passed to the controller when it implements IOnResultView or
 * IOnRequestPermission, and the base class handles them afterwards.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.flex.ItemController;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.controller.AddMemberController;
import com.tuya.smart.family.view.IOnRequestPermission;
import com.tuya.smart.family.view.IOnResultView;
import com.tuya.smart.mistbase.MistReactPageActivity;

import unnamed.R;
import com.calverex.stencil.utils.ActivityUtils;
import androidx.core.content.ContextCompat;

public class AddMemberActivity extends MistReactPageActivity {

    /**
     * Set by initSaveButton during onCreate; the enable and disable helpers dereference it, so
     * they must not run before onCreate.
     */
    private TextView saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(52560);
        super.onCreate(savedInstanceState);
        initToolbar();
        // The save button is created only after the toolbar is initialised.
        initSaveButton();
        setDisplayHomeAsCancel();
        if (null != mToolBar) {
            View cancelView = mToolBar.findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(52558);
                    ViewTrackerAgent.onClick(v);
                    onBackPressed();
                    AppMethodBeat.o(52558);
                }
            });
        }
        setTitle(R.string.add_member);
        AppMethodBeat.o(52560);
    }




    private void initSaveButton() {
        AppMethodBeat.i(52561);
        // The returned TextView is kept so that its enabled state and colour can be changed later.
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(52559);
                ViewTrackerAgent.onClick(v);

                // If there is no item, no controller, or a controller of another type, the click
                // does nothing.
                if(null != mistItem) {
                    ItemController controller = mistItem.getController();
                    if(null != controller) {
                        if(controller instanceof AddMemberController) {
                            ((AddMemberController)controller).addMember();
                        }
                    }
                }
                AppMethodBeat.o(52559);
            }
        });
        saveButton.setText(getString(R.string.save));
        saveButton.setAllCaps(false);

        //用于自动化尺寸辅助解析的id
        saveButton.setContentDescription(getString(R.string.auto_test_toolbar_menu));

        // Starts disabled, so nothing can be saved until updateSaveButton receives a name.
        disableSaveButton();
        AppMethodBeat.o(52561);
    }

    private void disableSaveButton() {
        AppMethodBeat.i(52562);
        // The enabled flag and the text colour change together, so the button's look matches
        // whether it accepts clicks.
        saveButton.setEnabled(false);
        saveButton.setTextColor(ContextCompat.getColor(this, R.color.family_text_right_91919a));
        AppMethodBeat.o(52562);
    }

    private void enableSaveButton() {
        AppMethodBeat.i(52563);
        saveButton.setEnabled(true);
        saveButton.setTextColor(ContextCompat.getColor(this, R.color.uispecs_primary_color));
        AppMethodBeat.o(52563);
    }
    public void updateSaveButton(String name) {
        AppMethodBeat.i(52564);
        // For example, null or "" disables the button, while "Ann" enables it.
        if(TextUtils.isEmpty(name)) {
            disableSaveButton();
        } else {
            enableSaveButton();
        }
        AppMethodBeat.o(52564);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(52565);
        // The controller sees the result before the base class does.
        if(null != mistItem) {
            ItemController controller = mistItem.getController();
            if(null != controller) {
                if(controller instanceof  IOnResultView) {
                    ((IOnResultView)controller).onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(52565);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(52567);
        super.onBackPressed();
        ActivityUtils.applyExitTransition(this, 4);
        AppMethodBeat.o(52567);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppMethodBeat.i(52566);
        if(null != mistItem) {
            ItemController controller = mistItem.getController();
            if(null != controller) {
                // Permission results reach the controller before the base class, the same order as
                // onActivityResult.
                if(controller instanceof  IOnRequestPermission) {
                    ((IOnRequestPermission)controller).onRequestPermissionsResult( requestCode,  permissions,  grantResults);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppMethodBeat.o(52566);
    }

@Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Reports each focus change to the Matrix trace library, in addition to the normal callback.
    AppMethodBeat.at(this, hasFocus);
}
}
