/*
 * newOKHttpRequest is static and keeps no state; each call turns one ThingApiParams into a ready
 * Request. The given tag is attached to the request and is read back through Request.tag().
 */
package com.calverex.smart.android.network.request;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.ThingApiParams;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the HTTP request of one API call: a POST to the cloud's address with the call's url
 * parameters in the query and its form body.
 */
public class OKHttpBusinessRequest {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    public static Request newOKHttpRequest(ThingApiParams params, Map<String, String> headers, Object tag) {
        String host = FenriRaNetWork.getServiceHostUrl();
        // A missing cloud address fails here with the property to set, not later inside
        // HttpUrl.get.
        if (host == null) {
            throw new IllegalArgumentException("no cloud address: set " + FenriRaNetWork.CLOUD_URL_PROPERTY);
        }
        HttpUrl.Builder url = HttpUrl.get(host).newBuilder();
        for (Map.Entry<String, Object> param : params.getUrlParams().entrySet()) {
            // Url parameters with a null value are left out of the query, not sent as the text
            // "null".
            if (param.getValue() != null) {
                url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        byte[] body;
        try {
            // Business builds the form body; its encoding exception is rethrown unchecked, so this
            // method declares no checked exception.
            body = Business.getRequestData(params);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        Request.Builder builder = new Request.Builder()
                .url(url.build())
                .tag(tag)
                .post(RequestBody.create(body, FORM));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Headers are applied last; header() replaces any earlier value of the same name.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }
}
