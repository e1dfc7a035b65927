/*
 * Router provider for the mall feature: it registers the mall home and user-center screens as
 * activity routes, creates the mall home fragment on request, and opens those screens or forwards
 * a share response on actions. It also ties the Youzan SDK to the app lifecycle: initialisation
 * events set the SDK up with a client id from resources, login fetches a token and syncs it into
 * the SDK, and logout goes through the account manager. Every override calls the superclass,
 * either first or as the fallback.
 */
package com.tuya.smart.mall;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tuya.share.core.ShareHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.mall.bean.YouzanBean;
import com.tuya.smart.mall.ui.MallHomeActivity;
import com.tuya.smart.mall.ui.MallHomeFragment;
import com.tuya.smart.mall.ui.MallUserCenterActivity;
import com.tuya.smart.router.Provider;
import com.syteno.stencil.app.StencilApp;
import com.calverex.stencil.utils.ActivityUtils;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

import unnamed.YouzanAccountManager;
import unnamed.RouterActionParams;
import unnamed.RouterEventParams;

public class MallProvider extends Provider {
    public static final String ACTION_GOTO_MALL_HOME = "gotoMallHome";
    public static final String ACTION_NEW_MALL_HOME = "newMallHomeFragment";
    public static final String ACTION_GOTO_MALL_USER_CENTER = "gotoMallUserCenter";
    public static final String ACTION_DATA_SHARE = "share_data";
    public static final String ACTION_RESPONSE_SHARE = "response_wx_share";
    private static final String TAG = "MallProvider";


    @Override
    public String getKey() {
        return "MallProvider";
    }

    @Override
    protected void loadActivityRouter() {
        // Route keys mall_home and mall_user_center map to the two mall activities.
        addActivityRouter("mall_home", MallHomeActivity.class);
        addActivityRouter("mall_user_center", MallUserCenterActivity.class);
    }

    @Override
    public Object getInstance(RouterActionParams paramsObj) {
        // Only newMallHomeFragment is handled here; any other action falls through to the
        // superclass result.
        switch (paramsObj.getAction()) {
            case ACTION_NEW_MALL_HOME:
                return MallHomeFragment.newInstance();
            default:
                break;
        }
        return super.getInstance(paramsObj);
    }

    @Override
    public void invokeAction(RouterActionParams paramsObj) {
        super.invokeAction(paramsObj);
        switch (paramsObj.getAction()) {
            case ACTION_GOTO_MALL_HOME:
                // The context is cast to Activity, so callers of both navigation actions must pass
                // an Activity; a null context skips navigation.
                if (paramsObj.getContext() != null)
                    ActivityUtils.gotoActivity((Activity) paramsObj.getContext(), MallHomeActivity.class, 0, false);
                break;
            case ACTION_GOTO_MALL_USER_CENTER:
                if (paramsObj.getContext() != null) {
                    ActivityUtils.gotoActivity((Activity) paramsObj.getContext(), MallUserCenterActivity.class, 0, false);
                }
                break;
            case ACTION_RESPONSE_SHARE: {
                // Forwards only when both the context and the share_data parameter are present;
                // the parameter must be a BaseResp for the cast to hold.
                if (paramsObj.getContext() != null && paramsObj.getParam(ACTION_DATA_SHARE) != null)
                    ShareHelper.INSTANCE.onResponse(paramsObj.getContext(), (BaseResp) paramsObj.getParam(ACTION_DATA_SHARE));
                break;
            }
            default:
                break;

        }
    }

    private static final String EVENT_LOGIN = "event_login";
    private static final String EVENT_LOGOUT = "event_logout";
    private final static String EVENT_INIT_APPLICATION = "initApplication";

    @Override
    public void invokeEvent(RouterEventParams paramsObj) {
        super.invokeEvent(paramsObj);
        switch (paramsObj.getEventName()) {
            // Both initialisation event names run the same SDK setup with the event's context.
            case EVENT_INIT_APPLICATION:
            case "event_application_on_create_in_main_thread":
                initYouzan(paramsObj.getContext());
                break;
            case EVENT_LOGIN:
                loginYouzan();
                break;
            case EVENT_LOGOUT:
                logoutYouzan();
                break;
            default:
                break;
        }
    }

    private void initYouzan(Context ctx) {
        String youzanClientId = ctx.getString(R.string.youzan_client_id);
        // An empty client id resource is replaced by a fixed literal, so init still receives a
        // non-empty id.
        if (TextUtils.isEmpty(youzanClientId))
            youzanClientId = "YOUR_YOUZAN_CLIENT_ID";

        YouzanSDK.isDebug(false);
        YouzanSDK.init(ctx, youzanClientId, new YouzanBasicSDKAdapter());
    }

    private void loginYouzan() {
        YouzanAccountManager youzanAccountManager = new YouzanAccountManager();
        youzanAccountManager.fetchToken(new Business.ResultListener<YouzanBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, YouzanBean result, String apiName) {
                handleFailure(bizResponse, result, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, YouzanBean result, String apiName) {
                handleSuccess(bizResponse, result, apiName);
            }

            // Failures are ignored, leaving the SDK without a synced token.
            public void handleFailure(BusinessResponse bizResponse, YouzanBean result, String apiName) {
            }

            // A null result is ignored; otherwise the access token and cookie key/value are copied
            // into a YouzanToken and synced using the application context, not the event's
            // context.
            public void handleSuccess(BusinessResponse bizResponse, YouzanBean result, String apiName) {
                if (result != null) {
                    YouzanToken tuan = new YouzanToken();
                    tuan.setAccessToken(result.accessToken);
                    tuan.setCookieKey(result.cookieKey);
                    tuan.setCookieValue(result.cookieValue);
                    YouzanSDK.sync(StencilApp.getInstance().getApplicationContext(), tuan);
                }
            }
        });
    }

    private void logoutYouzan() {
        YouzanAccountManager youzanAccountManager = new YouzanAccountManager();
        youzanAccountManager.logout();
    }
}
