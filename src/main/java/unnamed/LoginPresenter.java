package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.api.service.ICountrySelectService;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingLogin;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.login.skt.bean.LoginCodeBean;
import com.calverex.smart.login.skt.data.VerifyCodeRepository;
import com.calverex.stencil.utils.LoginHelper;
import com.tuya.smart.login.base.view.ILoginView;

/**
 * The older sign-in screen's presenter: the account's country (the country service's, or the one
 * picked in the country list) and signing in with the account and password through the login SDK.
 * A failed sign-in goes back to the screen as request type 16 with the cloud's error; a signed-in
 * user goes on to the home screen.
 */
public class LoginPresenter extends BasePresenter {
    /** The screen's request type of a sign-in. */
    public static final int REQUEST_LOGIN = 16;
    private static final int REQUEST_COUNTRY = 1;

    private final Context context;
    private final ILoginView view;
    private final IThingLogin login = ThingLoginCore.createLogin();
    private VerifyCodeRepository verifyCodeRepository;
    private String countryName;
    private String countryCode;
    private boolean destroyed;

    public LoginPresenter(Context context, ILoginView view) {
        super(context);
        this.context = context;
        this.view = view;
        initCountry();
    }

    private void initCountry() {
        ICountrySelectService service = (CountrySelectService) MicroContext.getServiceManager()
                .findServiceByInterface(CountrySelectService.class.getName());
        if (service != null) {
            CountryData data = service.getCountryData(context);
            setCountry(data.getCountryName(), data.getCountryCode());
        } else {
            view.updateSocialLogins(countryCode);
        }
    }

    private void setCountry(String name, String code) {
        countryName = name;
        countryCode = code;
        view.updateCountryInfo(name, code, "", true);
        view.updateSocialLogins(code);
    }

    /** Opens the country list; the pick comes back through onActivityResult. */
    public void selectCountry() {
        UrlBuilder urlBuilder = new UrlBuilder(context, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", countryCode);
        urlBuilder.putExtras(bundle);
        urlBuilder.setRequestCode(REQUEST_COUNTRY);
        UrlRouter.execute(urlBuilder);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            setCountry(data.getStringExtra("COUNTRY_NAME"), data.getStringExtra("PHONE_CODE"));
        }
    }

    /** Signs in with the account (type 0 a phone number, 1 an email) and its password. */
    public void login(String username, String password, int type) {
        view.showLoginLoading();
        login.login(new LoginRequestEntity(countryCode, username, password, ""), new ILoginSdkCallback<User>() {
            @Override
            public void onSuccess(User user) {
                if (destroyed) {
                    return;
                }
                view.hideLoginLoading();
                LoginHelper.finishLogin(context);
            }

            @Override
            public void onError(@NonNull ThingLoginSdkException e) {
                if (destroyed) {
                    return;
                }
                view.hideLoginLoading();
                view.handleRequestError(REQUEST_LOGIN, new Result(e.getErrorCode(), e.getMessage()));
            }
        });
    }

    /** The cloud asks for a second step: a code is sent to the account; a failure shows as a sign-in error. */
    public void sendMfaCode(String countryCode, String username, String password, String mfaCode) {
        if (verifyCodeRepository == null) {
            verifyCodeRepository = new VerifyCodeRepository();
        }
        verifyCodeRepository.sendLoginCheckValidateCode(countryCode, username, password, mfaCode,
                new Business.ResultListener<LoginCodeBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, LoginCodeBean result, String apiName) {
                        if (!destroyed) {
                            view.handleRequestError(REQUEST_LOGIN, new Result(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, LoginCodeBean result, String apiName) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        login.onDestroy();
        if (verifyCodeRepository != null) {
            verifyCodeRepository.destroy();
        }
    }
}
