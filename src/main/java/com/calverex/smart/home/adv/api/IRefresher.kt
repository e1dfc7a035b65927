package com.calverex.smart.home.adv.api

/**
 * A home container that can reload its data, from the cache or from the cloud.
 */
interface IRefresher {

    fun refresh(useCache: Boolean)
}
