/*
 * Binds a new phone or email to the account with the code the user typed. onCreate reads the
 * account and country code, takes anything that is not an email as a phone, shows where the code
 * went, and hooks the code field. Each digit added calls bind(), which sends the typed text to
 * bindMobile or bindEmail. The callback either shows the cloud's error or finishes the page, with
 * account-change bookkeeping first when that flow opened the page.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.login.R;
import com.calverex.smart.login.skt.data.BindRepository;
import com.calverex.smart.login.ui.event.ChangeBindAccountSuccessEventBean;
import com.calverex.smart.login.ui.helper.RebindHelper;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.smart.login.base.utils.VerificationCodeView;

/**
 * The bind page's code step: the code that the cloud sent to the new phone or email (user_name,
 * countrycode) binds it to the signed-in account. In the account change (IS_FROM_CHANGE_USER) the
 * change is counted for the day's limit, the user's phone or email is updated and the change
 * flow's screens are told; the page closes with RESULT_OK.
 */
public class BindPhoneVerificationCodeActivity extends BaseActivity {
    /**
     * Owned by this page and released in onDestroy.
     */
    private final BindRepository bindRepository = new BindRepository();
    private String account;
    private String countryCode;
    private boolean isPhone;
    private boolean isFromChangeUser;
    private TextView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.e.login_activity_verification_code_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        Intent intent = getIntent();
        account = intent.getStringExtra("user_name");
        countryCode = intent.getStringExtra("countrycode");
        isFromChangeUser = intent.getBooleanExtra("IS_FROM_CHANGE_USER", false);
        // Any account that does not pass the email check is treated as a phone number.
        isPhone = !ValidatorUtil.isEmail(account);
        ((TextView) findViewById(R.d.tv_title)).setText(R.f.ty_input_validate_code);
        String sendTip = getString(isPhone ? R.f.code_has_send_to_phone : R.f.code_has_send_to_email);
        ((TextView) findViewById(R.d.tv_info_resend)).setText(sendTip + " " + (isPhone ? countryCode + "-" + account : account));
        errorView = findViewById(R.d.tv_error_msg);
        VerificationCodeView codeView = findViewById(R.d.verification_code);
        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The code field calls this on every added digit, so bind runs with whatever has
                // been typed so far.
                bind();
            }

            @Override
            public void deleteContent() {
                // Deleting a digit clears the last error.
                errorView.setText("");
            }
        });
    }

    private void bind() {
        VerificationCodeView codeView = findViewById(R.d.verification_code);
        String code = codeView.getInputContent();
        // Clears the previous error before the new request.
        errorView.setText("");
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Shows only the cloud's message. This code parameter shadows the typed code in
                // bind.
                errorView.setText(error);
            }

            @Override
            public void onSuccess() {
                // Only the account-change flow records the attempt, updates the stored account and
                // posts the event, in that order, before the page closes.
                if (isFromChangeUser) {
                    RebindHelper.INSTANCE.recordRebindAttempt(isPhone);
                    RebindHelper.INSTANCE.updateAccount(account, isPhone);
                    FenriRaSdk.getEventBus().post(new ChangeBindAccountSuccessEventBean());
                }
                // The result is set before finishing, so the opener receives RESULT_OK.
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(BindPhoneVerificationCodeActivity.this);
            }
        };
        if (isPhone) {
            bindRepository.bindMobile(countryCode, account, code, callback);
        } else {
            bindRepository.bindEmail(countryCode, account, null, code, callback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the repository after the base teardown.
        bindRepository.destroy();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
