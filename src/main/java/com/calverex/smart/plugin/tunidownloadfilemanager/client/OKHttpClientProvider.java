/*
 * Builds OkHttp clients whose connect, read and write timeouts all share one value in
 * milliseconds. buildClient just finishes the builder from newTimeoutBuilder, so a caller can take
 * that builder and add settings before building.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OKHttpClientProvider {

    public static OkHttpClient buildClient(Long timeoutMillis) {
        return newTimeoutBuilder(timeoutMillis).build();
    }

    public static OkHttpClient.Builder newTimeoutBuilder(Long timeoutMillis) {
        // The 60000 ms default is used when timeoutMillis is null, zero or negative: null or -5
        // gives 60000, while 3000 gives 3000.
        long time = 60000;
        if (timeoutMillis != null && timeoutMillis > 0) {
            time = timeoutMillis;
        }
        return new OkHttpClient.Builder()
                .connectTimeout(time, TimeUnit.MILLISECONDS)
                .readTimeout(time, TimeUnit.MILLISECONDS)
                .writeTimeout(time, TimeUnit.MILLISECONDS);
    }
}
