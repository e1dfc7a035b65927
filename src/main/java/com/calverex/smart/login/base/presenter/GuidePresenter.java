/*
 * Drives the login guide screen for an IGuideView: one-tap CMCC login, anonymous experience
 * registration, country selection and agreement links. loadData starts the flow by loading the
 * country and subscribing to changes in anonymous support. The country can arrive three ways (the
 * service's current data, its async callback via applyCountry, and the country list result in
 * onActivityResult), and each path updates countryName/countryCode and redraws through showDialog.
 * ExperienceInformMode is given the base presenter's handler, and handleMessage reacts to what
 * 1001 and 1002. onDestroy releases the CMCC, anonymous, agreement and experience components.
 */
package com.calverex.smart.login.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.cmccsso.api.CmccGetTokenListener;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.calverex.smart.cmccsso.bean.NetworkTypeBean;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.api.service.ICountrySelectService;
import com.calverex.smart.login.base.model.ExperienceInformMode;
import com.calverex.smart.login.base.utils.LoginHomeHelper;
import com.calverex.smart.login.base.view.IGuideView;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingAgreement;
import com.calverex.smart.login.core.api.IThingAnonymous;
import com.calverex.smart.login.core.api.IThingCmccLogin;
import com.calverex.smart.login.core.api.IThingLoginConfig;
import com.calverex.smart.login.core.callback.IValueChangeCallback;
import com.calverex.smart.login.core.proxy.UserProxy;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.login.ui.utils.StatUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.util.UiThreadUtil;

import java.util.Map;

public class GuidePresenter extends BasePresenter {

    private final IThingCmccLogin mCmccLogin;

    private final IThingAnonymous mAnonymousLogin;

    private final ExperienceInformMode experienceInformMode;

    private final IThingAgreement agreement;

    private final IThingLoginConfig loginConfig;

    @NonNull
    private final IGuideView mView;

    /**
     * Package-visible so other classes in this package, such as the login callback reached through
     * its presenter, can use it for toasts and navigation.
     */
    final Context context;

    private String countryName;

    /**
     * Holds a phone dial code string, compared with "86" in isChinaCountry; it is null until
     * loadData or a country result sets it.
     */
    private String countryCode;

    private final StatService mStatService;

    public GuidePresenter(Context context, @NonNull IGuideView view) {
        mCmccLogin = ThingLoginCore.createCmccLogin();
        mAnonymousLogin = ThingLoginCore.createAnonymous();
        agreement = ThingLoginCore.createAgreement();
        loginConfig = ThingLoginCore.createLoginConfig();

        this.context = context;
        mView = view;
        experienceInformMode = new ExperienceInformMode(context, mHandler);

        // Can be null when no StatService is registered, which is why trackEvent checks it before
        // sending.
        mStatService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    /**
     * 判断是否是中国地区
     */
    private boolean isChinaCountry() {
        // The constant comes first so a null countryCode gives false instead of throwing.
        return "86".equals(countryCode);
    }

    private void applyCountry(CountryRespBean resp) {
        // A null response leaves the previously shown country in place.
        if (resp == null){
            return;
        }

        countryName = resp.getN();
        countryCode = resp.getC();
        mView.showDialog(countryName, countryCode);
    }

    /**
     * 初始化地区数据
     */
    private void initCountry() {
        // When the service is not registered, nothing is shown and both country fields stay null.
        ICountrySelectService service = (CountrySelectService) MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        if (service != null) {
            // The service's current data is shown at once, and a fresher value may come later
            // through applyCountry.
            CountryData data = service.getCountryData(context);
            countryName = data.getCountryName();
            countryCode = data.getCountryCode();
            mView.showDialog(countryName, countryCode);

            // The callback is registered before the request so the response has a receiver when it
            // arrives.
            service.setCountryCallback(this::applyCountry);
            service.requestCountry(context);
        }
    }

    public boolean isShowUserAgreement() {
        return agreement.isUserPrivacyCheckboxEnable();
    }

    public boolean isCmccLoginEnabled() {
        return mCmccLogin.isCmccLoginEnabled();
    }

    public boolean isShowAuthAgreement() {
        return agreement.isChildPrivacyEnable();
    }

    public void trackEvent(String key, Map<String, String> params) {
        if (mStatService != null) {
            mStatService.event(key, params);
        }
    }

    public void onAuthLogoClick() {
        mCmccLogin.release();
    }

    public void startExperience(String countryCode, String phoneNumber) {
        // Without a network, registration is skipped and the guide just finishes.
        if (NetworkUtil.networkAvailable(context)) {
            mView.showLoading3();
            experienceInformMode.registerAnonymous(countryCode, phoneNumber);
        } else {
            mView.onGuideFinished();
        }
    }

    /**
     * 打开选择国家页面
     */
    public void onTitleClick() {
        UrlBuilder urlBuilder = new UrlBuilder(context, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", countryCode);
        // need_filter is added only outside China: with countryCode "1" it is true, with "86" it
        // is left out.
        if (!this.isChinaCountry()) {
            bundle.putBoolean("need_filter", true);
        }
        bundle.putBoolean("is_register_select_country_code", true);
        urlBuilder.putExtras(bundle);
        // Request code 1 is the value onActivityResult checks for.
        urlBuilder.setRequestCode(1);
        UrlRouter.execute(urlBuilder);
    }

    public void setAuthThemeConfig(AuthThemeConfig.Builder builder) {
        mCmccLogin.setAuthThemeConfig(builder);
    }

    public boolean isShowExperience() {
        // Any value other than "0" enables the experience entry, so "1" or "2" both show it.
        return !mAnonymousLogin.isSupportAnonymous().equals("0");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Success: the result object is expected to hold a User, which is logged in, then the
            // app goes home and records an event.
            case 1001:
                mView.hideGuide();
                Result result = (Result) msg.obj;
                User user = (User) result.getObj();
                IThingUser userInstance = UserProxy.getUserInstance();
                if (userInstance != null) {
                    userInstance.loginSuccess(user);
                }
                LoginHomeHelper.goHome(context);
                StatUtils.INSTANCE.event("thing_43tkz821mrjzfg1aixwo38gg4eukhl59", null);
                break;
            case 1002:
                // Failure: the error code and message from the Result are shown as a network error
                // tip.
                result = (Result) msg.obj;
                mView.hideGuide();
                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error);
                break;
            default:
                break;
        }
        // Both handled and unhandled messages are passed on to the base presenter, and its return
        // value is used.
        return super.handleMessage(msg);
    }

    public void prefetchCmccNumber() {
        // Silent prefetch: the guide is shown only when the SDK reports true, while false or a
        // failure leaves the view unchanged.
        mCmccLogin.silentCmccLogin(new ILoginSdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean unused) {
                if (unused) {
                    mView.showGuide();
                }
            }

            @Override
            public void onFailure(@NonNull ThingLoginSdkException e) {

            }
        });
    }

    public void startAuthLogin() {
        mCmccLogin.getToken(new CmccGetTokenListener() {

        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 from onTitleClick is handled, and any result other than RESULT_OK
        // keeps the current country. RESULT_OK is expected to carry the COUNTRY_NAME and
        // PHONE_CODE extras.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                countryName = data.getStringExtra("COUNTRY_NAME");
                countryCode = data.getStringExtra("PHONE_CODE");
                mView.showDialog(countryName, countryCode);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down first, then each component created in the constructor
        // except loginConfig.
        super.onDestroy();
        mCmccLogin.onDestroy();
        mAnonymousLogin.onDestroy();
        agreement.onDestroy();
        experienceInformMode.onDestroy();
    }

    public String getAuthAgreementUrl() {
        return agreement.getChildrenPrivacy();
    }

    public String getButtonStyle() {
        return loginConfig.getConfigValue();
    }

    public NetworkTypeBean getNetworkType() {
        // A null from the CMCC login is replaced with a default NetworkTypeBean, so callers never
        // receive null.
        NetworkTypeBean result = mCmccLogin.getNetworkType();
        if (result == null) {
            result = new NetworkTypeBean();
        }
        return result;
    }

    public String getUserAgreementUrl() {
        return agreement.getServiceAgreement();
    }

    public String getPrivacyUrl() {
        return agreement.getPrivacy();
    }

    public String getAuthPrivacyUrl() {
        return agreement.getThirdSdk();
    }

    public void loadData() {
        initCountry();

        // The new anonymous-support value is sent to the view's showError, and the old value is
        // ignored.
        mAnonymousLogin.registerSupportAnonymousChange(new IValueChangeCallback<String>() {

            private void showValue(String newValue) {
                mView.showError(newValue);
            }

            @Override
            public void onValueChanged(String oldValue, String newValue) {
                // The change may be reported off the main thread, so the view update is posted to
                // the UI thread.
                UiThreadUtil.runOnUiThread(() -> showValue(newValue));
            }
        });
    }
}
