/*
 * Text-entry page offered as a keyboard alternative to camera scanning. It reads title, subtitle,
 * hint and confirm text from intent extras and keeps the confirm button enabled only while the
 * field has text. On confirm it passes the trimmed text to the scan listener held by the
 * KeyboardInputManager singleton, using the context stored there as the activity. Both confirm and
 * back clear that listener and context.
 */
package com.calverex.smart.plugin.tuniscancodemanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.plugin.tuniscancodemanager.R;
import com.calverex.smart.plugin.tuniscancodemanager.manager.KeyboardInputManager;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.stencil.base.activity.BaseActivity;

public class KeyboardInputActivity extends BaseActivity {

    private TextView titleView, subtitleView;
    private ThingCommonButton confirmButton;
    private EditText inputEditText;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activityKeyboardInput);

        initView();
        initData();
    }

    @Override
    protected String getPageName() {
        return "KeyboardInputActivity";
    }

    private void initView() {

        inputEditText = findViewById(R.id.inputText);
        titleView = findViewById(R.id.titleText);
        subtitleView = findViewById(R.id.subtitleText);
        confirmButton = findViewById(R.id.confirmButton);


        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count) {
                // The enabled state follows the raw text, so whitespace-only input enables the
                // button, but the confirm handler trims and ignores it.
                confirmButton.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged( Editable s) {

            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                onBackPressed();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                String str = inputEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    // The listener needs an Activity; if the listener is gone or the stored
                    // context is missing or not an Activity, the text is dropped but this page
                    // still closes.
                    if (KeyboardInputManager.getInstance().scanResultListener != null && KeyboardInputManager.getInstance().context != null && KeyboardInputManager.getInstance().context instanceof Activity) {
                        KeyboardInputManager.getInstance().scanResultListener.a(((Activity) KeyboardInputManager.getInstance().context), str);
                        // Clearing after delivery stops the same listener from being called a
                        // second time through the singleton.
                        KeyboardInputManager.getInstance().scanResultListener = null;
                        KeyboardInputManager.getInstance().context = null;
                    }
                    finish();
                }

            }
        });


    }

    private void requestInputFocus() {
        inputEditText.requestFocus();
        // Together with focus on the field, ALWAYS_VISIBLE asks the system to show the soft
        // keyboard as the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initData() {
        requestInputFocus();

        String title = getIntent().getStringExtra(KeyboardInputManager.KEY_TITLE);
        String subtitle = getIntent().getStringExtra(KeyboardInputManager.KEY_SUBTITLE);
        String confirmText = getIntent().getStringExtra(KeyboardInputManager.KEY_CONFIRM_TEXT);

        String hint = getIntent().getStringExtra(KeyboardInputManager.KEY_HINT);
        // Each extra replaces the layout's default text only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        }
        if (!TextUtils.isEmpty(hint)) {
            inputEditText.setHint(hint);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out drops the pending listener and context, so nothing is delivered and the
        // singleton no longer references the scan screen.
        if (KeyboardInputManager.getInstance().scanResultListener != null)
        {
            KeyboardInputManager.getInstance().scanResultListener = null;
        }

        if (KeyboardInputManager.getInstance().context != null)
        {
            KeyboardInputManager.getInstance().context = null;
        }
        super.onBackPressed();
    }
}
