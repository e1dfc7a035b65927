/*
 * Calls that take a RequestBean name an upload by the requestId the mini app gave to uploadFile.
 * The on and off pairs switch header and progress reporting for that upload. headersReceived and
 * progressUpdate are the events sent to listening mini apps, and they take no callbacks.
 */
package com.calverex.smart.plugin.tuniuploadfilemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.ProgressUpdate;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.RequestBean;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.ResponseHeader;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.UpLoadBean;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.UpLoadResult;

/**
 * The API that the mini-app container calls on TUNIUploadFileManager: the methods it answers and
 * the events it sends.
 */
public interface ITUNIUploadFileManagerSpec {
    /**
     * Names the upload to stop by the same requestId that uploadFile was given.
     */
    void abort(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * An event rather than a call: it carries the requestId together with the answer's headers.
     */
    void headersReceived(ResponseHeader responseHeader);

    void offHeadersReceived(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void offProgressUpdate(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onHeadersReceived(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onProgressUpdate(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Carries the percentage along with the bytes sent and the bytes expected, under the upload's
     * requestId.
     */
    void progressUpdate(ProgressUpdate progressUpdate);

    /**
     * The success result holds the server's body text and status code. The bean's requestId is
     * what later abort, on and off calls use.
     */
    void uploadFile(UpLoadBean upLoadBean, ITUNIChannelCallback<ThingPluginResult<UpLoadResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
