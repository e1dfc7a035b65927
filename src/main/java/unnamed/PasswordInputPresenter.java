package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingAnonymous;
import com.calverex.smart.login.core.api.IThingAuthCode;
import com.calverex.smart.login.core.api.IThingLogin;
import com.calverex.smart.login.core.api.IThingPassword;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.AnonymousBindRequestEntity;
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity;
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity;
import com.calverex.smart.login.skt.api.entity.PasswordRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.login.skt.bean.LoginCodeBean;
import com.calverex.smart.login.skt.data.VerifyCodeRepository;
import com.calverex.stencil.utils.LoginHelper;
import com.tuya.smart.login.base.view.IPasswordInputView;

import java.util.regex.Pattern;

/**
 * The password step that ends a code flow. Mode 1 (sign-up) registers the account with the password
 * and the sign-up code checked before; mode 3 (forget password) sets the password with the reset
 * code and signs in with it; mode 5 (a guest completing the account) binds the guest's account to the
 * user name with the code and password. Each way the signed-in user goes on to the home screen; a
 * refusal shows the cloud's error (15 sign-up or bind, 17 reset, 18 sign-in).
 */
public class PasswordInputPresenter extends BasePresenter {
    /** Level 1: 6 to 20 characters, no spaces. */
    public static final Pattern PASSWORD_PATTERN_1 = Pattern.compile("\\S{6,20}");
    /** Level 2: 6 to 20 characters with letters and digits. */
    public static final Pattern PASSWORD_PATTERN_2 = Pattern.compile("(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}");
    /** Level 3: 8 to 20 characters with capitals, small letters and digits. */
    public static final Pattern PASSWORD_PATTERN_3 = Pattern.compile("(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)\\S{8,20}");
    private static final int MODE_REGISTER = 1;
    private static final int MODE_FORGET_PASSWORD = 3;
    private static final int MODE_EXPERIENCE = 5;

    private final Context context;
    private final IPasswordInputView view;
    private final IThingAuthCode authCode = ThingLoginCore.createAuthCode();
    private final IThingPassword password = ThingLoginCore.createPassword();
    private final IThingLogin login = ThingLoginCore.createLogin();
    private final IThingAnonymous anonymous = ThingLoginCore.createAnonymous();
    private VerifyCodeRepository verifyCodeRepository;
    private boolean destroyed;

    public PasswordInputPresenter(Context context, IPasswordInputView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    /** Whether the password meets the rule of the level (1 to 3; any other is 1). */
    public boolean checkPassword(String password, int level) {
        Pattern pattern = level == 3 ? PASSWORD_PATTERN_3 : level == 2 ? PASSWORD_PATTERN_2 : PASSWORD_PATTERN_1;
        return !TextUtils.isEmpty(password) && pattern.matcher(password).matches();
    }

    public void submit() {
        view.setLoading(true);
        if (view.getMode() == MODE_FORGET_PASSWORD) {
            password.resetPasswordOffline(new PasswordRequestEntity(view.getCountryCode(), view.getUsername(),
                    view.getVerificationCode(), view.getPassword()), new Callback<Object>(17) {
                @Override
                public void onSuccess(Object result) {
                    if (!destroyed) {
                        login();
                    }
                }
            });
        } else if (view.getMode() == MODE_EXPERIENCE) {
            anonymous.experienceBind(new AnonymousBindRequestEntity(view.getCountryCode(), view.getUsername(),
                    view.getVerificationCode(), view.getPassword()), new Callback<Object>(15) {
                @Override
                public void onSuccess(Object result) {
                    finish();
                }
            });
        } else {
            authCode.registerAccount(new AuthCodeRequestEntity(view.getCountryCode(), view.getRegionCode(),
                    view.getUsername(), MODE_REGISTER, view.getVerificationCode(), view.getPassword()), new Callback<Object>(15) {
                @Override
                public void onSuccess(Object result) {
                    finish();
                }
            });
        }
    }

    private void login() {
        login.login(new LoginRequestEntity(view.getCountryCode(), view.getUsername(), view.getPassword(), ""),
                new Callback<User>(18) {
                    @Override
                    public void onSuccess(User result) {
                        finish();
                    }
                });
    }

    private void finish() {
        if (!destroyed) {
            view.setLoading(false);
            LoginHelper.finishLogin(context);
        }
    }

    /** The cloud asks for a second step at sign-in: a code is sent to the account. */
    public void sendVerificationCode(String countryCode, String username, String password, String mfaCode) {
        if (verifyCodeRepository == null) {
            verifyCodeRepository = new VerifyCodeRepository();
        }
        verifyCodeRepository.sendLoginCheckValidateCode(countryCode, username, password, mfaCode,
                new Business.ResultListener<LoginCodeBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, LoginCodeBean result, String apiName) {
                        if (!destroyed) {
                            view.onRequestResult(18, new Result(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, LoginCodeBean result, String apiName) {
                    }
                });
    }

    /** A request's refusal: the screen shows the cloud's error under the request type. */
    private abstract class Callback<T> implements ILoginSdkCallback<T> {
        private final int requestType;

        Callback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onError(@NonNull ThingLoginSdkException e) {
            if (!destroyed) {
                view.setLoading(false);
                view.onRequestResult(requestType, new Result(e.getErrorCode(), e.getMessage()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        authCode.onDestroy();
        password.onDestroy();
        login.onDestroy();
        anonymous.onDestroy();
        if (verifyCodeRepository != null) {
            verifyCodeRepository.destroy();
        }
    }
}
