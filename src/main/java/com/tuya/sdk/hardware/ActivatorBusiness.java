package com.tuya.sdk.hardware;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.interior.config.bean.ConfigDevResp;

/** The cloud's pairing requests: a pairing token for a home, and the devices that joined with one. */
public class ActivatorBusiness extends Business {

    static final String API_TOKEN_CREATE = "thing.m.activator.token.create";
    static final String API_DEV_LIST_TOKEN = "tuya.m.device.list.token";
    static final String API_SECURITY_CONFIG = "thing.m.device.security.config.get";

    /** The answer's token field. */
    public void createToken(long homeId, String pid, ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_TOKEN_CREATE, "1.0");
        params.setGid(homeId);
        params.putPostData("homeId", homeId);
        if (pid != null) {
            params.putPostData("pid", pid);
        }
        params.setSessionRequire(true);
        asyncRequest(params, String.class, "token", listener);
    }

    public void getDevsByToken(String token, ResultListener<ConfigDevResp> listener) {
        ApiParams params = new ApiParams(API_DEV_LIST_TOKEN, "3.0");
        params.putPostData("token", token);
        params.setSessionRequire(true);
        asyncRequest(params, ConfigDevResp.class, listener);
    }

    /** The device security config, as the activator kit asks for it. */
    public void getDeviceSecurityConfig(ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_SECURITY_CONFIG, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, String.class, listener);
    }
}
