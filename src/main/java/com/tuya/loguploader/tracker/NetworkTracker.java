/*
 * OkHttp interceptor that records the outcome of each request through the network builder: the
 * URL, the current network type, a success flag, and the status or error text. It then returns the
 * original response, or rethrows the original exception, unchanged.
 */
package com.tuya.loguploader.tracker;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.builder.DotDogBuilder;
import com.tuya.loguploader.core.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Keep
public final class NetworkTracker implements Interceptor {

    private Context context;

    public NetworkTracker(Context context) {
        this.context = context;
    }

    private void commit(String url, boolean isSuccess, String respCode) {
        DotDogBuilder.networkBuilder(context)
                .url(url)
                .networkType(NetworkUtils.getNetConnType(context))
                .success(isSuccess)
                .error(respCode)
                .commit();
    }

    private void track(Request req, Exception e) {
        commit(req.url().toString(), false, e.getLocalizedMessage());
    }

    private void track(Request req, Response resp) {
        // The error text is the status code plus the reason phrase when there is one. For example,
        // 404 with "Not Found" gives "404 Not Found", and 404 with an empty phrase gives "404".
        commit(req.url().toString(), resp.isSuccessful(), resp.code() + (resp.message().isEmpty() ? "" : (" " + resp.message())));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        try {
            Response resp = chain.proceed(req);
            track(req, resp);
            return resp;
        } catch (Exception e) {
            track(req, e);
            // Rethrown so that the caller still sees the failure after it has been recorded.
            throw e;
        }
    }
}
