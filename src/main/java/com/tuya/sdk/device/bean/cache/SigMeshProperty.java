/*
 * Extends the Bluetooth mesh property view with a SIG mesh record stored under the same id. The
 * parent constructor runs first and loads the type-3 mesh entry; this class then loads a type-4
 * entry into its own field. The inherited getters read the parent's entry, while getSigMeshBean
 * and getMeshKey read this one.
 */
package com.tuya.sdk.device.bean.cache;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.cache.bean.CacheObj;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.api.cache.IThingCachePlugin;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.bean.cache.ISigMeshProperty;

public class SigMeshProperty extends BlueMeshProperty implements ISigMeshProperty {
    /**
     * Holds the same value that is passed to the parent as meshId.
     */
    public final String groupId;
    /**
     * Hides the parent's cacheObj field, so the parent's getters keep using the type-3 entry.
     */
    public CacheObj<SigMeshBean> cacheObj;

    public SigMeshProperty(String groupId) {
        super(groupId);
        this.groupId = groupId;
        cacheObj = getCacheObj();
    }

    /**
     * Private, so it does not override the parent's getCacheObj: each constructor calls its own
     * version.
     */
    private CacheObj<SigMeshBean> getCacheObj() {
        IThingCachePlugin cachePlugin = PluginManager.service(IThingCachePlugin.class);
        ISmartCacheManager cache = cachePlugin != null ? cachePlugin.getCacheManager() : null;
        return cache != null ? cache.entity().get(4, groupId) : null;
    }

    @Override
    public String getMeshKey() {
        SigMeshBean bean = getSigMeshBean();
        return bean != null ? bean.getMeshKey() : null;
    }

    @Override
    public SigMeshBean getSigMeshBean() {
        // Retries while the entry is missing, the same way the parent class does for its own
        // entry.
        if (this.cacheObj == null) {
            this.cacheObj = getCacheObj();
        }
        CacheObj<SigMeshBean> cacheObj = this.cacheObj;
        return cacheObj != null ? cacheObj.content : null;
    }
}
