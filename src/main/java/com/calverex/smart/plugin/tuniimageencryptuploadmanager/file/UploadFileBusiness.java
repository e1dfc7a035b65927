/*
 * Builds and sends the upload-related server requests: fetching configuration, fetching a key or
 * an initial key, signing an upload URL and saving an upload URL. Each method fills an ApiParams
 * with an API name, a version and post fields. It then passes that to the inherited asyncRequest
 * together with the class to parse the reply into (Config, Key, StorageSign or Boolean) and the
 * caller's ResultListener. The class keeps no state of its own.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Config;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Key;
import com.tuya.sdk.device.bean.StorageSign;

import java.util.HashMap;
import java.util.Set;

public class UploadFileBusiness extends Business {

    /**
     * 获取配置信息
     */
    public void requestConfig(String devId, String type, final ResultListener<Config> listener) {
        // A null or empty type selects version 1.0 and omits the type field. Any other type, say
        // "x", selects 2.0 and posts type "x".
        String version = TextUtils.isEmpty(type) ? "1.0" : "2.0";
        ThingApiParams apiParams = new ApiParams("m.tc.config.get", version);
        apiParams.putPostData("devId", devId);
        // The sid is the device id followed by the current millisecond count, so two calls for one
        // device differ unless made in the same millisecond.
        apiParams.putPostData("sid", devId + System.currentTimeMillis());
        apiParams.putPostData("action", 1);
        if (!TextUtils.isEmpty(type)) {
            apiParams.putPostData("type", type);
        }
        asyncRequest(apiParams, Config.class, listener);
    }

    /**
     * 获取上传秘钥信息
     */
    public void fetchKey(String devId, final ResultListener<Key> listener) {
        ThingApiParams apiParams = new ApiParams("m.tc.key.get", "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, Key.class, listener);
    }

    /**
     * 获取上传地址签名
     */
    public void signUploadUrl(String devId, int action, String contentType, String fileName, final ResultListener<StorageSign> listener) {
        ThingApiParams apiParams = new ApiParams("m.tc.upload.url.sign", "1.0");
        // This is the only request in this class that calls setSessionRequire(true).
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("action", action);
        apiParams.putPostData("credentials", contentType);
        apiParams.putPostData("fileName", fileName);
        apiParams.putPostData("contentType", "application/octet-stream");
        asyncRequest(apiParams, StorageSign.class, listener);
    }

    /**
     * 获取初始化秘钥信息，extData 为 HashMap 时其键值一并提交
     */
    public void fetchInitKey(String devId, Object extData, final ResultListener<Key> listener) {
        ThingApiParams apiParams = new ApiParams("m.tc.key.init.get", "2.0");
        apiParams.putPostData("devId", devId);
        // Only a HashMap or one of its subclasses has its entries added, so null extData or other
        // Map types add nothing. The loop casts each key to String, so a non-String key throws
        // ClassCastException.
        if (extData instanceof HashMap) {
            Set<String> extKeys = ((HashMap) extData).keySet();
            for (String key : extKeys) {
                apiParams.putPostData(key, ((HashMap) extData).get(key));
            }
        }
        asyncRequest(apiParams, Key.class, listener);
    }

    /**
     * 保存上传地址
     */
    public void saveUploadUrl(String sid, String type, String contentType, String credentials, String fileName, String devId, long homeId, int action, int subAction, final ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams("m.tc.upload.url.save", "1.0");
        apiParams.putPostData("sid", sid);
        apiParams.putPostData("type", type);
        apiParams.putPostData("contentType", contentType);
        apiParams.putPostData("credentials", credentials);
        apiParams.putPostData("fileName", fileName);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("homeId", homeId);
        apiParams.putPostData("action", action);
        apiParams.putPostData("subAction", subAction);
        asyncRequest(apiParams, Boolean.class, listener);
    }

}
