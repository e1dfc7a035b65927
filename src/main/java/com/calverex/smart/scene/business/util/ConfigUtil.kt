package com.calverex.smart.scene.business.util

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.map.utils.ThingMapUtils
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * The scene module's switches, read from the app's pack config (keys named after the switches);
 * a switch that the config doesn't hold takes its default.
 */
object ConfigUtil {

    private const val PREFS = "scene_config"

    /** This object, for callers that reach it through an instance. */
    val instance: ConfigUtil
        get() = this

    /** Conditions and actions are edited in the scene mini-app rather than the native screens. */
    fun isEnabled(): Boolean = PackConfig.getBoolean("scene_mini_app_edit", false)

    /** With one relation only and none current, the header still shows that relation. */
    fun shouldNotifySingleRelation(): Boolean = PackConfig.getBoolean("scene_notify_single_relation", false)

    /** The phone's position is reported for scenes with a location condition. */
    fun isLocationReportEnabled(): Boolean = PackConfig.getBoolean("scene_location_report", false)

    @get:JvmName("batchControlEnabled")
    val isBatchControlEnabled: Boolean
        get() = isBatchControlEnabled()

    fun isBatchControlEnabled(): Boolean = PackConfig.getBoolean("scene_batch_control", false)

    val isSpacePlugEnabled: Boolean
        get() = PackConfig.getBoolean("scene_space_plug", false)

    /** The home's name shows in the scene tab's header even when no home is current. */
    fun isShowFamilyName(): Boolean = PackConfig.getBoolean("scene_show_family_name", false)

    /** Scenes with a location condition can be opened and switched. */
    fun isConfigEnabled(): Boolean = PackConfig.getBoolean("scene_location_condition", true)

    /** The IoT scan preview keeps the dashboard background as given. */
    fun isIotScanPreview(): Boolean = PackConfig.getBoolean("iot_scan_preview", false)

    /** A recommendation's dislike menu offers the "other" reason too. */
    fun isOtherRecommendOptionEnabled(): Boolean = PackConfig.getBoolean("scene_recommend_other_option", false)

    /** A map service is registered (with its key), as the weather screens check it. */
    fun isMapSupported(): Boolean = ThingMapUtils.isMapServiceAvailable()

    /** Geofences are offered: the pack-config switch that the geofence manager reads. */
    fun isGeofenceSupported(): Boolean = PackConfig.getBoolean("is_geofence_support", false)

    /** Marks the scene tab's guide as shown. */
    fun saveGuideShown(fragment: Fragment) {
        fragment.context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putBoolean("guide_shown", true)?.apply()
    }
}
