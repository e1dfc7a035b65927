/*
 * Base presenter for the phone screen: at construction it takes the dialling code from the country
 * service, and getValidateCode sends a code to the view's phone with the type the subclass gives.
 * The answer goes back to the view as a code-sent or code-failed message unless the presenter was
 * destroyed first.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingAuthCode;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.tuya.smart.login.base.activity.LoginWithPhoneActivity;

import android.content.Context;

/**
 * The phone screen's presenter: the country (the country service's) and the code that the cloud
 * sends to the phone through the login SDK, of the type the screen's step needs; the step itself
 * (bindCellphone) is the extending presenter's.
 */
public abstract class PhonePresenter extends BasePresenter {
    protected final LoginWithPhoneActivity view;
    /**
     * Stays empty when no country service is registered, and a send then goes out with an empty
     * country code.
     */
    protected String countryCode = "";
    private final IThingAuthCode authCode = ThingLoginCore.createAuthCode();
    protected boolean destroyed;

    public PhonePresenter(Context context, LoginWithPhoneActivity view) {
        super(context);
        this.view = view;
        CountrySelectService service = (CountrySelectService) MicroContext.getServiceManager()
                .findServiceByInterface(CountrySelectService.class.getName());
        if (service != null) {
            countryCode = service.getCountryData(context).getCountryCode();
        }
    }

    /** The type of the code the cloud sends (the step's). */
    protected abstract int codeType();

    public void getValidateCode() {
        // codeType() is asked on each send rather than stored.
        authCode.sendAuthCode(new AuthCodeRequestEntity(countryCode, "", view.getPhone(), codeType(), null, null),
                new ILoginSdkCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (!destroyed) {
                            // A success sends an empty Result, so only the message code tells the
                            // view what happened.
                            view.modelResult(LoginWithPhoneActivity.MSG_CODE_SENT, new Result());
                        }
                    }

                    @Override
                    public void onError(@NonNull ThingLoginSdkException e) {
                        if (!destroyed) {
                            // The failure Result holds the SDK's error code as a string, with its
                            // message.
                            view.modelResult(LoginWithPhoneActivity.MSG_CODE_FAILED,
                                    new Result(String.valueOf(e.getErrorCode()), e.getMessage()));
                        }
                    }
                });
    }

    public abstract void bindCellphone();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both callbacks check it; it is protected, so subclasses' own callbacks can check it too.
        destroyed = true;
    }
}
