package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.thingmall.api.IGetMallUrlCallback;
import com.calverex.smart.thingmall.api.IRequestMallEntranceCallback;

/**
 * The mall's state for the signed-in user: whether the cloud gives the user a mall, and the
 * mall's home and user-center links. A sign-in asks the cloud (the mall entrance), a sign-out
 * forgets it. The API name is chosen here (the code names none), as MallBusiness's is.
 */
public final class MallManager {
    public static final MallManager instance = new MallManager();

    public volatile boolean supportMall;
    public volatile String homeUrl;
    public volatile String userCenterUrl;

    private MallManager() {
    }

    public void onUserLogin(Context context) {
        requestMallEntrance(null);
    }

    public void onUserLogout() {
        supportMall = false;
        homeUrl = null;
        userCenterUrl = null;
    }

    /** Asks the cloud whether the user has a mall ("enabled") and keeps its links. */
    public void requestMallEntrance(final IRequestMallEntranceCallback callback) {
        ThingApiParams params = new ThingApiParams("thing.m.mall.entrance.get", "1.0");
        params.setSessionRequire(true);
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject entrance, String apiName) {
                supportMall = entrance != null && entrance.getBooleanValue("enabled");
                homeUrl = supportMall ? entrance.getString("homeUrl") : null;
                userCenterUrl = supportMall ? entrance.getString("userCenterUrl") : null;
                if (callback != null) {
                    callback.onSuccess(supportMall);
                }
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject entrance, String apiName) {
                if (callback != null) {
                    callback.onError(response == null ? null : response.getErrorCode(), response == null ? null : response.getErrorMsg());
                }
            }
        });
    }

    public void requestMallHome(final IGetMallUrlCallback callback) {
        requestUrl(callback, true);
    }

    public void requestMallUserCenter(final IGetMallUrlCallback callback) {
        requestUrl(callback, false);
    }

    /** The link, asked from the cloud's mall entrance; an error when the user has no mall. */
    private void requestUrl(final IGetMallUrlCallback callback, final boolean home) {
        requestMallEntrance(new IRequestMallEntranceCallback() {
            @Override
            public void onSuccess(boolean enabled) {
                String url = home ? homeUrl : userCenterUrl;
                if (url == null || url.isEmpty()) {
                    callback.onError("MALL_NOT_SUPPORTED", "the user has no mall");
                } else {
                    callback.onSuccess(url);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}
