/*
 * Decides whether Google Home features may be offered and hands client access and listener
 * registration to shared singletons. Support needs three things: the international app region, a
 * pack config flag that defaults to false, and the Google Play Services package being found by the
 * package manager. Device list listeners are registered with the local device cache manager.
 * Per-device and all-device state listeners go to the trait change helper, so both registries
 * outlive any one instance of this service.
 */
package com.calverex.smart.google.home.data

import android.content.pm.PackageManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import com.calverex.smart.google.home.api.DeviceListChangeListener
import com.calverex.smart.google.home.api.GHADeviceStateListener
import com.calverex.smart.google.home.api.GHAHomeClientPlugin
import com.calverex.smart.google.home.data.cache.GHADeviceLocalCacheManager
import com.calverex.smart.google.home.data.listener.DeviceTraitChangeHelper
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

@ThingService
class GoogleHomeDeviceService : AbsGoogleHomeDeviceService() {

    private val TAG = "GoogleHomeDeviceService"

    /**
     * Asks the package manager for the Play Services package. A NameNotFoundException means it is
     * absent, and any other Throwable is logged and also treated as absent, so this check never
     * throws.
     */
    private fun isGooglePlayServicesInstalled(): Boolean {
        return try {
            val packageManager = MicroContext.getApplication().packageManager
            packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            L.e(TAG, "Google Play Services is not installed", e)
            false
        } catch (e: Throwable) {
            L.e(TAG, "Error checking Google Play Services installation", e)
            false
        }
    }

    override fun isSupportGoogleHome(): Boolean {
        // All three values are computed before they are combined, so the package lookup runs and
        // logs even when the region has already ruled support out.
        val isInternationalPackage: Boolean = ThingAppConfig.getAppRegion() == ThingRegionEnum.INTERNATION
        val isSupportGHA: Boolean =
            PackConfig.getBoolean("is_support_google_home_app_api", false)
        val isSupportGoogleHomeService: Boolean = isGooglePlayServicesInstalled()

        //是否为国际化包 && 组件是否存在 &&  google play is installed.
        L.i(TAG, "isInternationalPackage:$isInternationalPackage,isSupportGHA: $isSupportGHA.isSupportGoogleHomeService:$isSupportGoogleHomeService")
        // Example: an international build with the flag set but no Play Services package returns
        // false.
        return isInternationalPackage && isSupportGHA && isSupportGoogleHomeService
    }


    override fun getHomeClientPlugin(): GHAHomeClientPlugin {
        return GHAHomeClientPluginImpl.getInstance()
    }

    override fun addDeviceListChangeListener(devlist: DeviceListChangeListener) {
        GHADeviceLocalCacheManager.getInstance().addDeviceListChangeListener(devlist)
    }

    override fun addAllDeviceStateListener(ghaDeviceStateListener: GHADeviceStateListener) {
        DeviceTraitChangeHelper.getInstance().addAllListener(ghaDeviceStateListener)
    }

    override fun addDeviceStateListener(devId: String, ghaDeviceStateListener: GHADeviceStateListener) {
        DeviceTraitChangeHelper.getInstance().addDeviceListener(devId, ghaDeviceStateListener)
    }

    override fun removeDeviceStateListener(devId: String, ghaDeviceStateListener: GHADeviceStateListener) {
        DeviceTraitChangeHelper.getInstance().removeDeviceListener(devId, ghaDeviceStateListener)
    }

}
