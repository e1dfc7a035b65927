/*
 * Hosts a Mist page for editing a name and adapts its toolbar to the page type found in the
 * launching Intent. onCreate reads type from the _template_data_ map before building the toolbar,
 * because both the save label and the cancel or up navigation depend on it. add_room gets a cancel
 * button and a Save label, while any other or missing type gets an up arrow and a confirm label.
 * The save button forwards to the page controller when it is an UpdateNameController, and back
 * finishes with a different code for add_room.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.family.controller.UpdateNameController;
import com.tuya.smart.mistbase.MistReactPageActivity;

import java.io.Serializable;
import java.util.Map;

import unnamed.R;
import com.calverex.stencil.utils.ActivityUtils;

public class UpdateNameActivity extends MistReactPageActivity {
    private static final String PAGE_NAME = UpdateNameActivity.class.getSimpleName();
    private String pageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("_template_data_");
        // pageType stays null unless the extra is a Map whose type value is a String; null is
        // treated as a page other than add_room.
        if (serializable instanceof Map) {
            Map templateDataMap = (Map) serializable;
            if (templateDataMap.containsKey("type") && templateDataMap.get("type") instanceof String) {
                pageType = (String) templateDataMap.get("type");
            }
        }
        initToolbar();
        setupSaveButton();
        if ("add_room".equals(pageType)) {
            setDisplayHomeAsCancel();
            if (mToolBar!=null) {
                mToolBar.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
        } else {
            setDisplayHomeAsUpEnabled();
        }
        setTitle(intent.getStringExtra("_title_"));
    }

    private void setupSaveButton() {
        TextView saveBtn = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when the controller is missing or of another type.
                if (mistItem.getController()!=null&&mistItem.getController() instanceof UpdateNameController) {
                    ((UpdateNameController) mistItem.getController()).save();
                }
            }
        });
        if ("add_room".equals(pageType)) {
            saveBtn.setText(R.string.save);
        } else {
            saveBtn.setText(R.string.family_action_confirm);
        }
        saveBtn.setContentDescription(getString(R.string.auto_test_toolbar_menu));
        // Also labels the first child of each LinearLayoutCompat directly inside the toolbar with
        // the same description.
        if(mToolBar!=null) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View view = mToolBar.getChildAt(i);
                if(view != null && view instanceof LinearLayoutCompat){
                    View childView = ((LinearLayoutCompat) view).getChildAt(0);
                    if(childView!=null){
                        childView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void onBackPressed() {
        // Unlike the other activities, only add_room pages finish with code 4, and every other
        // page uses 1.
        ActivityUtils.finishActivity(this, "add_room".equals(pageType) ? 4 : 1);
    }
}
