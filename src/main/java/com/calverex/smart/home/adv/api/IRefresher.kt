package com.calverex.smart.home.adv.api

/**
 * A home or room page that can load its list again, from the cache or from the cloud.
 */
interface IRefresher {

    fun refresh(useCache: Boolean)
}
