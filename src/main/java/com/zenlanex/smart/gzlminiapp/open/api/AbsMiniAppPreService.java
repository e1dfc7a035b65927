/*
 * Abstract micro service for preloading mini apps: by a single id, by an id with an optional scene
 * and params, or by a list of pairs. It can also remove or cancel preloads given a list of ids,
 * and pre-download the mini apps that a list of links opens.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * 预加载类
 */
public abstract class AbsMiniAppPreService extends MicroService {
    public abstract void preloadApp(@NonNull String appId);

    /**
     * 预加载小程序
     * @param appId 小程序ID
     */
    public abstract void preloadAppWithParams(@NonNull String appId, @Nullable String scene, @Nullable String params);

    /**
     * Each Pair joins a String with an Object extra; the list itself must not be null.
     */
    public abstract void preloadAppsWithExtras(@NonNull List<Pair<String, Object>> list);

    /**
     * Removing and cancelling take the same kind of id list, and subclasses decide how the two
     * differ.
     */
    public abstract void removePreloadApps(@NonNull List<String> list);

    public abstract void cancelPreloadApps(@NonNull List<String> list);

    /**
     * Downloads ahead the mini apps that the given links open.
     */
    public abstract void preDownloadMiniAppsByUrl(@NonNull List<String> urlList);

}
