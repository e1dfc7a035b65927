/*
 * A cache entry made of a key, its content and two absolute expiry times in epoch milliseconds,
 * built through the nested fluent Builder. CacheManager compares both times with the current clock
 * to decide whether an entry is served, reported as a miss, or deleted.
 */
package com.tuya.smart.cache.bean;

import com.tuya.smart.cache.api.ICacheKey;

public class CacheObj<T> {
    public ICacheKey key;
    /**
     * Once both this and maxAgeTimestamp have passed, CacheManager deletes the entry from every
     * store.
     */
    public long maxStaleTimestamp;
    public long maxAgeTimestamp;
    public T content;

    /**
     * Shallow copy: the content reference is shared, not cloned.
     */
    public void copyFrom(CacheObj<T> other) {
        this.key = other.key;
        this.maxAgeTimestamp = other.maxAgeTimestamp;
        this.maxStaleTimestamp = other.maxStaleTimestamp;
        this.content = other.content;
    }


    public static final class Builder<T> {
        private ICacheKey key;
        private long maxStaleTimestamp;
        private long maxAgeTimestamp;
        private T content;

        public Builder() {
        }

        /**
         * Fields never set stay null or 0, and an entry with both timestamps at 0 is already past
         * both deadlines, so the first CacheManager read removes it.
         */
        public CacheObj<T> build() {
            CacheObj<T> cacheObj = new CacheObj<T>();
            cacheObj.content = this.content;
            cacheObj.maxStaleTimestamp = this.maxStaleTimestamp;
            cacheObj.key = this.key;
            cacheObj.maxAgeTimestamp = this.maxAgeTimestamp;
            return cacheObj;
        }

        public Builder<T> withContent(T content) {
            this.content = content;
            return this;
        }

        public Builder<T> withKey(ICacheKey key) {
            this.key = key;
            return this;
        }

        public Builder<T> withMaxAgeTimestamp(long maxAgeTimestamp) {
            this.maxAgeTimestamp = maxAgeTimestamp;
            return this;
        }

        public Builder<T> withMaxStaleTimestamp(long maxStaleTimestamp) {
            this.maxStaleTimestamp = maxStaleTimestamp;
            return this;
        }
    }
}
