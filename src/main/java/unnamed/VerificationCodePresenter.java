package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingAuthCode;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.tuya.smart.login.base.view.IVertificationInputView;

/**
 * The verification code screen's presenter. The flow's mode is the code's type at the cloud (1
 * sign-up, 3 password reset ...): a code typed is checked against the one the cloud sent for it
 * (18 checked, 17 wrong, with the cloud's error), and a code is sent again on request (12 sent, 13
 * refused). Mode 2 signs in with the code (15 signed in, 16 refused).
 */
public class VerificationCodePresenter extends BasePresenter {
    private static final int MODE_CODE_LOGIN = 2;

    private final Context context;
    private final IVertificationInputView view;
    private final IThingAuthCode authCode = ThingLoginCore.createAuthCode();

    public VerificationCodePresenter(Context context, IVertificationInputView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void checkPhoneCode(String countryCode, String phone, String regionCode, String code, int mode) {
        checkCode(countryCode, phone, regionCode, code, mode);
    }

    public void checkEmailCode(String countryCode, String email, String regionCode, String code, int mode) {
        checkCode(countryCode, email, regionCode, code, mode);
    }

    private void checkCode(String countryCode, String account, String regionCode, String code, int mode) {
        authCode.checkAuthCode(new AuthCodeRequestEntity(countryCode, regionCode, account, mode, code, null),
                callback(18, 17));
    }

    public void resendPhoneCode(String countryCode, String phone, int mode) {
        sendCode(countryCode, phone, mode);
    }

    public void resendEmailCode(String countryCode, String email, int mode) {
        sendCode(countryCode, email, mode);
    }

    private void sendCode(String countryCode, String account, int mode) {
        authCode.sendAuthCode(new AuthCodeRequestEntity(countryCode, null, account, mode, null, null), callback(12, 13));
    }

    /** Signs the screen's account in with the code typed. */
    public void bindCurrentAccount() {
        bindAccountWithCode(view.getCountryCode(), view.getUsername(), view.getInputCode());
    }

    public void bindAccountWithCode(String countryCode, String account, String code) {
        authCode.loginByAuthCode(new AuthCodeRequestEntity(countryCode, null, account, MODE_CODE_LOGIN, code, null),
                callback(15, 16));
    }

    /** Opens the help page whose address the app's configuration gives under the key, if any. */
    public void openHelpUrl(String key) {
        String url = PackConfig.getString(key, "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "hybrid_browser", bundle));
    }

    private ILoginSdkCallback<Object> callback(final int success, final int failure) {
        return new ILoginSdkCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                view.onModelResult(success, null);
            }

            @Override
            public void onError(@NonNull ThingLoginSdkException e) {
                view.onModelResult(failure, new Result(e.getErrorCode(), e.getMessage()));
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authCode.onDestroy();
    }
}
