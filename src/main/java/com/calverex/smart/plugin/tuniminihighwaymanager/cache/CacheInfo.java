package com.calverex.smart.plugin.tuniminihighwaymanager.cache;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse;

/**
 * A highway request held back while a token is fetched or refreshed, with its callbacks, to be
 * sent again (or failed) when that ends.
 */
public class CacheInfo {
    public final HighwayRequestBean requestBean;
    public final ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback;
    public final ITUNIChannelCallback<ThingPluginResult> errorCallback;

    public CacheInfo(HighwayRequestBean requestBean,
                     ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback,
                     ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        this.requestBean = requestBean;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }
}
