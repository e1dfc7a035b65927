/*
 * Parses incoming push payloads and reads app manifest metadata. A push message is a URI string,
 * optionally Base64-wrapped, whose host and query parameters fill a PushBean. The two JSON helpers
 * pull optional entries from a push's data object. When the "p" parameter fails to parse, the
 * error is logged and reported to the push exception statistics under error code 110014, and
 * nothing is thrown.
 */
package com.tuya.smart.pushcenter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.bean.PushImageInfoBean;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;

import java.util.HashMap;
import java.util.Map;

public class PushUtil {
    private final static String TAG = "PUSH-Util";

    /**
     * Returns "" when the package lookup fails or the app has no metadata bundle, because the
     * exception is caught. Returns null when the bundle exists but lacks the key.
     */
    public static String getMetaString(String key, Context context)
    {
        String mMetaValue = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            mMetaValue = appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mMetaValue;
    }

    public static PushBean parseMessage(String message){
        return parseMsg(message);
    }

    /**
     * Decodes the whole message from Base64, reading the bytes with the platform default charset,
     * and then parses it like a plain message. Empty input returns null before any decoding.
     */
    public static PushBean parseMessageWithBase64(String message){
        if(TextUtils.isEmpty(message)){
            return null;
        }

        String input = new String(Base64.decodeBase64(message.getBytes()));
        return parseMsg(input);
    }

    public static PushBean parseMsg(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        Uri uri = Uri.parse(input);

        if (uri == null) {
            return null;
        }

        PushBean bean = new PushBean();

        bean.setA(uri.getQueryParameter("a"));

        bean.setC(uri.getHost());
        bean.setCc(uri.getQueryParameter("cc"));
        bean.setCt(uri.getQueryParameter("ct"));

        String route = null;
        // A non-empty "route" parameter wins and is Base64-decoded. Only when it is absent or
        // empty is the raw "link" parameter used, and that may itself be null.
        String linkRoute = uri.getQueryParameter("route");
        if (!TextUtils.isEmpty(linkRoute)) {
            route = new String(Base64.decodeBase64(linkRoute.getBytes()));
        } else {
            route = uri.getQueryParameter("link");
        }

        bean.setType(uri.getQueryParameter("type"));
        bean.setLink(route);

        bean.setMsgId(uri.getQueryParameter("msgId"));
        bean.setTs(uri.getQueryParameter("ts"));

        try {
            // A missing "p" leaves P unset. Malformed JSON is reported with the message id, but
            // the bean is still returned.
            JSONObject jsonObject = JSON.parseObject(uri.getQueryParameter("p"));
            if (jsonObject != null) {
                bean.setP(jsonObject);
            }
        } catch (Exception ex) {
            L.e(TAG, ex.getMessage());

            Map<String, String> exceptionMsg = new HashMap<>(1);
            exceptionMsg.put("msgId", uri.getQueryParameter("msgId"));
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110014.getErrorCode(),
                    ex.getMessage(), exceptionMsg);
        }

        // setDevId is called only when the parameter name is present, so a URI without devId never
        // touches that field.
        if (uri.getQueryParameterNames().contains("devId")) {
            bean.setDevId(uri.getQueryParameter("devId"));
        }

        return bean;
    }

    /** A push's data: its "extInfo" entry, or null when it has none. */
    public static String parseExtInfo(org.json.JSONObject data) {
        // isNull is true both for an absent key and for a JSON null, so both cases give null.
        if (data == null || data.isNull("extInfo")) {
            return null;
        }
        return data.optString("extInfo");
    }

    /** A push's data: its image entry "pic" (bigImage, thumbnail, type, encrypted), or null. */
    public static PushImageInfoBean parseImageInfo(org.json.JSONObject data) {
        if (data == null || data.isNull("pic")) {
            return null;
        }
        try {
            // A malformed "pic" string is logged and turned into null instead of propagating.
            return JSON.parseObject(data.optString("pic"), PushImageInfoBean.class);
        } catch (Exception e) {
            L.e("PushUtil", "parseImageInfo: " + e.getMessage());
            return null;
        }
    }
}
