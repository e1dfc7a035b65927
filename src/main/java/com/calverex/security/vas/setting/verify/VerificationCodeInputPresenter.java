/*
 * Turns the page's send and check requests into VerifyCodeBusiness calls, and reports each outcome
 * back through IVertificationInputView.onResultReceived with one of the four message types. The
 * phone, e-mail and safe-code variants differ only in the type string the business receives:
 * either the mode number as text, or the named codeType. Sending brackets the request with
 * onCodeSendStart and onCodeSendEnd; checking does not. The page must call onDestroy so the
 * business is ended along with the presenter.
 */
package com.calverex.security.vas.setting.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/**
 * The code input page's presenter: sends the account's verification code (by phone or e-mail for a mode, or the
 * named safe code) and checks what was typed. Its results reach the page as onResultReceived types: 12 sent,
 * 13 not sent, 18 the code checked, 17 a wrong code.
 */
public class VerificationCodeInputPresenter extends BasePresenter {
    public static final int MSG_SEND_CODE_SUCCESS = 12;
    public static final int MSG_SEND_CODE_FAILURE = 13;
    public static final int MSG_VERIFY_CODE_ERROR = 17;
    public static final int MSG_VERIFY_CODE_SUCCESS = 18;

    private final Context context;
    private final IVertificationInputView view;
    private final VerifyCodeBusiness business = new VerifyCodeBusiness();

    public VerificationCodeInputPresenter(Context context, IVertificationInputView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void sendPhoneCode(String countryCode, String phone, int mode) {
        // The mode becomes the type string, so mode 1 is sent as "1". Phone and e-mail go through
        // the same call and differ only in the account given.
        send(countryCode, phone, String.valueOf(mode));
    }

    public void sendEmailCode(String countryCode, String email, int mode) {
        send(countryCode, email, String.valueOf(mode));
    }

    /** The named safe code (codeType) to the account; the two empty arguments are the code's extra keys. */
    public void sendSafeCode(String username, String countryCode, String key, String value, String codeType) {
        send(countryCode, username, codeType);
    }

    public void verifyPhoneCode(String countryCode, String phone, String regionCode, String code, int mode) {
        verify(countryCode, phone, code, String.valueOf(mode));
    }

    public void verifyEmailCode(String countryCode, String email, String regionCode, String code, int mode) {
        verify(countryCode, email, code, String.valueOf(mode));
    }

    public void verifySafeCode(String code, String codeType) {
        // The country code and account come from the view, so the view must be able to supply them
        // when the code is checked.
        verify(view.getCountryCode(), view.getUsername(), code, codeType);
    }

    /** The help page for a code that didn't arrive, at the address the account's domain gives under the key. */
    public void openNotReceiveUrl(String key) {
        String url = ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help", key);
        // Nothing opens when the cached domain has no address under the key.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("Uri", url);
            UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
        }
    }

    private void send(String countryCode, String username, String type) {
        view.onCodeSendStart();
        business.sendCode(countryCode, username, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean sent, String apiName) {
                // onCodeSendEnd comes before the result on both paths, so the page's sending state
                // ends before it handles the outcome.
                view.onCodeSendEnd();
                view.onResultReceived(MSG_SEND_CODE_SUCCESS, new Result<>(sent));
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean sent, String apiName) {
                view.onCodeSendEnd();
                view.onResultReceived(MSG_SEND_CODE_FAILURE, new Result<>(response.getErrorCode(), response.getErrorMsg()));
            }
        });
    }

    private void verify(String countryCode, String username, String code, String type) {
        business.checkCode(countryCode, username, code, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean right, String apiName) {
                // Only a true answer counts as success. A false or null answer from a successful
                // call is reported as 17, the same type a failed call gives.
                view.onResultReceived(Boolean.TRUE.equals(right) ? MSG_VERIFY_CODE_SUCCESS : MSG_VERIFY_CODE_ERROR,
                        new Result<>(right));
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean right, String apiName) {
                // A failed request is reported as a wrong code, with the response's error code and
                // message in the result.
                view.onResultReceived(MSG_VERIFY_CODE_ERROR, new Result<>(response.getErrorCode(), response.getErrorMsg()));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The business is ended after the base presenter, once the page is gone.
        business.onDestroy();
    }
}
