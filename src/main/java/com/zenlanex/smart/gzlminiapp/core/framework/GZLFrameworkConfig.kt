package com.zenlanex.smart.gzlminiapp.core.framework

/**
 * The getter yields null on every read, so callers fall back to empty lists.
 */
object GZLFrameworkConfig {
    val preloadBean: GZLFrameworkPreloadBean?
        get() = null
}
