package com.calverex.smart.android.network.quic;

import android.content.Context;

import com.calverex.smart.android.network.quic.request.QuicRequestFinishedListener;
import com.calverex.smart.android.network.quic.request.ThingQuicRequestBuilder;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Dns;

/**
 * Requests over QUIC (Cronet): the engine for an API host, with its DNS and pinned keys; a request
 * that can't go over QUIC is handed back to OkHttp ({@link SimpleResponseCallback#downgradeToOkhttp}).
 * Written from its implementation {@link FenriRaQuicManager}, at the newest name of the older
 * {@code ISyteNoQuicManager}.
 */
public interface IFenriRaQuicManager {

    void addRequestFinishedListener(Executor executor, QuicRequestFinishedListener listener);

    void clear();

    boolean enable(Context context);

    boolean initEngine(Context context, String host, Dns dns, List<PublicKeyPinInfo> pinInfos);

    URLConnection openConnection(URL url) throws IOException;

    void request(ThingQuicRequestBuilder.Builder reqBuilder, SimpleResponseCallback callback);
}
