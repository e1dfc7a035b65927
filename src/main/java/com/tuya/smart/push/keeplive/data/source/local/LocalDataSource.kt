/*
 * Builds the two keep-alive check items (boot launch, type 0, and battery usage, type 1) from
 * string resources, caches them, and answers whether a check type applies. getItems fills the
 * cache on its first call, and later calls copy the cached items, refreshing only the battery
 * toggle from PowerManager. isSupported for type 1 launches the system request to ignore battery
 * optimizations when the app is not yet exempt. For type 0 it defers to BatteryOptimizationHelper.
 */
package com.tuya.smart.push.keeplive.data.source.local

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsDataSource
import unnamed.BatteryOptimizationHelper
import unnamed.StringRes2

class LocalDataSource(private val context: Context) : CheckItemsDataSource {
    /**
     * Holds the list from the last getItems call and stays null until then, so every later call
     * takes the copy branch instead of rebuilding.
     */
    private var items: List<CheckItem>? = null

    override suspend fun getItems(): List<CheckItem> {
        val tempItems = mutableListOf<CheckItem>()
        // A null or empty cache means both items are built from scratch, in the fixed order boot
        // launch and then battery usage.
        if (items.isNullOrEmpty()) {
            // 全新的
            CheckItem(type = 0).apply {
                title = context.getString(StringRes2.keep_alive_check_item_title_boot_launch)
                operationPath = context.getString(StringRes2.keep_alive_check_item_desc_boot_launch)
                toggleTxt = context.getString(StringRes2.keep_alive_check_item_toggle)
                toggleActivatedTxt =
                    context.getString(StringRes2.keep_alive_check_item_toggle_activated)

                tempItems.add(this)
            }

            CheckItem(type = 1).apply {
                title = context.getString(StringRes2.keep_alive_check_item_title_battery_usage)
                // The battery-usage description takes the app's own label as its format argument.
                operationPath = context.getString(
                    StringRes2.keep_alive_check_item_desc_battery_usage,
                    context.packageManager.getApplicationLabel(context.applicationInfo)
                )
                toggleTxt = context.getString(StringRes2.keep_alive_check_item_toggle)
                toggleActivatedTxt =
                    context.getString(StringRes2.keep_alive_check_item_toggle_activated)
                // The battery toggle reflects the system state at build time, while boot launch
                // keeps the CheckItem default.
                toggle = isIgnoringBatteryOptimizations(context.packageName)
                tempItems.add(this)
            }
        } else {
            items?.forEach { checkItem ->
                val newCheckItem = checkItem.copy()
                if (newCheckItem == checkItem) {
                    L.w(TAG, "Unbelievable, copied item == checkItem.")
                }
                // We need to update toggle.
                if (checkItem.type == 1) {
                    newCheckItem.toggle = isIgnoringBatteryOptimizations(context.packageName)
                }
                tempItems.add(newCheckItem)
            }
        }

        // Storing the result here makes the next call copy these items rather than rebuild them.
        items = tempItems
        return items!!
    }

    override suspend fun getGuideUrl(platform: String): String? {
        // The local source has no guide URL to offer.
        return null
    }

    override suspend fun isSupported(code: String, type: Int): Boolean {
        when (type) {
            // battery usage
            1 -> {
                val packageName = context.packageName
                // The request is only launched when the app is not already exempt and the API
                // level is 23 or higher, and true then means the request was started.
                if (!isIgnoringBatteryOptimizations(packageName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val intent = Intent().apply {
                        action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        data = Uri.parse("package:${context.packageName}")
                    }
                    // From an Activity, the result returns under request code 1000; from any other
                    // context, a new-task flag is needed to start an activity.
                    if (context is Activity) {
                        context.startActivityForResult(intent, 1000)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    return true
                }
                // Reached when already exempt or below API 23.
                return false
            }
            // boot launch
            0 -> {
                // The helper needs an Activity; any other context returns false.
                val activity = context as? Activity ?: return false
                return BatteryOptimizationHelper.isBatteryOptimizationIgnored(activity)
            }
        }
        // Any type other than 0 or 1 is reported as unsupported.
        return false
    }

    fun isIgnoringBatteryOptimizations(packageName: String): Boolean {
        var isIgnoring = false
        // Below API 23 this reports false, and it also reports false when the power service cannot
        // be obtained as a PowerManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            isIgnoring = powerManager?.isIgnoringBatteryOptimizations(packageName) ?: false
        }
        return isIgnoring
    }

    companion object {
        private val TAG = LocalDataSource::class.java.simpleName
    }
}
