/*
 * Checks or sets the signed-in account's password before the phone or email is changed. Both paths
 * go through the login SDK's password manager and report to the page through one shared callback.
 * The constructor passes the country service's current country to the page. isPasswordValid picks
 * one of the sign-up password patterns by level.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingPassword;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.PasswordInputEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.tuya.smart.login.base.view.IChangePhoneEmailInputView;

import java.util.regex.Pattern;

/**
 * The password step of changing the phone or email: the signed-in account's password is proved
 * through the login SDK (checkOldPassword), or, when the account has none yet, set (setPassword).
 * The password rules are the sign-up's (PasswordInputPresenter). The country service's country is
 * handed to the page for forget password.
 */
public class ChangePhoneEmailInputPresenter extends BasePresenter {
    /**
     * These point to the same Pattern objects as the sign-up page, so both pages accept the same
     * passwords.
     */
    public static final Pattern PASSWORD_PATTERN_REGULAR1 = PasswordInputPresenter.PASSWORD_PATTERN_1;
    public static final Pattern PASSWORD_PATTERN_REGULAR2 = PasswordInputPresenter.PASSWORD_PATTERN_2;
    public static final Pattern PASSWORD_PATTERN_REGULAR3 = PasswordInputPresenter.PASSWORD_PATTERN_3;

    private final IChangePhoneEmailInputView view;
    /**
     * Created when the presenter is created and released in onDestroy.
     */
    private final IThingPassword passwordManager = ThingLoginCore.createPassword();

    public ChangePhoneEmailInputPresenter(Context context, IChangePhoneEmailInputView view) {
        super(context);
        this.view = view;
        CountrySelectService service = (CountrySelectService) MicroContext.getServiceManager()
                .findServiceByInterface(CountrySelectService.class.getName());
        // When the country service is not registered, no country is set on the page.
        if (service != null) {
            CountryData data = service.getCountryData(context);
            view.setCountryInfo(data.getCountryName(), data.getCountryCode());
        }
    }

    public User getUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    public boolean isPasswordValid(String password, int level) {
        // Level 3 and level 2 get their own patterns. Any other level, including 0 and negative
        // values, uses the first pattern. matches() requires the whole password to match, not just
        // part of it.
        Pattern pattern = level == 3 ? PASSWORD_PATTERN_REGULAR3 : level == 2 ? PASSWORD_PATTERN_REGULAR2 : PASSWORD_PATTERN_REGULAR1;
        return pattern.matcher(password).matches();
    }

    public void checkPassword(String password) {
        // The result arrives through the shared callback field. Java field initializers run before
        // the constructor body, so that field is set before any method can be called.
        passwordManager.checkOldPassword(new PasswordInputEntity(password), callback);
    }

    public void setPassword(String password) {
        passwordManager.setPassword(new PasswordInputEntity(password), callback);
    }

    /**
     * Shared by checkPassword and setPassword. The page's onSuccess and showErrorMessage therefore
     * do not say which of the two calls finished.
     */
    private final ILoginSdkCallback<Object> callback = new ILoginSdkCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
            view.onSuccess();
        }

        @Override
        public void onError(ThingLoginSdkException e) {
            view.showErrorMessage(e.getErrorCode(), e.getMessage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the base presenter's onDestroy.
        passwordManager.onDestroy();
    }
}
