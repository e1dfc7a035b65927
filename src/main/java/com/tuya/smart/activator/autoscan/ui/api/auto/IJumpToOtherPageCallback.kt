/*
 * Declares a single callback that asks the implementer to move to another page.
 */
package com.tuya.smart.activator.autoscan.ui.api.auto

interface IJumpToOtherPageCallback {
    fun jumpToOtherPage()
}
