/*
 * Cache entry contract: a readable and settable long resptime, plus an Object key.
 */
package com.tuya.smart.sdk.api;

/**
 * @Description: 存储缓存
 */
public interface IStorageCache {

    long getResptime();
    void setResptime(long time);

    Object getKey();
}
