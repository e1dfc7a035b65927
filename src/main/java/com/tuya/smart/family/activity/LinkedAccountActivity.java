/*
 * Hosts a Mist-driven page for linking an account and adds a toolbar save button, labelled with
 * the "add" string, that starts disabled. Taps and activity results are both forwarded to the
 * controller of the inherited mistItem. A tap calls onLinkAccount when that controller is a
 * LinkedAccountController, and onActivityResult is passed on when the controller implements
 * IOnResultView. updateSaveState is the public hook that toggles the button, enabling it only for
 * a non-empty user.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.flex.ItemController;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.controller.LinkedAccountController;
import com.tuya.smart.family.view.IOnResultView;
import com.tuya.smart.mistbase.MistReactPageActivity;

import unnamed.AppResources2;
import androidx.core.content.ContextCompat;

public class LinkedAccountActivity extends MistReactPageActivity {
    private TextView saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(52644);
        super.onCreate(savedInstanceState);
        initToolbar();
        initSaveButton();
        setDisplayHomeAsUpEnabled();
        setTitle(AppResources2.string.family_relation_account);
        AppMethodBeat.o(52644);
    }

    private void initSaveButton() {
        AppMethodBeat.i(52645);
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(52643);
                ViewTrackerAgent.onClick(v);
                // mistItem may not be set yet, or its controller may be of another type. In either
                // case the tap is only tracked and nothing else happens.
                if (mistItem != null) {
                    ItemController controller = mistItem.getController();
                    if (controller != null && controller instanceof LinkedAccountController) {
                        ((LinkedAccountController) controller).onLinkAccount();
                    }
                }
                AppMethodBeat.o(52643);
            }
        });
        saveButton.setText(getString(AppResources2.string.add));
        saveButton.setAllCaps(false);
        saveButton.setContentDescription(getString(AppResources2.string.auto_test_relevance_confirm));
        // disableSave sets both the enabled flag and the grey text colour, so the look matches the
        // state. enableSave mirrors it with the primary colour.
        disableSave();
        AppMethodBeat.o(52645);
    }

    private void disableSave() {
        AppMethodBeat.i(52646);
        saveButton.setEnabled(false);
        saveButton.setTextColor(ContextCompat.getColor(this, AppResources2.color.family_text_right_91919a));
        AppMethodBeat.o(52646);
    }

    private void enableSave() {
        AppMethodBeat.i(52647);
        saveButton.setEnabled(true);
        saveButton.setTextColor(ContextCompat.getColor(this, AppResources2.color.uispecs_primary_color));
        AppMethodBeat.o(52647);
    }

    /**
     * For example, null or "" disables the button, and any non-empty string such as "a" enables
     * it.
     */
    public void updateSaveState(String user) {
        AppMethodBeat.i(52648);
        if (TextUtils.isEmpty(user)) {
            disableSave();
        } else {
            enableSave();
        }
        AppMethodBeat.o(52648);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(52649);
        // The controller sees the result before the superclass handling, which runs in every case.
        if (mistItem != null) {
            ItemController controller = mistItem.getController();
            if (controller != null && controller instanceof IOnResultView) {
                ((IOnResultView) controller).onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(52649);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
