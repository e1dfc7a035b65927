package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingAgreement;
import com.calverex.smart.login.core.api.IThingLogin;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.login.base.view.IDataAreaSelectView;

/**
 * The region picker's presenter: the data regions (servers) a country may use, from the cloud
 * (thing.m.country.region.list with the country's code); a switch of the signed-in account to
 * another region through the login SDK, which signs it in there (the view then hears showEmpty);
 * and the agreement links (type 2 the service agreement, 1 the privacy policy). Errors reach the
 * view as a message (showAreaName).
 */
public class DataAreaSelectPresenter extends BasePresenter {
    /** The cloud's list of a country's regions (a name chosen here: the code gives none). */
    public static final String API_REGION_LIST = "thing.m.country.region.list";

    private final Context context;
    private final IDataAreaSelectView view;
    private final Business business = new Business();
    private final IThingLogin login = ThingLoginCore.createLogin();
    private final IThingAgreement agreement = ThingLoginCore.createAgreement();

    public DataAreaSelectPresenter(Context context, IDataAreaSelectView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void requestRegion(String countryCode) {
        ApiParams params = new ApiParams(API_REGION_LIST, "1.0");
        params.setSessionRequire(false);
        params.putPostData("countryCode", countryCode);
        business.asyncRequest(params, Region.class, new Business.ResultListener<Region>() {
            @Override
            public void onSuccess(BusinessResponse response, Region region, String apiName) {
                view.showRegion(region);
            }

            @Override
            public void onFailure(BusinessResponse response, Region region, String apiName) {
                view.showAreaName(response.getErrorMsg());
            }
        });
    }

    public void requestServiceAgreement(String countryCode) {
        view.showAreaNameAt(agreement.getServiceAgreement(), 2);
    }

    public void requestPrivacyPolicy(String countryCode) {
        view.showAreaNameAt(agreement.getPrivacy(), 1);
    }

    public void switchRegion(String server) {
        login.loginByAnotherCountry(new SwitchServerAreaRequestEntity(server, PhoneUtil.getDeviceID(context)),
                new ILoginSdkCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        view.showEmpty();
                    }

                    @Override
                    public void onError(@NonNull ThingLoginSdkException e) {
                        view.showAreaName(e.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        business.onDestroy();
        login.onDestroy();
    }
}
