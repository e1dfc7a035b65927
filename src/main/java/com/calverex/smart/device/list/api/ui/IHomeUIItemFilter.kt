package com.calverex.smart.device.list.api.ui

/**
 * Tells whether the home shows an item (a device card, an entry) by its id.
 */
interface IHomeUIItemFilter {

    fun filter(id: String): Boolean
}
