/*
 * Form for entering or picking the sub-device code to migrate. The device name from the launching
 * intent fills the heading, and the presenter loads data and may prefill the field through
 * showSubDevice. Confirm, cancel and switch taps all go to the presenter. A selection made on
 * another screen comes back through onActivityResult and replaces the field text. The confirm
 * button tracks the field and is enabled while its text is non-empty.
 */
package com.calverex.smart.migration.activity;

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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.migration.R;
import com.calverex.smart.migration.presenter.SubDeviceMigrationPresenter;
import com.calverex.smart.migration.view.ISubDeviceMigrationView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.stencil.base.activity.BaseActivity;

public class SubDeviceMigrationActivity extends BaseActivity implements ISubDeviceMigrationView {
    private SubDeviceMigrationPresenter presenter;
    private RelativeLayout rootLayout;
    private TextView titleText, switchText, cancelText;
    private EditText inputField;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subDeviceMigrationLayout);
        initToolbar();
        initView();
        // Views must be bound before the presenter exists because loadData can call showSubDevice
        // or hideLoading, which use them.
        initPresenter();
        initData();
        // Listeners are attached after initData, so a synchronous prefill from loadData does not
        // reach the text watcher. showSubDevice enables confirm on its own to cover that case.
        bindListeners();
        ThingBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, com.calverex.smart.theme.R.color.statusBarColor));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return SubDeviceMigrationActivity.class.getName();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    protected void setDisplayHomeAsUpEnabled() {
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

    private void bindListeners() {
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables confirm, for example after the user deletes every character;
                // any character enables it.
                confirmButton.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text is passed as typed, without trimming.
                String input = inputField.getText().toString();
                presenter.onConfirmClick(input);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelClick();
            }
        });

        switchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSwitchClick();
            }
        });

    }

    private void initData() {
        presenter.loadData();
    }

    private void initPresenter() {
        presenter = new SubDeviceMigrationPresenter(this, getIntent(), this);
    }

    private void initView() {
        titleText = findViewById(R.id.titleTextId);
        rootLayout = findViewById(R.id.rootLayoutId);
        inputField = findViewById(R.id.inputFieldId);
        confirmButton = findViewById(R.id.confirmButtonId);
        cancelText = findViewById(R.id.cancelTextId);
        switchText = findViewById(R.id.switchTextId);
        String devTitle = getIntent().getStringExtra("dev_name");
        // The device name is formatted into the hint string; a name missing from the intent
        // reaches String.format as null and is printed as the text null.
        titleText.setText(String.format(getResources().getString(R.string.subDeviceHint), devTitle));
        rootLayout.setBackgroundColor(ThingTheme.INSTANCE.greyColor(ThingTheme.INSTANCE.getB1()));
    }

    @Override
    public void showSubDevice(String devId) {
        // Returns quietly if the views are not bound yet.
        if (inputField == null || confirmButton == null) {
            return;
        }
        inputField.setText(devId);
        // The caret goes to the end of the new text, for example after index 8 for an 8-character
        // code.
        inputField.setSelection(devId.length());
        confirmButton.setEnabled(true);
    }

    @Override
    public void hideLoading() {
        // Ending the loading state only reveals the switch text; nothing else on screen changes.
        switchText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled; any other result is left to the base
        // class alone.
        if (requestCode == 272 && resultCode == 273) {
            String selectedDevCode = data.getStringExtra("selectedDevCode");
            // An empty or missing code keeps the current field text.
            if (!TextUtils.isEmpty(selectedDevCode)) {
                inputField.setText(selectedDevCode);
                inputField.setSelection(selectedDevCode.length());
            }
        }
    }

}
