package com.calverex.smart.device.list.data

/**
 * What the device list's data listeners and minor-data repositories ask of the list's cache when
 * what they hold changes.
 */
interface ICacheUpdater {

    /** A minor value of some items changed (a warning, a state): the list shows them again. */
    fun update()

    /** Items changed in place: the cached items are mapped again. */
    fun updateCache()

    /** Rooms, relations or the items themselves changed: the cache is loaded again. */
    fun refreshCache()

    /** The home changed: the old home's cache is dropped and the new one loaded. */
    fun resetCache()

    /** A repository's data changed: the observers of the list's data are told. */
    fun notifyChanged()
}
