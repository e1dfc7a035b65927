package com.calverex.smart.reactnative.preload;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.reactnative.bean.ThingBundleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one JS loader per React Native container, under the container's required id
 * ("panel_required_id"), from the time its bundles are ready until the container is released.
 */
public final class MultiJsLoaderManager {
    private static final MultiJsLoaderManager INSTANCE = new MultiJsLoaderManager();
    private final Map<String, JsLoaderManager> loaders = new HashMap<>();
    /** The shared loader of the React Native framework itself, which every panel's loader builds on. */
    private final JsLoaderManager preloader = new JsLoaderManager(Collections.<ThingBundleInfo>emptyList());

    private MultiJsLoaderManager() {
    }

    public static MultiJsLoaderManager getInstance() {
        return INSTANCE;
    }

    public JsLoaderManager getPreloader() {
        return preloader;
    }

    /** Makes the loader of a container whose JS bundles are ready. */
    public synchronized JsLoaderManager register(String requiredId, List<ThingBundleInfo> bundleInfos) {
        JsLoaderManager loader = new JsLoaderManager(bundleInfos);
        loaders.put(requiredId, loader);
        return loader;
    }

    @Nullable
    public synchronized JsLoaderManager getJsLoader(@Nullable String requiredId) {
        return requiredId == null ? null : loaders.get(requiredId);
    }

    @Nullable
    public JsLoaderManager getJsLoaderManager(@Nullable String requiredId) {
        return getJsLoader(requiredId);
    }

    /** The bundles of the container that the launch arguments name. */
    public static List<ThingBundleInfo> getBundleInfos(@Nullable Bundle arguments) {
        JsLoaderManager loader = arguments == null ? null
                : getInstance().getJsLoader(arguments.getString("panel_required_id"));
        return loader == null ? new ArrayList<ThingBundleInfo>() : loader.getBundleInfos();
    }

    public synchronized void release(@Nullable String requiredId) {
        JsLoaderManager loader = requiredId == null ? null : loaders.remove(requiredId);
        if (loader != null) {
            loader.release();
        }
    }
}
