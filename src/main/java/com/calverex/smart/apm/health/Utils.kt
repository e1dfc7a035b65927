/*
 * Reads the label, version code and version name of the context's own package, returning an empty
 * string or zero when the lookup fails.
 */
package com.calverex.smart.apm.health

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

fun Context.getAppName(): String {
    var applicationName = ""
    try {
        val packageManager = this.packageManager
        // Null package info or application info leaves the name empty instead of throwing.
        val applicationInfo = packageManager.getPackageInfo(this.packageName, 0)?.applicationInfo
        applicationName = applicationInfo?.loadLabel(packageManager)?.toString() ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return applicationName
}

fun Context.getVersionCode(): Int {
    var versionCode = 0
    try {
        val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the long version code is narrowed with toInt, keeping its low 32 bits.
            packageInfo.longVersionCode.toInt()
        } else {
            packageInfo.versionCode
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return versionCode
}

fun Context.getVersionName(): String {
    var name: String = ""
    try {
        val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0).versionName
        // A null or empty versionName returns the empty default.
        if (TextUtils.isEmpty(packageInfo)) {
            return name
        }
        name = packageInfo ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return name
}
