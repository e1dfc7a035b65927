/*
 * Callback for showing or hiding the whole toolbar, driven by a boolean.
 */
package com.tuya.smart.activator.device.list.api.interfaces

interface IToolbarStateListener {
    fun setToolbarVisible(show: Boolean)
}
