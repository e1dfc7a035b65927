/*
 * Two-level cache that sends each operation to an optional memory store and an optional disk
 * store, both created by CacheStores.ConfigBuilder. Reads go through getIfFresh, which checks
 * memory first, then disk, and copies a fresh disk hit into memory. Once an entry is past both of
 * its deadlines it is deleted from both stores. Once it is past only the caller's deadline it is
 * reported as a miss but kept. A null store is skipped by every operation.
 */
package com.tuya.smart.cache.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.tuya.sdk.security.SecuredStore;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.tuya.smart.cache.api.ICacheKey;
import com.tuya.smart.cache.api.ICacheManager;
import com.tuya.smart.cache.api.ICacheStore;
import com.tuya.smart.cache.bean.CacheObj;

import java.io.File;
import java.util.Set;

import unnamed.DiskCacheStore;
import unnamed.LruMemoryCacheStore;
import unnamed.MemoryCacheStore;

public class CacheManager implements ICacheManager {

    public final String tag = "CacheManager";

    public final ICacheStore memoryStore;
    public final ICacheStore diskStore;

    /**
     * A null argument falls back to the default configuration: an LRU memory store sized from the
     * device memory class, plus a disk store.
     */
    public CacheManager(CacheStores cacheStores) {
        if (cacheStores == null) cacheStores = (new CacheStores.ConfigBuilder()).build();
        memoryStore = CacheStores.getMemoryStore(cacheStores);
        diskStore = CacheStores.getDiskStore(cacheStores);
    }

    @Override
    public Set<ICacheKey> getKeys() {
        logThreadState();
        // Disk keys win, and memory keys are used only when there is no disk store or it returns
        // null, so the result is null when both stores are absent.
        Set<ICacheKey> keys = diskStore != null ? diskStore.getKeys() : null;
        if (keys == null) {
            keys = memoryStore != null ? memoryStore.getKeys() : null;
        }
        return keys;
    }

    @Override
    public boolean contains(ICacheKey cacheKey) {
        logThreadState();
        // An absent store counts as holding the key, so with no stores this is true. With both
        // stores the key must be in each, and disk is skipped once memory says no.
        boolean result = memoryStore != null ? memoryStore.contains(cacheKey) : true;
        return diskStore == null ? result : result && diskStore.contains(cacheKey);
    }

    @Override
    public boolean put(CacheObj cacheObj) {
        logThreadState();
        boolean result = true;
        if (memoryStore != null) {
            result = memoryStore.put(cacheObj);
        }
        if (diskStore != null) {
            // The disk put sits left of && so it runs even after a failed memory write; with no
            // stores the result stays true.
            result = diskStore.put(cacheObj) && result;
        }
        return result;
    }


    @Override
    public boolean remove(ICacheKey cacheKey) {
        logThreadState();
        // True when any store held the key.
        boolean removed = memoryStore != null && memoryStore.remove(cacheKey);
        if (diskStore != null) {
            // Disk removal sits left of || so it runs whatever memory returned.
            removed = diskStore.remove(cacheKey) || removed;
        }
        return removed;
    }

    @Override
    public boolean clearAll() {
        logThreadState();
        boolean success = true;
        if (memoryStore != null) {
            success = memoryStore.clearAll();
        }
        if (diskStore != null) {
            // Because && short-circuits, the disk store is cleared only while success is still
            // true after the memory step.
            success = success && diskStore.clearAll();
        }
        return success;
    }


    @Override
    public <T> CacheObj<T> get(ICacheKey cacheKey) {
        logThreadState();
        // The deadline is maxAgeTimestamp, so an entry whose maxAge passed a second ago and whose
        // maxStale is a minute ahead returns null but stays stored.
        CacheObj<T> cacheObj = getIfFresh(cacheKey, new CacheObjTimeBeforeCallback() {
            @Override
            public long getMaxAge(CacheObj cacheObj) {
                return cacheObj == null ? 0 : cacheObj.maxAgeTimestamp;
            }
        });
        return cacheObj;
    }

    public final void logThreadState() {
        if (L.getLogStatus()) {
            Looper.getMainLooper().getThread();
            Thread.currentThread();
        }
    }


    /**
     * Pair of stores handed to CacheManager; either field is null when that layer is disabled.
     */
    public static class CacheStores {

        public final ICacheStore memoryStore;
        public final ICacheStore diskStore;

        public CacheStores(ICacheStore memoryStore, ICacheStore diskStore) {
            this.memoryStore = memoryStore;
            this.diskStore = diskStore;
        }

        public static ICacheStore getMemoryStore(CacheStores stores) {
            return stores.memoryStore;
        }

        public static ICacheStore getDiskStore(CacheStores stores) {
            return stores.diskStore;
        }

        public static int getMemoryBudget() {
            int budget = computeMemoryBudget();
            return budget;
        }

        /**
         * The builder that the SDK's entity and relation caches use: memoryCache(true) keeps the
         * entries in memory alone (no disk store), maxSize gives the memory store's entry count.
         */
        public static class Builder extends ConfigBuilder {
            public Builder memoryCache(boolean memoryOnly) {
                memoryDisabled = false;
                setDiskDisabled(memoryOnly);
                return this;
            }

            /**
             * Integer.MAX_VALUE makes build() use an unbounded MemoryCacheStore; zero or less lets
             * build() derive the size.
             */
            public Builder maxSize(int maxSize) {
                setMaxMemorySize(maxSize);
                return this;
            }
        }

        /**
         * build() writes the defaults it derives back into these fields, so a reused builder
         * starts from them.
         */
        public static class ConfigBuilder {
            public final String tag = "CacheManager#Config#Builder";

            public int maxMemorySize;
            /**
             * Multiplier applied to the entry count after it is set or derived; with 0.5, 1024
             * entries become 512, and a value of 0 or less changes nothing.
             */
            public float sizeFactor;
            public File cacheDir;
            public long maxDiskSize;
            public String securityKey;

            public ConfigBuilder setDiskDisabled(boolean diskDisabled) {
                this.diskDisabled = diskDisabled;
                return this;
            }

            public ConfigBuilder setMaxMemorySize(int maxMemorySize) {
                this.maxMemorySize = maxMemorySize;
                return this;
            }

            public boolean memoryDisabled = false;
            public boolean diskDisabled = false;
            public final long maxTimestamp = Long.MAX_VALUE;

            public CacheStores build() {
                ICacheStore memoryStore = null;
                ICacheStore diskStore = null;
                if (!memoryDisabled) {
                    if (maxMemorySize == Integer.MAX_VALUE) {
                        memoryStore = new MemoryCacheStore();
                    } else {
                        if (maxMemorySize <= 0) {
                            int memoryClass = getMemoryBudget();
                            // The byte budget becomes entries at ten per MB. For example, a 256 MB
                            // memory class on a device that is not low-RAM gives about 107 million
                            // bytes, which is 102.4 MB and so 1024 entries.
                            float budget = memoryClass * 1.0f / 1024.0f / 1024.0f * 10.0f;
                            maxMemorySize = (int) budget;
                            if (L.getLogStatus()) {
                                L.i(tag, "maxMemorySize = " + maxMemorySize + " number of entries");
                            }
                        }
                        if (sizeFactor > 0) {
                            maxMemorySize = (int) (maxMemorySize * sizeFactor);
                        }
                        memoryStore = new LruMemoryCacheStore(maxMemorySize);
                    }
                }
                if (!diskDisabled) {
                    if (maxDiskSize <= 0) {
                        maxDiskSize = Long.MAX_VALUE;
                    }
                    if (cacheDir == null) {
                        cacheDir = new File(ThingUtil.getSystemApp().getExternalCacheDir().getAbsolutePath() + "/CACHE_MANAGER");
                    }

                    if (securityKey == null || securityKey.length() <= 0) {
                        // An unset or empty key is replaced by one that SecuredStore derives for
                        // this cache name, and the disk store gets its bytes in the platform
                        // default charset.
                        securityKey = SecuredStore.securityUserKey("CACHE_MANAGER");
                    }
                    diskStore = new DiskCacheStore(cacheDir, maxDiskSize, securityKey.getBytes());
                }
                return new CacheStores(memoryStore, diskStore);
            }
        }


        /**
         * Returns bytes: the memory class in MB times 1024*1024, times 0.33 on low-RAM devices or
         * 0.4 otherwise.
         */
        public static int computeMemoryBudget() {
            ActivityManager am = (ActivityManager) ThingUtil.getSystemApp().getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = am.getMemoryClass();
            float memoryBudgetFactor = (isLowRam(am)) ? 0.33f : 0.4f;
            return Math.round(memoryClass * 1024 * 1024 * memoryBudgetFactor);
        }

        /**
         * Before KitKat there is no low-RAM flag, so those devices take the smaller 0.33 factor.
         */
        public static boolean isLowRam(ActivityManager instance) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return instance.isLowRamDevice();
            } else {
                return true;
            }
        }

    }

    /**
     * Supplies the per-read deadline; getIfFresh returns an entry only while the current time has
     * not passed it.
     */
    public interface CacheObjTimeBeforeCallback {
        long getMaxAge(CacheObj cacheObj);
    }

    public final <T> CacheObj<T> getIfFresh(ICacheKey cacheKey, CacheObjTimeBeforeCallback callback) {
        if (cacheKey == null) {
            return null;
        }

        CacheObj<T> cacheObj = null;
        // A memory entry past the caller's deadline returns null at once, and disk is read only
        // when memory has no entry.
        if (memoryStore != null) {
            cacheObj = memoryStore.get(cacheKey);
            if (cacheObj != null) {
                long now = System.currentTimeMillis();
                // remove() deletes the key from both layers, so neither can serve it again.
                if (now > cacheObj.maxAgeTimestamp && now > cacheObj.maxStaleTimestamp) {
                    remove(cacheKey);
                    return null;
                } else if (now > callback.getMaxAge(cacheObj)) {
                    return null;
                }
            }
        }
        if (cacheObj == null && diskStore != null) {
            cacheObj = diskStore.get(cacheKey);
            if (cacheObj != null) {
                long now = System.currentTimeMillis();
                if (now > cacheObj.maxAgeTimestamp && now > cacheObj.maxStaleTimestamp) {
                    remove(cacheKey);
                    return null;
                } else if (now > callback.getMaxAge(cacheObj)) {
                    return null;
                } else {
                    // Promote the disk entry into the memory store
                    if (memoryStore != null) {
                        memoryStore.put(cacheObj);
                        // The re-read hands callers whatever the memory store now holds for the
                        // key.
                        cacheObj = memoryStore.get(cacheKey);
                    }

                }
            }
        }
        return cacheObj;
    }


}
