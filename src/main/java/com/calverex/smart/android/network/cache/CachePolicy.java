package com.calverex.smart.android.network.cache;

/**
 * How a call that enables its cache is answered: from the network only, from the cache when it
 * holds an answer (else the network), or from the cache first and then from the network.
 */
public enum CachePolicy {
    NETWORK_ONLY,
    CACHE_ELSE_NETWORK,
    CACHE_THEN_NETWORK
}
