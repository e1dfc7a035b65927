package com.calverex.smart.space.container.cache

/**
 * Marker interface for data caches
 */
interface IDataCache {

}
