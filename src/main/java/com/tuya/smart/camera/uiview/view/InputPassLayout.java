/*
 * An editable password row with a show/hide toggle and a clear icon. Both controls start GONE and
 * become visible once the field holds text. The text watcher and focus listener only ever show
 * them; the clear icon hides both after emptying the field. The toggle switches the field between
 * plain and masked text and keeps the cursor at the end. getInputText() returns the trimmed text,
 * or an empty string when the field is missing.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class InputPassLayout extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {
    public EditText etPass;
    private ToggleButton tglPasswordShow;
    private ImageView ivPasswordClear;

    public InputPassLayout(Context context) {
        super(context);
        init();
    }

    public InputPassLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputPassLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes4.camera_layout_input_pass, this, true);
        etPass = findViewById(IdRes2.edt_password);
        // passwordTextChangeListener is set by a field initializer. Initializers run after super()
        // and before the constructor body, so the watcher is not null when init() registers it.
        etPass.addTextChangedListener(passwordTextChangeListener);
        etPass.setOnFocusChangeListener(this);
        tglPasswordShow = findViewById(IdRes2.tgl_password_hide);
        tglPasswordShow.setOnCheckedChangeListener(this);
        setPwdToggleButtonVisibility(GONE);
        ivPasswordClear = findViewById(IdRes2.img_password_clear);
        setPasswordClearImageVisibility(GONE);
        ivPasswordClear.setOnClickListener(this);
    }

    private void setPasswordClearImageVisibility(int visibility) {
        ivPasswordClear.setVisibility(visibility);
    }

    private void setPwdToggleButtonVisibility(int visibility) {
        tglPasswordShow.setVisibility(visibility);
    }

    /**
     * The returned text is trimmed, so leading and trailing spaces are neither counted nor
     * returned.
     */
    public String getInputText() {
        if (etPass != null) {
            return etPass.getText().toString().trim();
        }
        return "";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
        if (buttonView.getId() == IdRes2.tgl_password_hide) {
            if (isChecked) {
                // Checked means readable: the returns-only transformation shows the characters.
                // Unchecked restores the dot masking.
                etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etPass.requestFocus();
            // The cursor goes to the length of the trimmed text. For "ab  ", that is 2, which
            // places the cursor after "ab" and before the trailing spaces; the index never exceeds
            // the real length.
            etPass.setSelection(getInputText().length());
        }
    }

    public TextWatcher passwordTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only non-empty text changes anything here, and it only makes the controls visible.
            // Text that becomes empty leaves them as they were.
            if (!TextUtils.isEmpty(s)) {
                setPasswordClearImageVisibility(VISIBLE);
                setPwdToggleButtonVisibility(VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == IdRes2.img_password_clear) {
            // Clearing fires onTextChanged with empty text, which hides nothing. That is why both
            // controls are hidden explicitly after it.
            etPass.setText("");
            setPasswordClearImageVisibility(GONE);
            tglPasswordShow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This runs on both gaining and losing focus. Either way it only shows the clear icon when
        // trimmed text exists; the toggle is not touched.
        if (v.getId() == IdRes2.edt_password && !TextUtils.isEmpty(getInputText())) {
            setPasswordClearImageVisibility(VISIBLE);
        }
    }
}
