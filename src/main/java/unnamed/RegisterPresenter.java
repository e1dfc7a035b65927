/*
 * Drives a sign-up screen: it tracks the chosen country code, opens the country list and applies
 * the picked result, and asks the cloud to send a verification code to a phone number or email. It
 * also looks up agreement links and whether third-party logins are configured. Code requests
 * answer asynchronously and reach the view only while the presenter is alive; onDestroy marks it
 * dead and releases the code sender. Several public methods are second names that only forward to
 * the first set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingAgreement;
import com.calverex.smart.login.core.api.IThingAuthCode;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.tuya.smart.login.base.view.IRegisterView;

/**
 * The sign-up screen's presenter: the account's country (given, or picked in the country list) and
 * the first step of a sign-up, which has the cloud send a code of the sign-up's mode (type 1; 5, a guest
 * completing the account) to the account. The screen hears 12 when the code went out (it goes on to
 * the code page) or 13 with the cloud's error.
 */
public class RegisterPresenter extends BasePresenter {
    /**
     * Request code for the country list; handleActivityResult acts only on results that carry this
     * value.
     */
    private static final int REQUEST_COUNTRY = 1;

    private final Context context;
    private final IRegisterView view;
    /**
     * One code sender per presenter, created with the presenter and released in onDestroy.
     */
    private final IThingAuthCode authCode = ThingLoginCore.createAuthCode();
    private final IThingAgreement agreement = ThingLoginCore.createAgreement();
    private String countryCode;
    /**
     * Set in onDestroy and checked in each code callback, so a reply arriving after the screen is
     * gone does not touch the view.
     */
    private boolean destroyed;

    public RegisterPresenter(Context context, IRegisterView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    /**
     * Stores the code for later country-list openings, pushes name, code and flag to the view with
     * its last argument false, then tells the view the code changed.
     */
    public void setCountry(String name, String code, String flagUrl) {
        countryCode = code;
        view.setCountry(name, code, flagUrl, false);
        view.onCountryCodeChanged(code);
    }

    /** Opens the country list; the pick comes back through handleActivityResult. */
    public void openCountrySelect() {
        UrlBuilder urlBuilder = new UrlBuilder(context, "country_list");
        Bundle bundle = new Bundle();
        // Passes the current code so the list can mark it; before any setCountry call this is
        // null.
        bundle.putString("countryCode", countryCode);
        urlBuilder.putExtras(bundle);
        urlBuilder.setRequestCode(REQUEST_COUNTRY);
        UrlRouter.execute(urlBuilder);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            // The flag URL is empty because the result carries only name and phone code; an extra
            // missing from the intent reaches setCountry as null.
            setCountry(data.getStringExtra("COUNTRY_NAME"), data.getStringExtra("PHONE_CODE"), "");
        }
    }

    public void registerByPhone(String countryCode, String phone, String serverCode, int mode) {
        sendCode(countryCode, phone, serverCode, mode);
    }

    public void registerByEmail(String countryCode, String email, String serverCode, int mode) {
        sendCode(countryCode, email, serverCode, mode);
    }

    /**
     * Phone and email take the same path; the account string goes into the request as given, with
     * the entity's last two fields null.
     */
    private void sendCode(String countryCode, String account, String serverCode, int mode) {
        authCode.sendAuthCode(new AuthCodeRequestEntity(countryCode, serverCode, account, mode, null, null),
                new ILoginSdkCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (!destroyed) {
                            view.onRegisterResult(12, null);
                        }
                    }

                    @Override
                    public void onError(@NonNull ThingLoginSdkException e) {
                        if (!destroyed) {
                            // The error code is turned into a string, e.g. 1001 becomes "1001",
                            // and paired with the exception's message.
                            view.onRegisterResult(13, new Result(String.valueOf(e.getErrorCode()), e.getMessage()));
                        }
                    }
                });
    }

    /** The third sign-up style's names for registerByPhone, registerByEmail, setCountry, openCountrySelect, handleActivityResult. */
    public void requestPhoneCode(String countryCode, String phone, String serverCode, int mode) {
        registerByPhone(countryCode, phone, serverCode, mode);
    }

    public void requestEmailCode(String countryCode, String email, String serverCode, int mode) {
        registerByEmail(countryCode, email, serverCode, mode);
    }

    public void initCountry(String name, String code, String flagUrl) {
        setCountry(name, code, flagUrl);
    }

    public void selectCountry() {
        openCountrySelect();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    /** The service agreement's link (type 2), for the screen to open; none is a failure. */
    public void getServiceAgreement() {
        agreementResult(agreement.getServiceAgreement(), 2);
    }

    /** The privacy policy's link (type 1). */
    public void getPrivacyPolicy() {
        agreementResult(agreement.getPrivacy(), 1);
    }

    private void agreementResult(String url, int type) {
        // The URL is passed twice and success means non-empty, so a null or empty link reports
        // failure along with that same null or empty value.
        view.onAgreementResult(!TextUtils.isEmpty(url), url, url, type);
    }

    public boolean isLineEnabled() {
        // Both key and secret must be non-empty; each is read from PackConfig, with
        // ThirdPartyTool's value for the same key as the default.
        return configured("lineAppKey") && configured("lineAppSecret");
    }

    public boolean isGoogleEnabled() {
        return configured("googleAppKey") && configured("googleAppSecret");
    }

    private static boolean configured(String key) {
        return !TextUtils.isEmpty(PackConfig.getString(key, ThirdPartyTool.getString(key)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before the code sender is released, so callbacks that arrive after this
        // point skip the view.
        destroyed = true;
        authCode.onDestroy();
    }
}
