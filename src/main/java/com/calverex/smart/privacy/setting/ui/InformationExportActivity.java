/*
 * Collects an email address for an information export and requests an email code for it. Typing
 * enables the submit button only while the text passes isEmailValid. A submit tap that
 * ClickableUtil lets through shows a loading toast and calls getInformationExportEmailCode. On
 * success the login plug service, if one is registered, verifies the account; on failure the
 * network error is shown. All three callbacks dismiss the toast. Clicking the R.id.k view gives it
 * focus, and the focus listener then hides the keyboard.
 */
package com.calverex.smart.privacy.setting.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.calverex.smart.R;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;
import com.calverex.smart.login.plug.api.IPlugLoginApi;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore;
import com.calverex.smart.privacy.setting.utils.ClickableUtil;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.base.activity.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@SuppressLint({"ThingCheckDestroy"})
public class InformationExportActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String pageName = "InformationExportActivity";
    private EditText emailInput;
    private Button submitButton;
    private IThingLoadingToastController loadingToast;
    private ClickableUtil clickableUtil;

    // Created with each activity instance and released in onDestroy.
    private final IPersonalPrivacyCore personalPrivacyCore = PersonalCore.newPersonalPrivacyCore();

    private boolean isEmailValid(String email) {
        return email.contains("@") && email.contains(".");
    }

    private void initView() {
        View view = findViewById(R.id.k);
        // When this view gains focus the soft keyboard is hidden. Because onClick requests focus
        // for it, tapping it closes the keyboard.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) InformationExportActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only while the input method is active.
                    // HIDE_NOT_ALWAYS leaves a keyboard open if the user explicitly showed it.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        view.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.x);
        emailInput = (EditText) findViewById(R.id.l);
        submitButton.setOnClickListener(this);
        emailInput.addTextChangedListener(this);

        loadingToast = ThingLoadingToastController.getInstance();
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.x) {
            // When ClickableUtil refuses the tap, no request is sent and no toast is shown.
            if (!clickableUtil.isClickable()) {
                return;
            }
            // The text is read at tap time; the button could only be tapped if the last edit
            // passed isEmailValid.
            String account = emailInput.getText().toString();

            loadingToast.show(this);
            personalPrivacyCore.getInformationExportEmailCode(account, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse result, Boolean values, String method) {
                    loadingToast.dismiss();
                    NetworkErrorHandler.showError(InformationExportActivity.this, result.getErrorCode(), result.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse result, Boolean values, String method) {
                    loadingToast.dismiss();
                    // The login plug service is looked up by class name only on success. If none
                    // is registered, the toast closes and nothing else happens.
                    IPlugLoginApi loginService = (AbsLoginPlugService) MicroContext.getService(AbsLoginPlugService.class.getName());
                    if (loginService != null) {
                        loginService.verifyAccount(InformationExportActivity.this, account);
                    }
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    loadingToast.dismiss();
                    return null;
                }
            });
        } else if (v.getId() == R.id.k) {
            v.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        initToolbar();
        initView();

        // Clicks are dispatched only after onCreate returns, so creating clickableUtil after
        // initView still has it set before onClick can run.
        clickableUtil = new ClickableUtil();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the privacy core after the base teardown, tying it to this activity's lifetime.
        personalPrivacyCore.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isValidEmail = isEmailValid(s.toString());
        submitButton.setEnabled(isValidEmail);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
