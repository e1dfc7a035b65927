package com.tuya.smart.android.tangram.remote;

import com.tuya.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.tangram.remote.bean.ConfigDataBean;
import com.tuya.smart.android.tangram.remote.bean.RequestBeanItem;

import java.util.List;

public class TangramBusiness extends Business {

    private final String REQUEST_PATCH = "tuya.m.pull.config.data.for.app";

    public TangramBusiness() {

    }

    /**
     * Posts the items under "input" to API version 1.0 without requiring a session. The listener
     * receives the parsed ConfigDataBean.
     */
    public void requestPatchData(List<RequestBeanItem> input, ResultListener<ConfigDataBean> listener) {
        TuyaApiParams apiParams = new ApiParams(REQUEST_PATCH, "1.0");
        apiParams.setSessionRequire(false);
        apiParams.putPostData("input", input);
        asyncRequest(apiParams, ConfigDataBean.class, listener);
    }
}
