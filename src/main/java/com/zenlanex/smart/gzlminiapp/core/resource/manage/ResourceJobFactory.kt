package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * Resource Job Factory
 */
interface ResourceJobFactory {

    /**
     * Creates a resource job for the specified key.
     *
     * @param key The key associated with the job to be created.
     * @param <K> The type of the key.
     * @param <T> The type of the job result.
     * @return A resource job for the specified key.
     */
    fun <K : ResourceJob.Key, T> create(key: K) : ResourceJob<K, T>
}
