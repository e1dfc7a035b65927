package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * How a resource job gets its resource: from the cache when it holds one, from the cache and
 * then a fresh request, always by a request, or as the job itself decides.
 */
enum class ResourcePolicy {
    AUTO,
    CACHE_FIRST,
    CACHE_FIRST_AND_REQUEST,
    FORCE_REQUEST
}
