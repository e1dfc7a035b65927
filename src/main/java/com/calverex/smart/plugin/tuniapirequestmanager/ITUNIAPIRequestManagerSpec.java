/*
 * Declares the two ways a mini app reaches the cloud. Both take a request bean whose optional
 * cache can let the answer come from the cache, and both take a typed success callback and a
 * separate error callback.
 */
package com.calverex.smart.plugin.tuniapirequestmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopParams;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopResponse;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayReq;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayResp;

/** A mini app's calls of the cloud: through the API gateway (atop) or as a gateway's REST call. */
public interface ITUNIAPIRequestManagerSpec {

    /**
     * The call is named by params.api and params.version. The success callback's answer carries
     * the result as text and, when that text is JSON, parsed as well.
     */
    void apiRequestByAtop(@NonNull ApiRequestByAtopParams params,
                          ITUNIChannelCallback<ThingPluginResult<ApiRequestByAtopResponse>> callback,
                          ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Only params.api is required. method, host, query, header and body are all nullable.
     */
    void apiRequestByHighwayRestful(@NonNull HighwayReq params,
                                    ITUNIChannelCallback<ThingPluginResult<HighwayResp>> callback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
