/*
 * Builds the list of notification source types offered on this device and helps the app get
 * notification listener access. getInstalledAppTypes hashes every installed package name and
 * matches the hashes against getKnownPackageHashes and the AppPackage entries, adding telephony
 * and order types around them. The other two public methods check whether this app is an enabled
 * notification listener and open the system screen where the user grants that access.
 */
package com.calverex.smart.messagepush.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.messagepush.impl.AppPackage

object NotifyUtils {

    @JvmStatic
    fun getInstalledAppTypes(context: Context): List<Int> {
        // Types are added in this order: PHONE first when the device has telephony, then MMS once,
        // then matched AppPackage types, then Order last. For example, a phone with one matched
        // known hash starts as [PHONE, MMS].
        val typeList: MutableList<Int> = arrayListOf()
        try {
            if (context.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true) {
                typeList.add(AppPackage.PHONE.type)
            }
            // A null package list returns an empty list, which drops a PHONE entry already added.
            val packageInfoList = context.packageManager?.getInstalledPackages(0)
                ?: return emptyList()
            //计算包名的哈希值
            val packHashArr = packageInfoList
                .map { info ->
                    val packageName = info.packageName
                    // Blank package names map to an empty string, so the list keeps one entry per
                    // installed package.
                    if (packageName.isNullOrBlank()) "" else Constant.packageHash(packageName)
                }.toList()
            val smsPackageArr = getKnownPackageHashes()
            for (i in smsPackageArr.indices) {
                // A match on any one of the known hashes adds MMS, and break keeps it from being
                // added more than once.
                if (packHashArr.contains(smsPackageArr[i])) {
                    typeList.add(AppPackage.MMS.type)
                    break
                }
            }

            AppPackage.values().forEach {
                // AppPackage.packageName is compared against the computed hashes, not raw names.
                // The type check keeps a type from being added twice when several entries share
                // it.
                if (packHashArr.contains(it.packageName) && !typeList.contains(it.type)) {
                    typeList.add(it.type)
                }
            }

            //将订单类型全部显示
            typeList.add(AppPackage.Order.type)

            return typeList
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return typeList
    }

    @JvmStatic
    fun isNotificationListenerEnabled(): Boolean {
        val packageNames =
            NotificationManagerCompat.getEnabledListenerPackages(MicroContext.getApplication())
        // True only when this app's own package is in the enabled listener set.
        return packageNames.contains(MicroContext.getApplication().packageName)
    }

    @JvmStatic
    fun openNotificationListenerSettings(context: Activity, requestCode: Int): Boolean {
        try {
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            // The caller gets the outcome through onActivityResult with the same requestCode.
            context.startActivityForResult(intent, requestCode)
            return true
        } catch (e: Exception) {
            // If the standard settings action can't be started, an explicit settings component
            // with a fragment extra is tried. False means neither screen could be started.
            return try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val cn = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$NotificationAccessSettingsActivity"
                )
                intent.component = cn
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings")
                context.startActivityForResult(intent, requestCode)
                true
            } catch (e: java.lang.Exception) {
                false
            }
        }
    }

    fun getKnownPackageHashes(): ArrayList<String> {
        // A new list is built on each call. Its entries are compared with the package hashes in
        // getInstalledAppTypes.
        return arrayListOf(
            "cf3cf72bd8e53b0db7ddb0a6f2208af9",
            "9e9f718426c8160a82e6cf57c13dcb02",
            "d099d2b9c2a0c7d6f50cb94e8e843b0a",
            "aaed70f821bff7a357b85a8139897f6e"
        )
    }
}
