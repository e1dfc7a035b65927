/*
 * Provides the phone-number sign-in form that subclasses complete. onCreate lays out the form,
 * lets the subclass set the title, wires the fields and buttons, and then takes the presenter from
 * getPresenter. The submit button stays off until both fields have text. The get-code button calls
 * the presenter, which reports back through modelResult with one of the two message codes.
 */
package com.tuya.smart.login.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.login.R;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.smart.login.base.view.ILoginWithPhoneView;

import unnamed.PhonePresenter;

/**
 * The phone screen of the older sign-in flow: a phone number, the code that the cloud sends to it
 * (the get-code button) and a submit button, whose step (login) and presenter the screen that
 * extends it gives. A sent code is told with a toast, a refused one with the cloud's error.
 */
public abstract class LoginWithPhoneActivity extends BaseActivity implements ILoginWithPhoneView, TextWatcher {
    /**
     * The presenter passes these to modelResult; any other value is ignored there.
     */
    public static final int MSG_CODE_SENT = 1;
    public static final int MSG_CODE_FAILED = 2;

    protected Button mLoginSubmit;
    protected PhonePresenter mLoginWithPhonePresenter;
    private EditText phoneEdit;
    private EditText codeEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login_with_phone);
        initToolbar();
        initTitle();
        initView();
        // The presenter is fetched after initView. That works because the get-code listener reads
        // the field only when it is clicked.
        mLoginWithPhonePresenter = getPresenter();
    }

    protected void initView() {
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        codeEdit = (EditText) findViewById(R.id.edt_code);
        mLoginSubmit = (Button) findViewById(R.id.btn_login);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        // The field is read when clicked, not when wired, so it sees the presenter assigned in
        // onCreate.
        findViewById(R.id.btn_get_code).setOnClickListener(v -> mLoginWithPhonePresenter.getValidateCode());
        mLoginSubmit.setOnClickListener(this::login);
        // Both fields start empty, so submit starts disabled.
        disableLogin();
    }

    protected abstract void initTitle();

    protected abstract PhonePresenter getPresenter();

    public abstract void login(View view);

    /**
     * The result is read only on failure, for its error text.
     */
    public void modelResult(int what, Result result) {
        if (what == MSG_CODE_SENT) {
            ToastUtil.showToast(this, R.string.code_sent);
        } else if (what == MSG_CODE_FAILED) {
            ToastUtil.showToast(this, result.error);
        }
    }

    /**
     * The value is trimmed, so a field of only spaces counts as empty.
     */
    public String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    public String getValidateCode() {
        return codeEdit.getText().toString().trim();
    }

    public void enableLogin() {
        mLoginSubmit.setEnabled(true);
    }

    public void disableLogin() {
        mLoginSubmit.setEnabled(false);
    }

    protected void hideIMM() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs a focused view's window token. With no focus, nothing happens.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for both fields. Phone "5550100" with an empty code keeps submit off; once both
        // have text, it turns on.
        if (getPhone().isEmpty() || getValidateCode().isEmpty()) {
            disableLogin();
        } else {
            enableLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter comes from the subclass, so it is checked before release.
        if (mLoginWithPhonePresenter != null) {
            mLoginWithPhonePresenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        // Reports the subclass's name, since this class is abstract.
        return getClass().getSimpleName();
    }
}
