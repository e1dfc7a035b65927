package com.calverex.smart.android.network.highway;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.util.ThingHighwayUtil;

import java.util.Map;

/**
 * The calls of the highway gateway (a mini app's own cloud APIs): a Business whose calls carry
 * their common parameters (the access token, the channel) in the query beside the API's name, and
 * post their business parameters. The access token that a call carries is kept for
 * {@link ThingHighwayUtil#getAccessToken()}.
 */
public class HighwayBusiness extends Business {

    /** The common parameter that holds the gateway's access token. */
    public static final String ACCESS_TOKEN_KEY = "access_token";

    public interface ResultListener<T> extends Business.ResultListener<T> {
    }

    @Override
    public <T> void asyncRequest(ThingApiParams params, Class<T> cls, Business.ResultListener<T> listener) {
        Map<String, String> common = params.getCommonParams();
        if (common != null) {
            for (Map.Entry<String, String> entry : common.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                params.putUrlParams(entry.getKey(), entry.getValue());
                if (ACCESS_TOKEN_KEY.equals(entry.getKey())) {
                    ThingHighwayUtil.setAccessToken(entry.getValue());
                }
            }
        }
        if (params.getPostData().isEmpty() && params.getBusinessParams() != null) {
            params.setPostData(params.getBusinessParams());
        }
        super.asyncRequest(params, cls, listener);
    }
}
