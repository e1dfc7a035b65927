/*
 * Presents a cached group record as a read-only property view. Each getter fetches the group entry
 * from the cache manager provided by the plugin and returns one of its fields, or a default when
 * there is no entry. Both the manager and the entry are kept in fields and retried lazily while
 * null, so a cache that becomes available later is picked up. Member device ids come from a
 * separate relation lookup keyed by the group's numeric id. getDeviceBeans wraps each of those ids
 * in a DeviceProperty.
 */
package com.tuya.sdk.device.bean.cache;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.cache.bean.CacheObj;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.api.cache.IThingCachePlugin;
import com.tuya.smart.sdk.bean.cache.IDeviceProperty;
import com.tuya.smart.sdk.bean.cache.IGroupProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupProperty implements IGroupProperty {
    /**
     * Kept after the first successful lookup; both the entity read and the relation read go
     * through it.
     */
    public ISmartCacheManager cache;
    public final String groupId;
    public CacheObj<GroupRespBean> cacheObj;

    /**
     * Resolves the manager before the entry, because getCacheObj reads this.cache.
     */
    public GroupProperty(String groupId) {
        this.groupId = groupId;
        cache = getDeviceCache();
        cacheObj = getCacheObj();
    }

    /**
     * Looks up entity type 2 under groupId, first retrying the manager if it is still null.
     */
    private CacheObj<GroupRespBean> getCacheObj() {
        if (this.cache == null) {
            this.cache = getDeviceCache();
        }
        ISmartCacheManager cache = this.cache;
        return cache != null ? cache.entity().get(2, groupId) : null;
    }

    private ISmartCacheManager getDeviceCache() {
        IThingCachePlugin cachePlugin = PluginManager.service(IThingCachePlugin.class);
        ISmartCacheManager cache = cachePlugin != null ? cachePlugin.getCacheManager() : null;
        return cache;
    }

    @Override
    public String getCategory() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getCategory() : null;
    }

    @Override
    public List<String> getDevIds() {
        // getId returns 0 when there is no group entry, so that case passes this check and runs
        // the relation query with "0". Only a negative stored id returns null here.
        long id = getId();
        if (id < 0) {
            return null;
        }
        if (this.cache == null) {
            this.cache = getDeviceCache();
        }
        ISmartCacheManager cache = this.cache;
        if (cache != null) {
            // For id 42, this queries relation type 2 under key "42" with 1 as the third argument.
            // The resulting set is copied into a new list in its iteration order, so callers may
            // modify that list.
            Set set = cache.relation().get(2, String.valueOf(id), 1);
            if (set != null) {
                return new ArrayList<>(set);
            }
        }
        return null;
    }

    @Override
    public List<IDeviceProperty> getDeviceBeans() {
        // Never returns null: when there are no ids, or the lookup fails, the result is an empty
        // list.
        List<IDeviceProperty> deviceBeans = new ArrayList<>();
        List<String> devIds = getDevIds();
        if (devIds != null) {
            for (String id : devIds) {
                // Each id gets its own DeviceProperty, which does its own cache lookup.
                deviceBeans.add(new DeviceProperty(id));
            }
        }
        return deviceBeans;
    }

    @Override
    public int getDeviceNum() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getDeviceNum() : 0;
    }

    @Override
    public int getDisplayOrder() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getDisplayOrder() : 0;
    }

    @Override
    public Map<String, Object> getDpCodes() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getDpCodes() : null;
    }

    @Override
    public Map<String, String> getDpName() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getDpName() : null;
    }

    @Override
    public Map<String, Object> getDps() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getDps() : null;
    }

    @Override
    public GroupRespBean getGroupRespBean() {
        // Retries the lookup while the entry is missing. After a success, later changes to the
        // cache are not fetched again through this path.
        if (this.cacheObj == null) {
            this.cacheObj = getCacheObj();
        }
        CacheObj<GroupRespBean> cacheObj = this.cacheObj;
        return cacheObj != null ? cacheObj.content : null;
    }

    @Override
    public int getHomeDisplayOrder() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getHomeDisplayOrder() : 0;
    }

    @Override
    public String getIconUrl() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getIconUrl() : null;
    }

    @Override
    public long getId() {
        GroupRespBean bean = getGroupRespBean();
        // Defaults to 0 when there is no entry, and getDevIds relies on this value.
        return bean != null ? bean.getId() : 0;
    }

    @Override
    public String getLocalId() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getLocalId() : null;
    }

    @Override
    public String getLocalKey() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getLocalKey() : null;
    }

    @Override
    public String getMeshId() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getMeshId() : null;
    }

    @Override
    public String getName() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getName() : null;
    }

    @Override
    public String getProductId() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getProductId() : null;
    }

    @Override
    public String getPv() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getPv() : null;
    }

    @Override
    public long getTime() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.getTime() : 0;
    }

    @Override
    public int getType() {
        GroupRespBean bean = getGroupRespBean();
        // Defaults to -1 rather than 0 when there is no entry.
        return bean != null ? bean.getType() : -1;
    }

    @Override
    public boolean isShare() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.isShare() : false;
    }

    @Override
    public boolean isStandard() {
        GroupRespBean bean = getGroupRespBean();
        return bean != null ? bean.isStandard() : false;
    }

    @Override
    public boolean getIsOnline() {
        // Returns false whatever the cache holds, since nothing is read here.
        return false;
    }
}
