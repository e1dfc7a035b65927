package com.calverex.smart.device.list.api.ui

/**
 * Tells whether the home shows an item (a device card, an entry) by its id.
 */
interface IHomeUIItemFilter {

    fun filter(id: String): Boolean

    /** [filter] under the name the home card entry filters call it: whether the item shows. */
    fun isItemShow(id: String): Boolean = filter(id)
}
