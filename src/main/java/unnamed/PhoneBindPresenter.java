/*
 * Drives the bind page: it fills the country at construction, routes to the country list for
 * another, and sends a verification code before telling the view to open the code page. Every send
 * path ends in one private sender that shows loading; its callbacks clear loading and report only
 * while the presenter is not destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingAuthCode;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.smart.login.base.view.IAccountInputView;

/**
 * The bind page's presenter: the country (the country service's, or the country list's pick), and
 * the code that the cloud sends to the account to bind (type 7, the account change's) before the
 * code page opens; a refused send comes back as request 13 with the cloud's error.
 */
public class PhoneBindPresenter extends BasePresenter {
    /**
     * Tells the country list's answer apart from the bind results, 1001 and 140, in
     * onActivityResult.
     */
    private static final int REQUEST_COUNTRY = 1;
    private static final int TYPE_CHANGE = 7;

    private final Context context;
    private final IAccountInputView view;
    private final IThingAuthCode authCode = ThingLoginCore.createAuthCode();
    private boolean destroyed;

    public PhoneBindPresenter(Context context, IAccountInputView view) {
        super(context);
        this.context = context;
        this.view = view;
        // The service is looked up by interface name; when none is registered, the view keeps
        // whatever country it already had.
        CountrySelectService service = (CountrySelectService) MicroContext.getServiceManager()
                .findServiceByInterface(CountrySelectService.class.getName());
        if (service != null) {
            CountryData data = service.getCountryData(context);
            view.setCountryInfo(data.getCountryName(), data.getCountryCode(), "", false);
        }
    }

    public void selectCountry() {
        UrlBuilder urlBuilder = new UrlBuilder(context, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", view.getCountryCode());
        urlBuilder.putExtras(bundle);
        urlBuilder.setRequestCode(REQUEST_COUNTRY);
        UrlRouter.execute(urlBuilder);
    }

    /** The country list's pick; a bound account (the code page's 1001, or 140 in a change) closes the page with success. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list answers in COUNTRY_NAME and PHONE_CODE extras; a cancelled pick or one without
        // data changes nothing.
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            view.setCountryInfo(data.getStringExtra("COUNTRY_NAME"), data.getStringExtra("PHONE_CODE"), "", false);
        } else if ((requestCode == 1001 || requestCode == 140) && resultCode == Activity.RESULT_OK && context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK);
            ActivityUtils.finishActivity((Activity) context);
        }
    }

    /**
     * Unlike the bind calls, the caller picks the code type here.
     */
    public void sendChangeUserCode(String countryCode, String account, int mode) {
        sendCode(countryCode, account, mode);
    }

    public void bindPhone(String countryCode, String phone) {
        // All three bind calls send type 7; phone and email differ only in argument order.
        sendCode(countryCode, phone, TYPE_CHANGE);
    }

    public void bindPhoneFromService(String countryCode, String phone) {
        sendCode(countryCode, phone, TYPE_CHANGE);
    }

    public void bindEmail(String email, String countryCode) {
        sendCode(countryCode, email, TYPE_CHANGE);
    }

    private void sendCode(String countryCode, String account, int type) {
        view.setLoading(true);
        // The entity gets the country code, an empty second field, the account and the type, with
        // the two trailing fields null.
        authCode.sendAuthCode(new AuthCodeRequestEntity(countryCode, "", account, type, null, null),
                new ILoginSdkCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // A late answer after onDestroy leaves the view alone.
                        if (!destroyed) {
                            view.setLoading(false);
                            view.gotoVerificationCode();
                        }
                    }

                    @Override
                    public void onError(@NonNull ThingLoginSdkException e) {
                        if (!destroyed) {
                            view.setLoading(false);
                            // The SDK's numeric error code becomes the Result's string code, 1004
                            // becoming "1004", beside the message.
                            view.onModelResult(13, new Result(String.valueOf(e.getErrorCode()), e.getMessage()));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after the base teardown; a callback still on its way then sees it and does nothing.
        destroyed = true;
    }
}
