/*
 * Creates provider objects from a short name. On its first use the singleton copies the
 * name-to-class-name map from ProviderConfigLoader, and createProvider then looks up the class
 * name and instantiates that class by reflection through the application context's class loader.
 * Each call returns a new instance, with no caching, and reports either creation or the failure
 * code to DPCStateEvent. Any failure gives null.
 */
package com.calverex.smart.dpcore.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.dpcore.core.loader.ProviderConfigLoader;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.smart.dpcore.stat.DPCStateEvent;
import com.calverex.smart.dpcore.stat.DpcExceptionCode;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @des manager provider
 */
public class ThingProviderManager {

    private volatile static ThingProviderManager instance;
    /**
     * Maps a provider name to the fully qualified class name to load. It is filled only in the
     * constructor and is empty if the config could not be read.
     */
    private final Map<String, String> providers = new ConcurrentHashMap<>();
    private final Object lock = new Object();

    private ThingProviderManager() {
        Map<String, String> configMap = ProviderConfigLoader.getInstance().getProviderConfig();
        if (configMap != null && !configMap.isEmpty()) {
            providers.putAll(configMap);
        }
    }

    /**
     * Double-checked locking on a volatile field, so the config map is copied once even when
     * several threads call this first.
     */
    public static ThingProviderManager getInstance() {
        if (instance == null) {
            synchronized (ThingProviderManager.class) {
                if (instance == null) {
                    instance = new ThingProviderManager();
                }
            }
        }
        return instance;
    }

    @Nullable
    public <T extends AbstractDPCProvider> T createProvider(@Nullable String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String key = providers.get(name);
        if (TextUtils.isEmpty(key)) {
            ThingLogUtil.warn("ThingProviderManager","provider no found:"+name);
            DPCStateEvent.INSTANCE.reportException(name, DpcExceptionCode.NOT_FOUND);
            return null;
        }
        try {
            synchronized (lock) {
                // newInstance needs an accessible no-argument constructor; a missing class or
                // constructor is caught below and reported as ILLEGAL_PROVIDER.
                T provider = (T) AppUtils.getContext().getClassLoader().loadClass(key).newInstance();
                DPCStateEvent.INSTANCE.reportProviderCreated(name);
                return provider;
            }
        } catch (Exception e) {
            ThingLogUtil.errorWithCause("ThingProviderManager","new prvodier failed: " + name,e);
            DPCStateEvent.INSTANCE.reportException(name, DpcExceptionCode.ILLEGAL_PROVIDER);
            return null;
        }
    }


}
