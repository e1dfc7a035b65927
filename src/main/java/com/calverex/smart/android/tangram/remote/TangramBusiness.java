/*
 * Sends the list of config request items to the server API named by REQUEST_PATCH (version "1.0",
 * no session required) under the post key "input", and hands the parsed ConfigDataBean to the
 * listener asynchronously.
 */
package com.calverex.smart.android.tangram.remote;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.tangram.remote.bean.ConfigDataBean;
import com.calverex.smart.android.tangram.remote.bean.RequestBeanItem;

import java.util.List;

public class TangramBusiness extends Business {

    private final String REQUEST_PATCH = "tuya.m.pull.config.data.for.app";

    public TangramBusiness() {

    }

    public void requestPatchData(List<RequestBeanItem> input, ResultListener<ConfigDataBean> listener) {
        ThingApiParams apiParams = new ApiParams(REQUEST_PATCH, "1.0");
        apiParams.setSessionRequire(false);
        apiParams.putPostData("input", input);
        asyncRequest(apiParams, ConfigDataBean.class, listener);
    }
}
