/*
 * Plugin exposing two cache calls to the container. One reads a cached API response by request id
 * through the GZLWrapper cache manager, maps it into ReceiveApiRequestCacheRes and replies from
 * inside the cache manager's callback. The other clears cached entries for a list of API names and
 * versions using a fresh ThingRequestManager and replies immediately. Neither method ever uses its
 * errorCallback.
 */
package com.calverex.smart.plugin.tunirequestcachemanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.bean.ReceiveRequestCacheRes;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.ThingRequestManager;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.ReceiveApiRequestCacheReq;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.ReceiveApiRequestCacheRes;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.RemoveApiRequestCacheBean;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.RemoveApiRequestCacheReq;

import java.util.List;

public class TUNIRequestCacheManager extends ThingBaseUniPlugin implements ITUNIRequestCacheManagerSpec {

    public TUNIRequestCacheManager(TUNIContext context) {
        super(context);
    }

    /**
     * Does nothing when callback is null, so no cache lookup is made at all; otherwise a reply is
     * sent only if the cache manager invokes the lambda, and only ever through callback.
     */
    @WorkerThread
    public void receiveApiRequestCache(@NonNull ReceiveApiRequestCacheReq params, ITUNIChannelCallback<ThingPluginResult<ReceiveApiRequestCacheRes>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (callback != null) {
            GZLWrapper.instance.getCacheManager().getCache(params.requestId, (key, receiveRequestCacheRes) -> {
                ReceiveApiRequestCacheRes receiveApiRequestCacheRes = new ReceiveApiRequestCacheRes();
                // When the cached entry has no extra, result is left at its default null.
                if (receiveRequestCacheRes.extra != null) {
                    receiveApiRequestCacheRes.result = receiveRequestCacheRes.extra;
                }
                // Fields are copied across under different names: message becomes api, key becomes
                // data, and the cached data becomes thing_json_.
                receiveApiRequestCacheRes.api = receiveRequestCacheRes.message;
                receiveApiRequestCacheRes.data = receiveRequestCacheRes.key;
                receiveApiRequestCacheRes.thing_json_ = receiveRequestCacheRes.data;
                TUNIResultUtil.sendSuccessData(callback, receiveApiRequestCacheRes);
            });
        }

    }

    /**
     * Removes cached entries for every listed API name and version, then reports success whenever
     * callback is non-null, even if a removal threw.
     */
    public void removeApiRequestCache(@NonNull RemoveApiRequestCacheReq params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        List<RemoveApiRequestCacheBean> apis = params.apiList;
        // An empty list skips creating the request manager; apiList itself must be non-null, or
        // isEmpty throws a NullPointerException before any callback is reached.
        if (!apis.isEmpty()) {
            ThingRequestManager thingRequestManager = new ThingRequestManager();
            // One try wraps the whole loop, so the first exception stops the remaining removals;
            // the exception is only printed and is reported to neither callback.
            try {
                for (RemoveApiRequestCacheBean apiBean : apis) {
                    thingRequestManager.removeCacheForApiName(apiBean.apiName, apiBean.version);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            TUNIResultUtil.sendSuccess(callback);
        }
    }
}
