/*
 * Presents a cached Bluetooth mesh record as a read-only property view. Each getter loads the mesh
 * entry from the cache manager provided by the cache plugin, then returns one of its fields. If
 * the plugin, its manager or the entry is missing, the getter returns null, 0 or false instead.
 */
package com.tuya.sdk.device.bean.cache;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.cache.bean.CacheObj;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.api.cache.IThingCachePlugin;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.cache.IBlueMeshProperty;

public class BlueMeshProperty implements IBlueMeshProperty {
    /**
     * Lookup id for the cache entry; it is fixed at construction and used for every retry.
     */
    public final String meshId;
    /**
     * The cached entry, or null when the lookup found nothing; a null here is retried on the next
     * read.
     */
    public CacheObj<BlueMeshBean> cacheObj;

    public BlueMeshProperty(String meshId) {
        this.meshId = meshId;
        cacheObj = getCacheObj();
    }

    /**
     * Looks up entity type 3 under meshId. Returns null when the plugin service or its cache
     * manager is unavailable, so the constructor cannot fail on a missing cache.
     */
    private CacheObj<BlueMeshBean> getCacheObj() {
        IThingCachePlugin cachePlugin = PluginManager.service(IThingCachePlugin.class);
        ISmartCacheManager cache = cachePlugin != null ? cachePlugin.getCacheManager() : null;
        return cache != null ? cache.entity().get(3, meshId) : null;
    }

    @Override
    public BlueMeshBean getBlueMeshBean() {
        // Because a failed lookup is retried here, an entry that reaches the cache after
        // construction is still found. Once it is found, it is kept and never looked up again.
        if (this.cacheObj == null) {
            this.cacheObj = getCacheObj();
        }
        // Reads the field into a local once, so the null check and the content read use the same
        // object.
        CacheObj<BlueMeshBean> cacheObj = this.cacheObj;
        return cacheObj != null ? cacheObj.content : null;
    }

    @Override
    public String getCode() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.getCode() : null;
    }

    @Override
    public long getEndTime() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.getEndTime() : 0;
    }

    @Override
    public Object getKey() {
        // Returns the mesh id, so this gives the same value as getMeshId.
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.getMeshId() : null;
    }


    @Override
    public String getLocalKey() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.getLocalKey() : null;
    }

    @Override
    public String getMeshId() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.getMeshId() : null;
    }

    @Override
    public String getName() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.getName() : null;
    }

    @Override
    public String getPassword() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.getPassword() : null;
    }

    @Override
    public String getPv() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.getPv() : null;

    }

    @Override
    public long getResptime() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.getResptime() : 0;
    }

    @Override
    public long getStartTime() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.getStartTime() : 0;
    }

    @Override
    public boolean isShare() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.isShare() : false;
    }

    @Override
    public boolean isTempShare() {
        BlueMeshBean bean = getBlueMeshBean();
        return bean != null ? bean.isTempShare() : false;
    }
}
