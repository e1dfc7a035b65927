/*
 * Declares an abstract MicroService contract that plugin code uses to reach the host. Plugin,
 * device, user, app and system lookups return a Map synchronously from required ids plus an
 * optional key. The capsule button rect and the nullable account info are read from a TUNIContext.
 * sendPluginEvent and fetchPluginError answer asynchronously through an IGZLResultCallback2 typed
 * with TUNIPluginError.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Map;

/**
 * 插件Service
 */
public abstract class AbsMiniAppPluginService extends MicroService {

    /**
     * Both plugin lookups take a required plugin id and a nullable key; the contract leaves to the
     * implementation what a null key returns.
     */
    public abstract Map<String, Object> getPluginInfo(@NonNull String pluginId, @Nullable String key);

    public abstract Map<String, Object> getPluginConfig(@NonNull String pluginId, @Nullable String key);

    /**
     * 获取胶囊按钮位置
     *
     * @param context
     */
    public abstract CapsuleButtonRect getCapsuleButtonRect(TUNIContext context);

    /**
     * 获取账号信息
     *
     * @param context
     */
    @Nullable
    public abstract MiniAppAccountBean getAccountInfo(@NonNull TUNIContext context);

    /**
     * 获取设备信息
     *
     * @param deviceId
     * @param key
     */
    public abstract Map<String, Object> getDeviceInfo(@NonNull String deviceId, @Nullable String key);

    /**
     * 获取用户信息
     *
     * @param userId
     * @param key
     */
    public abstract Map<String, Object> getUserInfo(@NonNull String userId, @Nullable String key);

    /**
     * 获取应用信息
     *
     * @param appId
     * @param deviceId
     * @param key
     */
    public abstract Map<String, Object> getAppInfo(@NonNull String appId, @NonNull String deviceId, @Nullable String key);

    /**
     * 获取系统信息
     *
     * @param appId
     * @param deviceId
     * @param key
     */
    public abstract Map<String, Object> getSystemInfo(@NonNull String appId, @NonNull String deviceId, @Nullable String key);

    /**
     * 发送事件
     *
     * @param context
     * @param data
     * @param callback
     */
    public abstract void sendPluginEvent(@NonNull TUNIContext context, @Nullable Map<String, Object> data, IGZLResultCallback2<TUNIPluginError> callback);

    /**
     * 获取异常插件信息
     *
     * @param context
     * @param callback
     */
    public abstract void fetchPluginError(@NonNull TUNIContext context, IGZLResultCallback2<TUNIPluginError> callback);

    public abstract void resetPluginState(TUNIContext context);

    /**
     * Has no plugin id or context parameter.
     */
    public abstract void clearPluginCache();
}
