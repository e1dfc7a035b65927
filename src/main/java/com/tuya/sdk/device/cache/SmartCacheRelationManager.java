/*
 * Stores one-to-many relations between cached keys as sets of strings, and keeps each relation
 * twice. A downward entry leads from a key to its values of one type, and each value has an upward
 * entry back to that key. put and remove change both directions together. The clear methods
 * cascade through clearRelationsFor, which cuts a key's downward relations and then clears those
 * of any value left with no upward entry. Entries carry the current tag and a max-age timestamp,
 * and listeners get the old and new sets when UserCommonManagerHolder enables notification.
 */
package com.tuya.sdk.device.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tuya.sdk.cache.business.UserCommonManagerHolder;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.cache.api.ICacheKey;
import com.tuya.smart.cache.api.ICacheManager;
import com.tuya.smart.cache.bean.CacheObj;
import com.tuya.smart.cache.bean.CacheType;
import com.tuya.smart.cache.core.CacheManager;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * 被缓存的实体之间的关系，按1对多的关系存储，正向和反向各存一份。
 */
public class SmartCacheRelationManager implements ISmartCacheManager.Relation {
    /**
     * Holds Set<String> contents keyed by RelationKey in memory, with no practical size limit.
     */
    public final ICacheManager cacheManager;
    public final String logTag = SmartCacheRelationManager.class.getSimpleName();
    /**
     * The tag is part of every RelationKey, and lookups and scans see only entries whose tag
     * matches the current value.
     */
    public String tag = "R";
    // 缓存最长有效期 30 天
    public final long maxAgeMillis = 2592000000L;

    public SmartCacheRelationManager(){
        cacheManager = new CacheManager(createCacheConfig());
    }

    private CacheManager.CacheStores createCacheConfig() {

        return new CacheManager.CacheStores.Builder().memoryCache(true)
                .maxSize(Integer.MAX_VALUE).build();
    }

    /**
     * Removes values from one direction's entry only. The set is a copy from loadRelations, so
     * removeAll changes nothing in the cache until the result is written back. When no entry
     * exists, nothing is written, and the method still returns true and notifies with null old and
     * new sets.
     */
    private boolean removeRelations(boolean downward, @CacheType int keyType, String key, @CacheType int relationType, String... values) {
        if (keyType < 0 || key == null || relationType < 0 || values == null) {
            return false;
        }
        Set<String> targetRelationKeys = loadRelations(downward, keyType, key, relationType);
        boolean isNotifyEnabled = UserCommonManagerHolder.getInstance().isNotifyEnabled(keyType, relationType, key);
        // oldKeys is a copy taken before removeAll, so the listener sees the set as it was.
        Set<String> oldKeys = isNotifyEnabled && targetRelationKeys != null ? new LinkedHashSet<>(targetRelationKeys) : null;
        if (targetRelationKeys != null) {
            targetRelationKeys.removeAll(Arrays.asList(values));
        }

        if (targetRelationKeys != null) {
            RelationKey rk = new RelationKey(keyType, key, relationType, downward, getTag());
            // An emptied set deletes the entry instead of being stored empty, so findKeys and
            // collectRelationKeys stop seeing the key in this direction. A failed remove or put
            // returns false before any notification.
            if (targetRelationKeys.size() == 0) {
                if (!cacheManager.remove(rk)) {
                    return false;
                }
            } else {
                CacheObj.Builder<Set<String>> builder = new CacheObj.Builder<>();
                builder.withKey(rk).withContent(targetRelationKeys);
                builder.withMaxAgeTimestamp(System.currentTimeMillis() + maxAgeMillis);
                if (!cacheManager.put(builder.build())) {
                    return false;
                }
            }
        }

        if (isNotifyEnabled) {
            UserCommonManagerHolder.getInstance().notifyChange(keyType, relationType, key, oldKeys, targetRelationKeys);
        }

        return true;
    }

    /**
     * Adds values to one direction's entry, creating the set on first use. The set ignores
     * duplicates and keeps earlier values in their order. The entry is written back even when
     * nothing was added, which also refreshes its max-age timestamp.
     */
    private boolean addRelations(boolean downward, @CacheType int keyType, String key, @CacheType int relationType, String... values) {
        // Both types must pass isValidKeyType, which throws for 3 and 4 while logging is on.
        if (!isValidKeyType(keyType) || !isValidKeyType(relationType) || key == null || relationType < 0 || values == null) {
            return false;
        }
        Set<String> targetRelationKeys = loadRelations(downward, keyType, key, relationType);
        boolean isNotifyEnabled = UserCommonManagerHolder.getInstance().isNotifyEnabled(keyType, relationType, key);
        // A copy is taken before addAll, so the notified old value holds only the previous keys.
        Set<String> oldKeys = isNotifyEnabled && targetRelationKeys != null ? new LinkedHashSet<>(targetRelationKeys) : null;
        if (targetRelationKeys == null) {
            targetRelationKeys = new LinkedHashSet<>();
        }
        targetRelationKeys.addAll(Arrays.asList(values));

        CacheObj.Builder<Set<String>> builder = new CacheObj.Builder<>();
        RelationKey rk = new RelationKey(keyType, key, relationType, downward, getTag());
        builder.withKey(rk).withContent(targetRelationKeys);
        builder.withMaxAgeTimestamp(System.currentTimeMillis() + maxAgeMillis);
        boolean result = cacheManager.put(builder.build());
        if (isNotifyEnabled) {
            UserCommonManagerHolder.getInstance().notifyChange(keyType, relationType, key, oldKeys, targetRelationKeys);
        }
        return result;
    }

    /**
     * Removes values from the key's entry in the given direction, then removes the key from the
     * opposite-direction entry of each value. For example, with downward, type 1 key "A" and type
     * 2 values "B" and "C": A loses B and C, and the upward entries of B and C each lose A. Every
     * step runs even after one fails, and the result is false if any did.
     */
    private boolean removeRelationsBothWays(boolean downward,
                                               @CacheType int keyType1,
                                               String key,
                                               @CacheType int keyType2,
                                               String... values) {
        if (keyType1 < 0
                || key == null
                || keyType2 < 0
                || values == null) {
            return false;
        }

        boolean result = removeRelations(downward, keyType1, key, keyType2, values);
        if (values.length > 0) {
            for (String value : values) {
                if (!removeRelations(!downward, keyType2, value, keyType1, key)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Cuts the key's downward relations of type keyType2 in both directions. Then, for each former
     * value that has no upward entry left, it clears that value's own downward relations. Its
     * result reflects only the argument check and the key-set lookup, not the nested removals.
     */
    private boolean clearRelationsFor(@CacheType int keyType1, String key, @CacheType int keyType2) {
        if (keyType1 < 0 || TextUtils.isEmpty(key) || keyType2 < 0) {
            return false;
        }

        Set<String> relationKeys = loadRelations(true, keyType1, key, keyType2);
        if (relationKeys != null && relationKeys.size() > 0) {
            Set<String> vc = new LinkedHashSet<>(relationKeys);
            removeRelationsBothWays(true, keyType1, key, keyType2, vc.toArray(new String[0]));
            Set<ICacheKey> cp = cacheManager.getKeys();
            if (cp == null) {
                return false;
            }

            // A value found only through downward RelationKeys has lost its last parent, so each
            // of its downward relations is cleared in turn. A value that still holds any upward
            // entry is left as it is; for example, after cutting A→B, if B still has an upward
            // entry from another key, B's children are untouched.
            for (String vi : vc) {
                Set<RelationKey> rks = findKeys(keyType2, vi, cp);
                if (rks != null && rks.size() > 0) {
                    boolean hasU = false;
                    for (RelationKey rk : rks) {
                        if (!rk.downward) {
                            hasU = true;
                            break;
                        }
                    }
                    if (!hasU) {
                        for (RelationKey rk : rks) {
                            clearRelationsFor(keyType2, vi, rk.relationType);
                        }
                    }
                }
            }
        }

        return true;
    }


    /**
     * Collects RelationKeys of both directions for one type and key under the current tag. A null
     * or empty cp is replaced by a fresh key set from the cache, and an empty key gives an empty
     * result.
     */
    private Set<RelationKey> findKeys(
            @CacheType int keyType,
            String key, Set<ICacheKey> cp) {
        if (!isValidKeyType(keyType)) {
            return new LinkedHashSet<>();
        }
        Set<RelationKey> rks = new LinkedHashSet<>();
        if (TextUtils.isEmpty(key)) {
            return rks;
        }

        if (cp == null || cp.size() <= 0) {
            cp = cacheManager.getKeys();
        }
        if (cp == null) {
            return rks;
        }
        for (ICacheKey k : cp) {
            if(k == null || !(k instanceof RelationKey)){
                continue;
            }
            if (Objects.equals(tag, ((RelationKey) k).tag)) {
                if ((keyType == ((RelationKey) k).keyType
                        && TextUtils.equals(key, ((RelationKey) k).key))) {
                    rks.add((RelationKey)k);
                }
            }
        }

        return rks;
    }

    /**
     * Removes every relation of one key. Downward relations go through the clearRelationsFor
     * cascade. For upward ones, the key is removed from each parent's downward entry and from its
     * own upward entry. When an upward entry is already gone, loadRelations returns null and that
     * key is skipped.
     */
    @Override
    public synchronized boolean clear(@CacheType int keyType, String key) {
        if (!isValidKeyType(keyType)) {
            return false;
        }
        if (key == null) {
            return false;
        }

        boolean result = true;
        Set<RelationKey> keys = findKeys(keyType, key, null);
        for (RelationKey k : keys) {
            if (k.downward) {
                if (!clearRelationsFor(keyType, key, k.relationType)) {
                    result = false;
                }
            } else {
                Set<String> vs = loadRelations(false, keyType, key, k.relationType);
                if (vs != null && !removeRelationsBothWays(false, keyType, key, k.relationType, vs.toArray(new String[0]))) {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Selects downward entries from type keyType1 to type keyType2 under the current tag and runs
     * the clearRelationsFor cascade on each. The result is false if any cascade reported false.
     */
    @Override
    public synchronized boolean clear(@CacheType int keyType1, @CacheType int keyType2) {
        if (!isValidKeyType(keyType1) || !isValidKeyType(keyType2)) {
            return false;
        }

        boolean result = true;
        Set<ICacheKey> cp = cacheManager.getKeys();
        Set<RelationKey> pk = new LinkedHashSet<>();
        for (ICacheKey k : cp) {
            if(k == null || !(k instanceof RelationKey)){
                continue;
            }
            if (Objects.equals(tag, ((RelationKey) k).tag)) {
                if (((RelationKey) k).downward
                        && keyType1 == ((RelationKey) k).keyType
                        && keyType2 == ((RelationKey) k).relationType) {
                    pk.add((RelationKey) k);
                }
            }
        }

        for (RelationKey k : pk) {
            if (k.downward) {
                if (!clearRelationsFor(keyType1, k.key, k.relationType)) {
                    result = false;
                }
            } else {
                Set<String> vs = loadRelations(false, keyType1, k.key, keyType2);
                if (vs != null && !removeRelationsBothWays(false, keyType1, k.key, keyType2, vs.toArray(new String[0]))) {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Returns a copy of the downward set for this key and type, or null when there is none or a
     * type is rejected.
     */
    @Override
    public synchronized Set<String> get(@CacheType int keyType, String key, @CacheType int destKeyType) {
        if (!isValidKeyType(keyType) || !isValidKeyType(destKeyType)) {
            return null;
        }
        if (key == null || destKeyType < 0) {
            return null;
        }

        return loadRelations(true, keyType, key, destKeyType);
    }

    /**
     * Uses collectRelationKeys to gather the key's own entries, plus every entry reached by
     * following downward entries downward and upward entries upward. It then merges the values of
     * those whose relation type equals destKeyType. For example, with A (type 1) down to B (type
     * 2) and B down to C (type 5), getKeys(1, "A", 5) reaches B's entry toward type 5 and returns
     * {C}.
     */
    @Override
    public synchronized Set<String> getKeys(@CacheType int keyType, String key, @CacheType int destKeyType) {
        Set<String> keys = new LinkedHashSet<>();
        if (!isValidKeyType(keyType) || !isValidKeyType(destKeyType)) {
            return keys;
        }
        Set<RelationKey> relationKeys = collectRelationKeys(keyType, key, true, true, null, null);
        for (Iterator<RelationKey> iterator = relationKeys.iterator(); iterator.hasNext(); ) {
            RelationKey rk = iterator.next();
            @CacheType int rt = rk.relationType;
            if (rt == destKeyType) {
                Set<String> vs = loadRelations(rk.downward, rk.keyType, rk.key, rt);
                if (vs != null && vs.size() > 0) {
                    keys.addAll(vs);
                }
            }
        }

        return keys;
    }

    /**
     * Walks the relation graph from one node. The node's entries are added when their direction is
     * enabled, and the values of each enabled entry are visited recursively in that same direction
     * only, so a downward walk never turns upward. cp is passed down so the whole walk uses one
     * key snapshot.
     */
    private Set<RelationKey> collectRelationKeys(@CacheType int keyType, String key, boolean up, boolean down,
                                                   Set<ICacheKey> cp, Set<String> vk) {
        Set<RelationKey> rks = new LinkedHashSet<>();
        if (keyType < 0 || TextUtils.isEmpty(key)) {
            return rks;
        }

        if (vk == null) {
            vk = new HashSet<>();
        }
        // This visited marker is built from type, key and the two flags. A node reached again in
        // the same mode returns empty at once, which stops cycles such as A→B→A.
        String mk = "" + keyType + key + down + up;
        if (vk.contains(mk)) {
            return rks;
        }

        vk.add(mk);
        if (cp == null || cp.size() <= 0) {
            cp = cacheManager.getKeys();
        }
        if (cp == null) {
            return rks;
        }
        for (ICacheKey k : cp) {
            if(k == null || !(k instanceof RelationKey)){
                continue;
            }
            if (Objects.equals(tag, ((RelationKey) k).tag)) {
                if (keyType == ((RelationKey) k).keyType) {
                    if (TextUtils.equals(key, ((RelationKey) k).key)) {
                        if ((up && !((RelationKey) k).downward)
                                || (down && ((RelationKey) k).downward)) {
                            rks.add((RelationKey) k);
                        }
                        Set<String> vs = loadRelations(((RelationKey) k).downward, ((RelationKey) k).keyType, ((RelationKey) k).key, ((RelationKey) k).relationType);
                        if (vs != null) {
                            for (String vi : vs) {
                                if (up && !((RelationKey) k).downward) {
                                    rks.addAll(collectRelationKeys(((RelationKey) k).relationType, vi, true, false, cp, vk));
                                } else if (down && ((RelationKey) k).downward) {
                                    rks.addAll(collectRelationKeys(((RelationKey) k).relationType, vi ,false, true, cp, vk));
                                }
                            }
                        }
                    }
                }
            }
        }

        return rks;
    }

    /**
     * Works like get but reads the upward set, that is, the keys that list this key as a value.
     */
    @Override
    public Set<String> getReverse(int keyType, String key, int destKeyType) {
        if (!isValidKeyType(keyType) || !isValidKeyType(destKeyType)) {
            return null;
        }
        if (key == null || destKeyType < 0) {
            return null;
        }

        return loadRelations(false, keyType, key, destKeyType);
    }

    @Override
    public void onDestroy() {

        if(cacheManager != null){
            cacheManager.clearAll();
        }
    }

    /**
     * Adds values to the key's downward entry, then adds the key to the upward entry of each
     * value. For example, put(1, "d1", 2, "g1", "g2") stores downward (1, d1 → 2) = {g1, g2}, and
     * upward (2, g1 → 1) = {d1} and (2, g2 → 1) = {d1}. All writes are attempted, and any failed
     * one makes the result false.
     */
    @Override
    public synchronized boolean put(@CacheType int keyType, String key, @CacheType int destKeyType, String... values) {
        if (!isValidKeyType(keyType) || !isValidKeyType(destKeyType)) {
            return false;
        }

        if (key == null || destKeyType < 0 || values == null) {
            return false;
        }
        boolean result = isValidKeyType(keyType) && addRelations(true, keyType, key, destKeyType, values);

        if (values.length > 0) {
            for (String value : values) {
                if (!addRelations(false, destKeyType, value, keyType, key)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * The downward entry is updated and the key is removed from each value's upward entry.
     */
    @Override
    public synchronized boolean remove(@CacheType int keyType, String key, @CacheType int destKeyType, String... values) {
        if (!isValidKeyType(keyType) || !isValidKeyType(destKeyType)) {
            return false;
        }

        if (key == null || destKeyType < 0 || values == null) {
            return false;
        }

        return removeRelationsBothWays(true, keyType, key, destKeyType, values);
    }

    /**
     * 获取当前实体所在组的Tag标签
     *
     * @return TAG 实体组的标签
     */
    public String getTag() {
        return tag;
    }

    /**
     * 设置当前实体所在组的Tag标签
     *
     * @param tag 实体组的标签
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Types below 0 and types 3 and 4 are rejected here, so mesh types cannot take part in
     * relations. With logging on this throws.
     */
    private boolean isValidKeyType(@CacheType int keyType) {
        if (keyType < 0 || keyType == 3 || keyType == 4) {
            if (L.getLogStatus()) {
                throw new IllegalArgumentException("SmartCacheEntityManager: keyType" + keyType + " not allowed");
            }
            return false;
        }
        return true;
    }

    /**
     * Returns a new LinkedHashSet copied from the cached set, so callers can change it without
     * touching the cache. It returns null when there is no entry, a type is rejected or the key is
     * null.
     */
    private Set<String> loadRelations(boolean downward, @CacheType int keyType, String key, @CacheType int destKeyType){
        if (!isValidKeyType(keyType) || !isValidKeyType(destKeyType)){
            return null;
        }

        if (key == null || destKeyType < 0) {
            return null;
        }

        RelationKey rk = new RelationKey(keyType, key, destKeyType, downward, getTag());
        CacheObj<Set<String>> co = cacheManager.get(rk);
        if (co != null && co.content != null) {
            return new LinkedHashSet<>(co.content);
        }

        return null;
    }

    /**
     * This is the key for one direction of one relation. Equality and hash cover all five fields,
     * so a downward entry and an upward entry with the same key and types are separate cache
     * entries. The short JSONField names and the no-argument constructor serve fastjson.
     */
    public static class RelationKey implements ICacheKey {


        @JSONField( name = "e")
        @CacheType public int keyType;

        @JSONField(name = "k")
        public String key;

        @JSONField(name = "l")
        @CacheType public int relationType;

        @JSONField(name = "d")
        public boolean downward;

        @JSONField(name = "t")
        public String tag;

        public RelationKey() {
        }

        public RelationKey(@CacheType int keyType, String key, @CacheType int relationType, boolean down, String tag) {
            this.keyType = keyType;
            this.key = key;
            this.relationType = relationType;
            this.downward = down;
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || RelationKey.class != o.getClass()) return false;


            RelationKey that = (RelationKey) o;
            return !(keyType != that.keyType
                    || relationType != that.relationType
                    || downward != that.downward
                    || !Objects.equals(key, that.key)
                    || !Objects.equals(tag, that.tag));
        }

        @Override
        public int hashCode() {

            return Objects.hash(keyType, key, relationType, downward, tag);
        }
    }
}
