/*
 * Registers change listeners either on one entry, named by cache type and id, or on the relation
 * between a type and a related type for an id. Each register call has a matching unregister that
 * takes the same arguments.
 */
package com.tuya.smart.sdk.api.cache;

import com.tuya.smart.cache.bean.CacheType;

public interface ISmartStatusManager {

    <T> void registerRelationListener(@CacheType int type, @CacheType int relateType, String id, ISmartStatusChangeListener<T> listener);

    <T> void unregisterRelationListener(@CacheType int type, @CacheType int relateType, String id, ISmartStatusChangeListener<T> listener);

    <T> void registerListener(@CacheType int type, String id, ISmartStatusChangeListener<T> listener);

    <T> void unregisterListener(@CacheType int type, String id, ISmartStatusChangeListener<T> listener);

}
