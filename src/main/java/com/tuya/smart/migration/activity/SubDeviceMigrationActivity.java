/*
 * Screen where the user enters or fetches a code to migrate a sub-device. The device name comes
 * from the intent's "dev_name" extra and is shown in a formatted headline. The presenter, built
 * from the intent, handles confirming the code, opening help and fetching a code from the device.
 * It calls back showSubDeviceDone or showSubDeviceError. A code chosen on another screen comes
 * back through onActivityResult and is written into the input, and the confirm button follows
 * whether the input has text.
 */
package com.tuya.smart.migration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.migration.view.ISubDeviceMigrationView;
import com.calverex.smart.theme.ThingTheme;

import unnamed.MigrationViewIds;
import unnamed.MigrationLayouts;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import unnamed.MigrationStrings;
import unnamed.SubDeviceMigrationPresenter;
import com.calverex.stencil.base.activity.BaseActivity;

public class SubDeviceMigrationActivity extends BaseActivity implements ISubDeviceMigrationView {

    public TextView devNameText;
    public RelativeLayout inputLayout;
    public EditText codeInput;
    public Button confirmButton;
    public TextView helpText;
    public TextView getCodeFromDeviceText;
    public SubDeviceMigrationPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MigrationLayouts.migration_activity_sub_device);
        initToolbar();
        initView();
        initPresenter();
        initData();
        // bindListeners runs after initView because every listener is attached to a view found
        // there.
        bindListeners();
    }

    public final void initPresenter() {
        presenter = new SubDeviceMigrationPresenter(this,getIntent(),this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    public final void initView() {
        devNameText = findViewById(MigrationViewIds.tv_migration_dev_to_dev);
        inputLayout = findViewById(MigrationViewIds.rl_input);
        codeInput = findViewById(MigrationViewIds.et_input_code);
        confirmButton = findViewById(MigrationViewIds.iv_device_code_confirm);
        helpText = findViewById(MigrationViewIds.tv_get_help);
        getCodeFromDeviceText = findViewById(MigrationViewIds.tv_get_code_from_device);
        Intent intent = getIntent();
        String devName = intent.getStringExtra("dev_name");
        // The device name fills the placeholder of the headline string resource.
        devNameText.setText(String.format(getResources().getString(MigrationStrings.ty_migration_content_text), devName));
        inputLayout.setBackgroundColor(ThingTheme.INSTANCE.greyColor(ThingTheme.INSTANCE.getB1()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 272: request for a device code, 273: a code was selected
        if (requestCode == 272 && resultCode == 273) {
            String selectedDevCode = data.getStringExtra("selectedDevCode");
            // An empty or missing selected code leaves the input untouched. Otherwise the cursor
            // moves to the end of the inserted code, and setting the text fires the watcher below,
            // which enables confirm for this non-empty code.
            if (!TextUtils.isEmpty(selectedDevCode)) {
                codeInput.setText(selectedDevCode);
                codeInput.setSelection(selectedDevCode.length());
            }
        }
    }

    public final void initData() {
        presenter.loadData();
    }

    public final void bindListeners() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Tracks emptiness on every edit. For example, deleting the last character
                // disables confirm, and typing one re-enables it.
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The raw input text is passed without trimming, so surrounding spaces reach the
                // presenter.
                String code = codeInput.getText().toString();
                presenter.confirmCode(code);
            }
        });

        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.openHelp();
            }
        });

        getCodeFromDeviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.getCodeFromDevice();
            }
        });
    }

    @Override
    public String getPageName() {
        return SubDeviceMigrationActivity.class.getName();
    }

    @Override
    public void showSubDeviceDone() {
        // Reveals the link for fetching a code from the device. Nothing in this class hides it
        // again.
        getCodeFromDeviceText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSubDeviceError(String targetCode) {
        // Skips the update if the views are not bound yet. Otherwise the input gets the given code
        // with the cursor at its end, and confirm is enabled explicitly, even if that code is
        // empty and the watcher has just disabled it.
        if (codeInput != null && confirmButton != null) {
            codeInput.setText(targetCode);
            codeInput.setSelection(targetCode.length());
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // Same icon choice as the loading screen, with no custom back listener. This screen sets
        // no toolbar title of its own.
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

}
