/*
 * Keeps one process-wide registry that maps string keys to external API module classes rather than
 * instances, and creates it lazily in getInstance.
 */
package com.zenlanex.smart.gzlminiapp.core.extapi;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对外暴露Api管理类
 */
public class GodzillaExtApiManager {

    private static volatile GodzillaExtApiManager instance;

    private final String tag = GodzillaExtApiManager.class.getSimpleName();
    private final Map<String, Class<? extends BaseExtApiModule>> modules;

    /**
     * 私有化构造方法
     */
    private GodzillaExtApiManager() {
        modules = new ConcurrentHashMap<>();
    }

    /**
     * 获取管理类实例
     */
    public static GodzillaExtApiManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check under the lock keeps two threads from each creating
        // one.
        if (instance == null) {
            synchronized (GZLMiniAppManager.class) {
                if (instance == null) {
                    instance = new GodzillaExtApiManager();
                }
            }
        }
        return instance;
    }



    public Map<String, Class<? extends BaseExtApiModule>> getModules() {
        return modules;
    }
}
