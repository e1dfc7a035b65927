/*
 * Declares an abstract MicroService contract for reading extension info and for managing one mini
 * app by id: removing it, reading its permission map and setting its online status. All three
 * per-app methods take a non-null Context and app id.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * 扩展信息Service
 */
public abstract class AbsMiniAppExtInfoService extends MicroService {

    /**
     * Takes no context or app id, so it is the only method here that cannot throw
     * MiniAppNotFoundException.
     */
    public abstract Map<String, Object> getExtInfo();

    public abstract void removeMiniApp(
            @NonNull Context context,
            @NonNull String appId
    ) throws MiniAppNotFoundException;


    /**
     * The result maps string keys to Boolean values for the given app.
     */
    public abstract Map<String, Boolean> getPermissions(
            @NonNull Context context,
            @NonNull String appId
    ) throws MiniAppNotFoundException;

    /**
     * 更新小程序在线状态
     */
    public abstract void updateMiniAppStatus(
            @NonNull Context context,
            @NonNull String appId,
            boolean isOnline
    ) throws MiniAppNotFoundException;


}
