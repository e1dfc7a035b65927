/*
 * Declares the network plug-in's calls. request answers with a SuccessResult, while abort,
 * onHeadersReceived and offHeadersReceived each name a task only by RequestContext.taskId.
 * headersReceived passes a ResponseHeader and takes no callbacks.
 */
package com.calverex.smart.plugin.tuninetworkmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninetworkmanager.bean.HTTPRequest;
import com.calverex.smart.plugin.tuninetworkmanager.bean.RequestContext;
import com.calverex.smart.plugin.tuninetworkmanager.bean.ResponseHeader;
import com.calverex.smart.plugin.tuninetworkmanager.bean.SuccessResult;

/**
 * The API that the mini-app container calls on TUNINetworkManager: the methods it answers.
 */
public interface ITUNINetworkManagerSpec {
    void abort(RequestContext options, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * This is the only call without callbacks; it takes the header map alone.
     */
    void headersReceived(ResponseHeader responseHeader);

    void offHeadersReceived(RequestContext options, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * onHeadersReceived and offHeadersReceived take the same RequestContext, so a header listener
     * is named only by its task id.
     */
    void onHeadersReceived(RequestContext options, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The answer holds the body as a String, the status code, the headers, the cookies and a
     * Profile.
     */
    void request(HTTPRequest options, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
