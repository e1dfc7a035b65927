/*
 * Reports a permission result as granted, denied or a boolean change.
 */
package com.tuya.smart.deviceconfig.base.contract

interface PermissionGrantListener {
    fun onPermissionGranted()
    fun onPermissionChanged(granted: Boolean)
    fun onPermissionDenied()
}
