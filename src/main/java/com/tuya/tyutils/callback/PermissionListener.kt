package com.tuya.tyutils.callback

/** The answer to a permission request: the permissions granted (all: every one asked), or those denied. */
interface PermissionListener {
    fun onGranted(permissions: MutableList<String>?, all: Boolean)
    fun onDenied(permissions: MutableList<String>?)
}
