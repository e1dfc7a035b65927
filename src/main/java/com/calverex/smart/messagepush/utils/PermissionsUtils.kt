package com.calverex.smart.messagepush.utils

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext

/** The app's own permissions, as the message push's phone and sport services check them. */
object PermissionsUtils {

    /** Whether the app's manifest asks for the permission (else the phone never grants it). */
    @JvmStatic
    fun isPermissionRequired(permission: String): Boolean {
        val app = MicroContext.getApplication()
        val info = try {
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return info.requestedPermissions?.contains(permission) == true
    }

    /** Whether the app holds the permission now. */
    @JvmStatic
    fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(MicroContext.getApplication(), permission) ==
            PackageManager.PERMISSION_GRANTED
    }
}
