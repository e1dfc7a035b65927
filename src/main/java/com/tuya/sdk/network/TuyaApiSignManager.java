/*
 * Builds request signatures and request keys from parameter maps and rebuilds request URLs with
 * query parameters. generateSignatureSdk sorts the parameter names, keeps whitelisted non-empty
 * ones, swaps postData for its reordered digest, joins the pairs with "||" and passes the result
 * to the user core signer. getRequestKeyBySorted joins every non-empty pair the same way and
 * hashes the result instead of signing it.
 */
package com.tuya.sdk.network;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.sdk.user.UserCoreManagerHolder;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import org.apache.commons.lang3.StringUtils;

public class TuyaApiSignManager {
    public static final String TAG = "TuyaApiSignManager";
    /**
     * Only keys in this list go into the signed string; matching is exact and case-sensitive.
     */
    public static final List<String> signWhitelist = Arrays.asList("a", "v",
            "lat", "lon", "lang",
            "deviceId", "appVersion",
            "ttid", "isH5","h5Token", "os","clientId",
            "postData","time","requestId","et", "n4h5", "sid", "chKey", "sp");


    /**
     * MD5结果重新排序：
     * 第 9-16 位 + 第 1-8 位 + 第 25-32 位 + 第 17-24 位
     */
    public static String reorderMd5(String md5) {
        // StringUtils.substring clamps out-of-range indices, so input shorter than 32 characters
        // yields short or empty blocks instead of throwing; for a 24-character input blockD is
        // empty and the result has 24 characters.
        String blockA = StringUtils.substring(md5, 0, 8);
        String blocksBC = StringUtils.substring(md5, 8, 24);
        String blockB = StringUtils.substring(blocksBC, 0, 8);
        String blockC = StringUtils.substring(blocksBC, 8, 16);
        String blockD = StringUtils.substring(md5, 24, 32);
        return blockB + blockA + blockD + blockC;
    }




    /**
     * The apiParams argument is not used; the result depends only on allParams.
     */
    public static String generateSignature(final ConcurrentHashMap<String, String> allParams, ThingApiParams apiParams) {
        return generateSignatureSdk(allParams);
    }

    public static String generateSignatureSdk(Map<String, String> allParams) {
        // Keys are copied into a separate list, so sorting them and the put below never touch the
        // map's own key view; String order is by character code, so uppercase letters sort before
        // lowercase.
        List<String> params = new LinkedList<>(allParams.keySet());
        Collections.sort(params);
        String stringToSign = "";

        for(String param: params) {
            if (signWhitelist.contains(param) && !TextUtils.isEmpty(allParams.get(param))) {
                // The caller's map is changed here: its postData value is replaced by the digest,
                // and the lines below read that replaced value into the signed string.
                if (param.equals("postData")) {
                    String postData = allParams.get(param);
                    if (!TextUtils.isEmpty(postData)) {
                        allParams.put(param, postDataMD5Hex(postData));
                    }
                }

                // The separator goes only before the second and later pairs, e.g. keys a=x, v=1
                // and foo=z give "a=x||v=1", with foo dropped as not whitelisted.
                if (!"".equals(stringToSign)) {
                    stringToSign = stringToSign + "||";
                }
                stringToSign = stringToSign + param + "=" + allParams.get(param);
            }
        }
        String sign = "";
        try {
            sign = UserCoreManagerHolder.getInstance().sign(stringToSign);
        } catch (Exception e) {
            // On failure the returned string is this message text, not a signature, and has the
            // same type as a normal result.
            sign = "Exception Errorcode " + e.getMessage();
        }
        return sign;
    }

    /**
     * 获取 请求key
     */
    public static String getRequestKeyBySorted(Map<String, String> allParams) {
        // Same sorting and joining as generateSignatureSdk, but with no whitelist, no postData
        // digest and no change to the map.
        List<String> params = new LinkedList<>(allParams.keySet());
        Collections.sort(params);
        String stringToSign = "";

        for(String param: params) {
            if (TextUtils.isEmpty(allParams.get(param))) {
                continue;
            }
            if (!"".equals(stringToSign)) {
                stringToSign = stringToSign + "||";
            }
            stringToSign = stringToSign + param + "=" + allParams.get(param);
        }
        return MD5Util.md5AsBase64(stringToSign);
    }



    public static String postDataMD5Hex(String message) {
        if (!TextUtils.isEmpty(message)) {
            return reorderMd5(MD5Util.md5AsBase64(message));
        }
        return "";
    }

    public static String getUrlWithQueryString(boolean shouldEncodeUrl, String url,
                                        Map<String, String> params) {
        // A null url returns null, and a null params map returns the url unchanged apart from the
        // optional space encoding.
        if (url == null) {
            return null;
        }

        if (shouldEncodeUrl) {
            url = url.replace(" ", "%20");
        }

        if (params != null) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            String tempUrl = httpUrl.isHttps() ? url.substring(8) : url.substring(7);

            HttpUrl.Builder builder;
            if (tempUrl.contains(":")) {
                builder = new HttpUrl.Builder().port(httpUrl.port());
            } else {
                builder = new HttpUrl.Builder();
            }

            // Parameters are appended in the map's iteration order, and the builder
            // percent-encodes keys and values.
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> mapEntry = (Map.Entry) iterator.next();
                builder.addQueryParameter(mapEntry.getKey(), mapEntry.getValue());
            }

            for (String s : httpUrl.pathSegments()) {
                builder.addPathSegment(s);
            }

            // The result takes scheme, host, path and, in the colon branch, the port from the
            // input; any query string, fragment or user info already in url is not carried over.
            return builder.scheme(httpUrl.scheme())
                    .host(httpUrl.host())
                    .build().toString();
        } else {
            return url;
        }
    }


}
