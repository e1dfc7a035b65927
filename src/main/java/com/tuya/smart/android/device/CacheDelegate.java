/*
 * Presents a map whose reads and writes go, while newEntityEnable is set, to an entity store taken
 * from a cache plugin and looked up by cache type and string key; while it is clear, the map
 * behaves as a plain ConcurrentHashMap. The strategy flags are static, so they are shared by every
 * instance and read on each call. The store manager is fetched lazily through PluginManager and
 * kept per instance. Reads come only from the store; cacheEntityTest makes some writes also update
 * the inherited map.
 */
package com.tuya.smart.android.device;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.cache.bean.CacheObj;
import com.tuya.smart.cache.bean.CacheType;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.api.cache.IThingCachePlugin;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static flags here are read on every call, not fixed at construction, so changing one switches
 * the strategy for maps that already exist.
 */
@Deprecated
public class CacheDelegate {

    /**
     * When set together with newEntityEnable, clear, put and putAll also update the inherited map,
     * and remove does too when no manager is found; reads still come only from the store.
     */
    @Deprecated
    private static boolean cacheEntityTest = false;

    /**
     * When false, every override in CacheConcurrentHashMap falls through to the inherited
     * ConcurrentHashMap behaviour.
     */
    @Deprecated
    public static boolean newEntityEnable = true;

    @Deprecated
    public static boolean newRelationEnable = true;

    /**
     * Map facade over the entity store, bound to one cache type given at construction; values are
     * handed back as the store's content objects, cast unchecked to V.
     */
    @Deprecated
    public static class CacheConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V> {
        private static final String TAG = "CacheDelegate";
        /**
         * Used by clear, the reads and remove to address the store; put picks its own type from
         * the value's class instead.
         */
        @CacheType
        private final int cacheType;

        public CacheConcurrentHashMap(@CacheType int cacheType) {
           // Logs only the flag's value at construction; a later change to newEntityEnable is not
           // logged.
           L.i(TAG, "use " + (newEntityEnable ? "new" : "old") + " cache strategy " + cacheType);
            this.cacheType = cacheType;
        }

        /**
         * Stays null until a plugin is found; filled on first successful lookup and then reused.
         */
        private ISmartCacheManager cache;

        /**
         * Returns null while no IThingCachePlugin is registered, and retries the lookup on the
         * next call, so store-mode methods treat a missing plugin as an empty or no-op store.
         */
        private ISmartCacheManager getDeviceCache() {
            if (cache == null) {
                IThingCachePlugin plugin = PluginManager.service(IThingCachePlugin.class);
                if (plugin != null) {
                    cache = plugin.getCacheManager();
                }
            }
            return cache;
        }

        @Override
        public void clear() {
            if (newEntityEnable) {
                ISmartCacheManager manager = getDeviceCache();
                if (manager != null) {
                    manager.entity().clear(cacheType);
                }
            }
            // Same as !newEntityEnable || cacheEntityTest: the inherited map is cleared in plain
            // mode or in test mode.
            if (!newEntityEnable || newEntityEnable && cacheEntityTest) {
                super.clear();
            }
        }

        @Override
        public boolean containsKey(Object key) {
            if (newEntityEnable) {
                ISmartCacheManager manager = getDeviceCache();
                if (manager != null) {
                    CacheObj cacheObj = manager.entity().get(cacheType, String.valueOf(key));
                    // An entry whose content is null counts as absent, matching get, which returns
                    // null for it.
                    return cacheObj != null && cacheObj.content != null;
                }
                return false;
            } else {
                return super.containsKey(key);
            }
        }

        @Override
        public V get(Object key) {
            if (newEntityEnable) {
                ISmartCacheManager manager = getDeviceCache();
                if (manager != null) {
                    V res = get(manager, cacheType, key);
                    if (res != null) {
                        return res;
                    }
                }
                return null;
            } else {
                return super.get(key);
            }
        }

        @Override
        public boolean isEmpty() {
            if (newEntityEnable) {
                ISmartCacheManager manager = getDeviceCache();
                if (manager != null) {
                    Set<String> keys = manager.entity().getKeys(cacheType);
                    return keys == null || keys.size() == 0;
                }
                return false;
            } else {
                return super.isEmpty();
            }
        }

        @Override
        public KeySetView<K, V> keySet() {
            if (newEntityEnable) {
                ISmartCacheManager manager = getDeviceCache();
                if (manager != null) {
                    // ConcurrentHashMap's keySet() is a KeySetView: the store's keys are handed
                    // back in one.
                    Set<String> keys = manager.entity().getKeys(cacheType);
                    // A fresh, detached set is filled with the store's keys, so adding to or
                    // removing from it does not change the store.
                    KeySetView<K, V> view = (KeySetView) ConcurrentHashMap.newKeySet();
                    if (keys != null) {
                        view.addAll((Collection<K>) (Collection) keys);
                    }
                    return view;
                }
                return (KeySetView) ConcurrentHashMap.newKeySet();
            } else {
                return super.keySet();
            }
        }

        @Override
        public V put(K key, V value) {
            if (newEntityEnable) {
                ISmartCacheManager manager = getDeviceCache();
                if (manager != null) {
                    // The passed key is ignored: the store key comes from the bean's own id, and
                    // the type number is chosen by the value's class rather than from cacheType.
                    if (value instanceof DeviceRespBean) {
                        DeviceRespBean bean = (DeviceRespBean) value;
                        manager.entity().put(1, bean.getDevId(), bean);
                    } else if (value instanceof GroupRespBean) {
                        GroupRespBean bean = (GroupRespBean) value;
                        manager.entity().put(2, String.valueOf(bean.getId()), bean);
                    } else if (value instanceof SigMeshBean) {
                        BlueMeshBean bean = (SigMeshBean) value;
                        manager.entity().put(4, String.valueOf(bean.getMeshId()), bean);
                    } else if (value instanceof BlueMeshBean) {
                        BlueMeshBean bean = (BlueMeshBean) value;
                        manager.entity().put(3, String.valueOf(bean.getMeshId()), bean);
                    } else if (value instanceof ProductBean) {
                        ProductBean bean = (ProductBean) value;
                        manager.entity().put(5, bean.getId(), bean);
                    }else if(value instanceof RoomBean){
                        RoomBean bean = (RoomBean) value;
                        manager.entity().put(21, String.valueOf(bean.getRoomId()), bean);
                    }else if(value instanceof HomeBean){
                        HomeBean bean = (HomeBean) value;
                        manager.entity().put(22, String.valueOf(bean.getHomeId()), bean);
                    }
                }
            }
            // Values of any other class are not stored in store mode; only test mode then keeps
            // them in the inherited map.
            if (!newEntityEnable || newEntityEnable && cacheEntityTest) {
                return super.put(key, value);
            }
            // In store mode put reports no previous value, unlike ConcurrentHashMap.put.
            return null;
        }


        @Override
        public void putAll(Map<? extends K, ? extends V> m) {
            if (newEntityEnable) {
                // put all with key and value
                for (Entry<? extends K, ? extends V> kvEntry : m.entrySet()) {
                    K key = kvEntry.getKey();
                    V value = kvEntry.getValue();
                    put(key, value);
                }
            }
            if (!newEntityEnable || newEntityEnable && cacheEntityTest) {
                super.putAll(m);
            }
        }

        @Override
        public V remove(Object key) {
            if (newEntityEnable) {
                ISmartCacheManager manager = getDeviceCache();
                if (manager != null) {
                    // Returns straight from the store, so the inherited map keeps the entry even
                    // in test mode; it is touched only when no manager is found.
                    return remove(manager, cacheType, key);
                }
            }
            if (!newEntityEnable || newEntityEnable && cacheEntityTest) {
                return super.remove(key);
            }
            return null;
        }

        @Override
        public Collection<V> values() {
            if (newEntityEnable) {
                ISmartCacheManager manager = getDeviceCache();
                if (manager != null) {
                    Set<String> keys = manager.entity().getKeys(cacheType);
                    // Builds a snapshot list on each call; entries with null content are skipped,
                    // and changes to the list do not reach the store.
                    List<V> res = new ArrayList<>();
                    if (keys != null && keys.size() > 0) {
                        for (String key : keys) {
                            CacheObj cacheObj = manager.entity().get(cacheType, key);
                            if (cacheObj != null && cacheObj.content != null) {
                                V bean = (V) cacheObj.content;
                                res.add(bean);
                            }

                        }
                    }
                    return res;
                } else {
                    return Collections.emptyList();
                }
            } else {
                return super.values();
            }
        }

        /**
         * The key is turned into a string with String.valueOf, so a null key looks up the entry
         * "null" instead of throwing.
         */
        private <T, V> V get(ISmartCacheManager manager, @CacheType int type, Object key) {
            CacheObj cacheObj = manager.entity().get(type, String.valueOf(key));
            if (cacheObj != null && cacheObj.content != null) {
                return (V) cacheObj.content;
            } else {
                return null;
            }
        }

        private <T, V> V remove(ISmartCacheManager manager, @CacheType int type, Object key) {
            CacheObj cacheObj = manager.entity().get(type, String.valueOf(key));
            if (cacheObj != null) {
                // The content is read before removal and returned even if it is null; nothing is
                // removed when no entry exists.
                V v = (V) cacheObj.content;
                manager.entity().remove(type, String.valueOf(key));
                return v;
            } else {
                return null;
            }
        }
    }
}
