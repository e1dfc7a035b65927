/*
 * Declares the plugin contract for sending a mini-app request through the Highway gateway, with a
 * typed success callback and a separate error callback.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse;

/**
 * Implemented by TUNIMiniHighwayManager, which gets or refreshes an access token as needed before
 * running the request and reports results only through the two callbacks.
 */
public interface ITUNIMiniHighwayManagerSpec  {

    /**
     * Call Highway API request.
     *
     * @param params        request description
     * @param callback      success callback
     * @param errorCallback error callback
     */
    void apiRequestByHighway(@NonNull
                             HighwayRequestBean params,
                             ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback);

}
