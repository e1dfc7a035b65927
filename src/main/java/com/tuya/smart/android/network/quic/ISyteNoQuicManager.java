package com.tuya.smart.android.network.quic;

import com.calverex.smart.android.network.quic.SimpleResponseCallback;
import android.content.Context;

import com.tuya.smart.android.network.quic.request.QuicRequestFinishedListener;
import com.tuya.smart.android.network.quic.request.TuyaQuicRequestBuilder;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Dns;

/**
 * The common interface for Quic engine.
 * Quic引擎的公共接口。
 */

public interface ISyteNoQuicManager {

    /**
     * Simple RESTful interface requests
     * 简单RESTful接口请求
     */
    void request(TuyaQuicRequestBuilder.Builder builder, SimpleResponseCallback callback);

    /**
     * request finished listener
     * 请求完成监听
     */
    void addRequestFinishedListener(Executor executor, QuicRequestFinishedListener listener);

    void initEngine(Context context, String apiUrl, Dns dns, List<PublicKeyPinInfo> publicKeyPinInfoList);

    void recreateCronetEngine(Context context, String apiUrl, Dns dns, List<PublicKeyPinInfo> publicKeyPinInfoList);

    URLConnection openConnection(URL url) throws IOException;
}
