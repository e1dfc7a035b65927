/*
 * Callback for showing or hiding a toolbar line, driven by a boolean.
 */
package com.tuya.smart.activator.device.list.api.interfaces

interface IToolbarLineStateListener {
    fun setLineVisible(show: Boolean)
}
