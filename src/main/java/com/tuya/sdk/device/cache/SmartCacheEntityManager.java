/*
 * Keeps entity beans such as devices, groups, mesh networks and products in an in-memory cache,
 * keyed by cache type, string key and the current tag. put, remove and clear keep MQTT
 * subscriptions in step with the cache: storing a device, group or mesh bean subscribes its topic,
 * and removing a key unsubscribes the topic built from its type and key. When
 * UserCommonManagerHolder enables notification for a key, the old content is read before the
 * change. It is then passed to notifyChange with the new content, or with null on removal. clear,
 * get, getKeys, put and remove are synchronized on the instance.
 */
package com.tuya.sdk.device.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tuya.sdk.cache.business.UserCommonManagerHolder;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.cache.api.ICacheKey;
import com.tuya.smart.cache.api.ICacheManager;
import com.tuya.smart.cache.bean.CacheObj;
import com.tuya.smart.cache.bean.CacheType;
import com.tuya.smart.cache.core.CacheManager;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * 按类型和 key 缓存实体，并为设备、群组和 mesh 订阅或取消订阅对应的 MQTT 主题。
 */
public class SmartCacheEntityManager implements ISmartCacheManager.Entity {

    /**
     * This is a memory-only store capped at Integer.MAX_VALUE entries. Entries for every tag share
     * it and are told apart only by the tag inside EntityKey.
     */
    public final ICacheManager cacheManager;
    public final String logTag = SmartCacheEntityManager.class.getSimpleName();
    // 缓存最长有效期 30 天
    public final long maxAgeMillis = 2592000000L;
    /**
     * getMqttServer resolves this lazily, and onDestroy resets it to null. After that, the next
     * subscribe or unsubscribe looks the plugin up again.
     */
    public IMqttServer mqttServer;
    /**
     * The tag is written into every EntityKey. get, put, remove, getKeys and clear see only
     * entries whose tag equals the current value, so entries written under an earlier tag stay in
     * cacheManager but are no longer reached by them.
     */
    public String tag = "E";

    public SmartCacheEntityManager() {

        cacheManager = new CacheManager(createCacheConfig());
    }

    private CacheManager.CacheStores createCacheConfig() {

        return new CacheManager.CacheStores.Builder().memoryCache(true)
                .maxSize(Integer.MAX_VALUE).build();
    }
    /**
     * Returns the cached server, or else asks PluginManager for the MQTT plugin. When the plugin
     * or its server is missing it returns null, and because nothing is cached in that case, the
     * lookup is retried on the next call.
     */
    private IMqttServer getMqttServer() {
        if (mqttServer != null) {
            return mqttServer;
        }

        IThingMqttPlugin mqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (mqttPlugin != null) {
            mqttServer = mqttPlugin.getMqttServerInstance();
        }

        return mqttServer;
    }

    /**
     * put calls this before the entry is stored. If the content has no topic or no MQTT server is
     * available, it does nothing.
     */
    private void subscribeTopic(Object object) {
        String topic = buildTopic(object);
        if (topic != null && topic.length() > 0) {
            IMqttServer ms = getMqttServer();
            if (ms != null) {
                ms.subscribe(topic, null);
            }
        }
    }

    /**
     * A DeviceRespBean with devId "d1" gives "smart/mb/in/d1", but only when its local key is
     * non-empty. A group with id "g7" gives "m/dg/g7". Sig and blue mesh beans use the same
     * "smart/mb/in/" prefix with their mesh id. Any other content, such as a ProductBean, yields
     * null and so gets no subscription.
     */
    private String buildTopic(Object object) {
        if (object == null) {
            return null;
        }

        if (object instanceof DeviceRespBean) {
            DeviceRespBean bean = (DeviceRespBean)object;
            if (TextUtils.isEmpty(bean.getLocalKey())) {
                return null;
            }

            return "smart/mb/in/"+bean.getDevId();
        }

        if (object instanceof GroupRespBean) {
            return "m/dg/"+((GroupRespBean)object).getId();
        }

        if (object instanceof SigMeshBean) {
            return "smart/mb/in/"+((SigMeshBean)object).getMeshId();
        }

        if (object instanceof BlueMeshBean) {
            return "smart/mb/in/"+((BlueMeshBean)object).getMeshId();
        }

        return null;
    }
    /**
     * The topic is built from the key type and key rather than from content, so no cached object
     * is needed; for example, type 2 with key "g7" unsubscribes "m/dg/g7". Types other than 1 to
     * 4, and a null or empty key, send nothing.
     */
    private <T> void unsubscribeTopic(@CacheType int keyType, String key) {
        if (key == null || key.length() <= 0) {
            return;
        }

        String topic = null;
        switch (keyType) {
            // 设备、蓝牙 mesh、sig mesh
            case 1:
            case 3:
            case 4:
                topic = "smart/mb/in/";
                break;

            // 群组
            case 2:
                topic = "m/dg/";
                break;

            default:
                break;
        }

        IMqttServer ms = getMqttServer();
        if (topic != null && ms != null ) {
            ms.unSubscribe(topic+key, null);
        }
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
     * Walks every cache key and keeps only EntityKeys with the current tag and the given type.
     * Each match is removed in turn: its topic is unsubscribed only when the removal succeeded,
     * and a listener is notified with the old content and null. A failed removal makes the result
     * false but does not stop the loop.
     */
    @Override
    public synchronized <T> boolean clear(@CacheType int keyType) {
        if (!isValidKeyType(keyType)) {
            return false;
        }
        boolean isSuccess = true;
        Set<ICacheKey> keys = this.cacheManager.getKeys();
        if (keys != null) {
            for (ICacheKey key : keys) {
                if(key != null && key instanceof EntityKey){
                    if (Objects.equals(this.tag, ((EntityKey) key).tag)) {
                        if (keyType == ((EntityKey) key).keyType) {
                            String k = ((EntityKey) key).key;
                            // The notify flag and old content are read per key before remove,
                            // because after removal there is no content left to report.
                            boolean isNotifyEnabled = UserCommonManagerHolder.getInstance().isNotifyEnabled(keyType, k);
                            Object oldObj = getCachedContent(keyType, k, isNotifyEnabled);

                            if (cacheManager.remove(key)) {
                                unsubscribeTopic(keyType, k);
                            } else {
                                isSuccess = false;
                            }

                            if (isNotifyEnabled) {
                                UserCommonManagerHolder.getInstance().notifyChange(keyType, k, oldObj, null);
                            }
                        }
                    }
                }
            }
        }

        return isSuccess;
    }

    /**
     * Returns null for a rejected type, or when no entry exists under this type, key and current
     * tag.
     */
    @Override
    public synchronized <T> CacheObj<T> get(@CacheType int keyType, String key) {
        if (!isValidKeyType(keyType)) {
            return null;
        }
        CacheObj<T> obj;
        EntityKey entityKey = new EntityKey(keyType, key, getTag());
        obj = cacheManager.get(entityKey);

        return obj;
    }

    /**
     * Always returns a new set. It is empty for a rejected type or an empty cache, and null keys
     * stored in EntityKeys are skipped.
     */
    @Override
    public synchronized Set<String> getKeys(@CacheType int keyType) {
        Set<String> keys = new HashSet<>();
        if (!isValidKeyType(keyType)) {
            return keys;
        }

        Set<ICacheKey> cp = cacheManager.getKeys();
        if (cp == null || cp.size() <= 0) {
            return keys;
        }
        for (ICacheKey k : cp) {
            if(k == null || !(k instanceof EntityKey)){
                continue;
            }
            if (Objects.equals(tag, ((EntityKey) k).tag)) {
                if (keyType == ((EntityKey) k).keyType) {
                    String sk = ((EntityKey)k).key;
                    if (sk != null) {
                        keys.add(sk);
                    }
                }
            }
        }

        return keys;
    }

    /**
     * Clears entries of every tag at once, without unsubscribing topics or notifying listeners,
     * then drops the cached MQTT server.
     */
    @Override
    public void onDestroy() {

        if(cacheManager != null){
            cacheManager.clearAll();
        }
        mqttServer = null;
    }

    /**
     * The old content is read before the store so the listener gets the previous value. The topic
     * is subscribed before cacheManager.put, so the subscription is made even when the put returns
     * false. The result is that of cacheManager.put.
     */
    @Override
    public synchronized <T> boolean put(@CacheType int keyType, String key, T content) {
        if (!isValidKeyType(keyType)) {
            return false;
        }
        checkBeanType(keyType, content);
        CacheObj.Builder<T> builder = new CacheObj.Builder<>();

        EntityKey entityKey = new EntityKey(keyType, key, getTag());
        builder.withKey(entityKey).withContent(content);
        boolean isNotifyEnabled = UserCommonManagerHolder.getInstance().isNotifyEnabled(keyType, key);
        Object oldObj = getCachedContent(keyType, key, isNotifyEnabled);

        subscribeTopic(content);
        // Expiry is the write time plus maxAgeMillis: an entry written at 1,000 ms carries a
        // max-age timestamp of 2,592,001,000 ms. Each put restarts it.
        builder.withMaxAgeTimestamp(System.currentTimeMillis() + maxAgeMillis);
        boolean result = cacheManager.put(builder.build());

        if (isNotifyEnabled) {
            UserCommonManagerHolder.getInstance().notifyChange(keyType, key, oldObj, content);
        }

        return result;
    }

    /**
     * Unsubscribes before removing, whether or not an entry existed, and notifies with null as the
     * new content. Returns the result of cacheManager.remove.
     */
    @Override
    public synchronized <T> boolean remove(@CacheType int keyType, String key) {
        if (!isValidKeyType(keyType)) {
            return false;
        }
        EntityKey entityKey = new EntityKey(keyType, key, getTag());

        boolean isNotifyEnabled = UserCommonManagerHolder.getInstance().isNotifyEnabled(keyType, key);
        Object oldObj = getCachedContent(keyType, key, isNotifyEnabled);

        unsubscribeTopic(keyType, key);
        boolean result = this.cacheManager.remove(entityKey);

        if (isNotifyEnabled) {
            UserCommonManagerHolder.getInstance().notifyChange(keyType, key, oldObj, null);
        }

        return result;
    }

    /**
     * When notification is off, this skips the cache read and returns null. Otherwise it returns
     * the stored content, or null when there is none. It calls the synchronized get from inside
     * other synchronized methods, which works because Java monitors are reentrant.
     */
    private <T> T getCachedContent(@CacheType int keyType, String key, boolean isNotifyEnabled) {
        T oldObj = null;
        if (isNotifyEnabled) {
            CacheObj<T> old = get(keyType, key);
            oldObj = old != null ? old.content : null;
        }
        return oldObj;
    }

    /**
     * The expected content per type is 1 DeviceRespBean, 2 GroupRespBean, 3 BlueMeshBean, 4
     * SigMeshBean and 5 ProductBean. Other types are not checked, and a mismatch throws
     * IllegalArgumentException only while logging is on.
     */
    private <T> void checkBeanType(@CacheType int keyType, T content) {
        if (!L.getLogStatus()) {
            return;
        }

        switch (keyType) {
            case 1:
                if (!(content instanceof DeviceRespBean)) {
                    throw new IllegalArgumentException(this.logTag+": put wrong device type");
                }
                break;

            case 2:
                if (!(content instanceof GroupRespBean)) {
                    throw new IllegalArgumentException(this.logTag+": put wrong group type");
                }
                break;

            case 3:
                if (!(content instanceof BlueMeshBean)) {
                    throw new IllegalArgumentException(this.logTag+": put wrong blue mesh type");
                }
                break;

            case 4:
                if (!(content instanceof SigMeshBean)) {
                    throw new IllegalArgumentException(this.logTag+": put wrong sig mesh type");
                }
                break;

            case 5:
                if (!(content instanceof ProductBean)) {
                    throw new IllegalArgumentException(this.logTag+": put wrong product type");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Negative types and type 6 are rejected. L.getLogStatus() decides whether a rejection throws
     * IllegalArgumentException or returns false.
     */
    private boolean isValidKeyType(@CacheType int keyType) {
        if (keyType < 0 || keyType == 6) {
            if (!L.getLogStatus()) {
                throw new IllegalArgumentException(this.logTag + ": keyType" + keyType + " not allowed");
            }
            return false;
        }
        return true;
    }

    /**
     * This is the cache key for one entity. Equality and hash cover type, key and tag, so the same
     * key under two tags or two types names two separate entries. The no-argument constructor and
     * the short JSONField names serve fastjson.
     */
    public static class EntityKey implements ICacheKey {


        @JSONField(name = "e")
        @CacheType
        public int keyType;

        @JSONField(name = "k")
        public String key;

        @JSONField(name = "t")
        public String tag;

        public EntityKey() {
        }

        public EntityKey(@CacheType int keyType, String key, String tag) {
            this.keyType = keyType;
            this.key = key;
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || EntityKey.class != o.getClass()) return false;

            EntityKey entityKey = (EntityKey) o;
            return Objects.equals(keyType, entityKey.keyType)
                    && Objects.equals(key, entityKey.key)
                    && Objects.equals(tag, entityKey.tag);
        }

        @Override
        public int hashCode() {

            return Objects.hash(keyType, key, tag);
        }
    }

}
