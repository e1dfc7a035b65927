package com.calverex.smart.home.proxy.api

import androidx.fragment.app.FragmentActivity

/**
 * Receives the home page's permission results, registered on AbsHomeProxyService.
 */
interface PermissionResultCallback {
    fun onRequestPermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
}
