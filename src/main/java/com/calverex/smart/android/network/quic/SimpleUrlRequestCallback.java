/*
 * Receives Cronet's callbacks for one request, collects the body in memory and settles the request
 * through SimpleResponseCallback. It calls handlingResponse for a 200 with a non-empty body,
 * failed when the request errored while the device has no network, and downgradeToOkhttp
 * otherwise. onResponseStarted reads into a 32 KiB direct buffer, and each onReadCompleted appends
 * the chunk and reads again until Cronet reports the outcome. The body buffer is never reset, so
 * an instance serves one request.
 */
package com.calverex.smart.android.network.quic;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;

import okhttp3.HttpUrl;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

/**
 * Cronet 的简单 URL 请求回调。
 */
public class SimpleUrlRequestCallback extends UrlRequest.Callback {

    private static final String TAG = "Business QUIC SimpleUrlRequestCallback : ";

    private final Context context;

    private SimpleResponseCallback callback;


    private ByteArrayOutputStream mBytesReceived = new ByteArrayOutputStream();
    private WritableByteChannel mReceiveChannel = Channels.newChannel(mBytesReceived);
    private long mRequestStartTime;

    /**
     * 构造函数。
     *
     * @param context  上下文。
     * @param callback 自定义响应回调。
     */
    public SimpleUrlRequestCallback(Context context, SimpleResponseCallback callback) {
        mRequestStartTime = System.currentTimeMillis();
        this.callback = callback;
        this.context = context;
    }

    /**
     * 降级至 OkHttp
     */
    private void downgradeToOkhttp() {
        callback.downgradeToOkhttp();
    }

    @Override
    public void onFailed(
            UrlRequest request, UrlResponseInfo info, CronetException error) {
        L.w(TAG, "onFailed, error is: " + error);
        try {
            if (info == null) {
                L.w(TAG, "urlResponseInfo is null");
                downgradeToOkhttp();
                return;
            }
            String url = info.getUrl();
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                url = httpUrl.host();
            }
            // With a network present, or if this block throws, the request falls through to the
            // OkHttp retry below.
            if (!NetworkUtil.networkAvailable(context)) {
                // 当前网络不可用，直接将异常信息返回，不用降级至okhttp
                callback.failed(error.getMessage(), url);
                return;
            }
        } catch (Exception e) {
            L.w(TAG, e.toString());
        }
        downgradeToOkhttp();
    }

    @Override
    public void onReadCompleted(
            UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
        // flip makes the bytes Cronet just wrote readable, and clear empties the same buffer for
        // the next read.
        byteBuffer.flip();
        try {
            mReceiveChannel.write(byteBuffer);
        } catch (IOException e) {
            // A failed write loses that chunk, but reading continues.
            L.e(TAG, "IOException during ByteBuffer read. Details: " + e);
        }
        byteBuffer.clear();
        request.read(byteBuffer);
    }


    @Override
    public void onRedirectReceived(
            UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
        // Every redirect is followed without checks.
        request.followRedirect();
    }

    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
        final int bufferSize = 32 * 1024;
        request.read(ByteBuffer.allocateDirect(bufferSize));
    }

    @Override
    public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        // toString decodes the body with the platform default charset.
        String receivedData = mBytesReceived.toString();
        String requestUrl = info.getUrl();
        int statusCode = info.getHttpStatusCode();
        new StringBuilder().append("ReceivedData = ").append(receivedData);
        new StringBuilder().append("RequestUrl = ").append(requestUrl).append(" (").append(statusCode)
                .append("); RequestTime = ").append(System.currentTimeMillis() - mRequestStartTime);
        // 降级到okhttp进行重试
        if (statusCode != 200) {
            // Any status other than 200, including other 2xx codes such as 204, goes to OkHttp
            // instead of the handler.
            downgradeToOkhttp();
            return;
        }

        if(TextUtils.isEmpty(receivedData)) {
            // 降级到okhttp进行重试
            downgradeToOkhttp();
            return;
        }

        try {
            callback.handlingResponse(statusCode, receivedData, HttpUrl.parse(requestUrl));
        } catch (Exception ex) {
            L.w(TAG, "cronet handling response error: ", ex);
            // An exception from handlingResponse also sends the request to OkHttp, so the handler
            // may have partly run before the retry.
            downgradeToOkhttp();
        }
    }
}
