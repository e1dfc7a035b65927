/*
 * Turns several sources into home theme data. Packaged drawable resources named per tab become a
 * HomeTheme with light and dark background URIs. A pack config string, falling back to a string
 * resource, is parsed as JSON into a HomeTheme. An asset JSON file gives light and dark card alpha
 * values per tab. Tab name keys are shared with TabConfig names, and whole-house support changes
 * which resource or alpha applies to the device tab.
 */
package com.calverex.smart.home.theme.api

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.appshell.config.TabConfig
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.thingpackconfig.PackConfig
import org.json.JSONObject

/**
 * Resolved once on first use and then reused; it may be null, and every call site goes through a
 * safe call.
 */
private val familyService by lazy {
    serviceOf<AbsFamilyService>()
}

/**
 * Looks up a drawable by name in the app's own package; 0 means no such drawable, and any
 * exception is also turned into 0.
 */
@SuppressLint("DiscouragedApi")
fun Context.getIdentifier(name: String): Int =
    try {
        resources.getIdentifier(name, "drawable", packageName)
    } catch (e: Exception) {
        0
    }

private fun Context.getSmartHomeIdentifier(
    isSmartHome: Boolean,
    images: ArrayList<String>,
    smartRes: String,
    res: Int
) {
    var id = res
    if (isSmartHome) {
        val resId = getIdentifier(smartRes)
        if (resId != 0) {
            id = resId
        }
    }
    images.add("android.resource://${this.packageName}/$id")
}

/**
 * Builds exactly one light and one dark entry per tab, in tab order, so list indexes match tab
 * positions; tabs with no drawable get an empty string. Returns a theme only if at least one light
 * image was found.
 */
fun Context.parseCustomTheme(tabs: List<TabConfig>): HomeTheme? {
    val tabIds = mutableMapOf<String, String>().apply {
        val supportWholeHouse = serviceOf<AbsWholeHouseService>()?.isSupportWholeHouse() ?: false
        // The device tab uses a different drawable when whole-house support is reported; a missing
        // service counts as unsupported.
        put("thing_device", if (supportWholeHouse) "thing_diyhome_background_image" else "thing_home_background_image")
        put("thing_scene", "thing_scene_background_image")
        put("thing_personal", "thing_profile_background_image")
        put("thing_smart_tab", "thing_smart_background_image")
        put("thing_scene_light", "thing_light_background_image")
        put("thing_diy_room", "thing_room_background_image")
        put("light_room_page_index", "thing_light_room_background_image")
        put("miniappa", "miniappa_background")
        put("miniappb", "miniappb_background")
        put("miniappc", "miniappc_background")
        put("miniappd", "miniappd_background")
        put("miniappe", "miniappe_background")
    }
    var isContainsLocal = false
    val backgroundImages = arrayListOf<String>()
    val darkBackgroundImages = arrayListOf<String>()
    // True only when the role type for the current home equals 1; with no family service the
    // comparison is null == 1 and gives false, and a missing home id falls back to 0.
    val isOwner =
        familyService?.getRoleType(familyService?.getCurrentHomeId() ?: 0L) == 1
    tabs.forEach {
        // Tab names missing from the map give an empty key and add placeholders to both lists.
        val key = tabIds[it.name] ?: ""
        if (key.isNotEmpty()) {
            val resId = getIdentifier(key)
            if (resId != 0) {
                themeDebug("parse CUSTOM BG: res for key: ${it.name} : $resId")
                // For an owner, a found tab drawable is replaced by the space panel drawable
                // whenever that one exists.
                getSmartHomeIdentifier(isOwner, backgroundImages, "space_panel_tab_background_image", resId)
            } else {
                themeDebug("parse CUSTOM BG: no res for key: ${it.name}")
                backgroundImages.add("")
            }
            // The dark drawable is found by appending "_dark" to the light name; it is looked up
            // on its own, so light and dark can differ in which one exists.
            val resDarkId = getIdentifier("${key}_dark")
            if (resDarkId != 0) {
                themeDebug("parse CUSTOM BG: res for key: ${it.name}_dark : $resDarkId")
                getSmartHomeIdentifier(isOwner, darkBackgroundImages, "space_panel_tab_background_image_dark", resDarkId)
            } else {
                themeDebug("parse CUSTOM BG: no res for key: ${it.name}_dark")
                darkBackgroundImages.add("")
            }
        } else {
            backgroundImages.add("")
            darkBackgroundImages.add("")
        }
    }
    // Sets the flag if any light entry is non-empty; the mapped list is discarded and return@map
    // only ends the current lambda call. Dark entries alone never set the flag.
    backgroundImages.map {
        if (it.isNotEmpty()) {
            isContainsLocal = true
            return@map
        }
    }
    return if (isContainsLocal) {
        HomeTheme().also {
            // "INFINITE" for both times makes isHomeThemeEnabled treat this theme as always
            // active.
            it.startTime = "INFINITE"
            it.endTime = "INFINITE"
            // The mask alpha fraction is scaled to 0 to 255 and written in hex, for example 0.5
            // gives 127 and then "7f".
            it.backgroundImageMaskColor =
                ColorUtil.colorWithAlpha(
                    "#F6F7FB",
                    (ThemeConfig.lightModeConfig().maskAlpha * 0xFF).toInt().toString(16)
                )
            it.darkBackgroundImageMaskColor =
                ColorUtil.colorWithAlpha(
                    "#3C3C3C",
                    (ThemeConfig.darkModeConfig().maskAlpha * 0xFF).toInt().toString(16)
                )
            it.backgroundImages = backgroundImages
            it.darkBackgroundImages = darkBackgroundImages
            it.tabAlpha = 0.5f
            it.alpha = 0.5f
        }
    } else null
}

/**
 * Reads the "skin_theme" pack config value with the string resource as default; a null or empty
 * value and any parse exception both lead to null.
 */
fun parseNgSkinTheme(resource: Resources): HomeTheme? {
    try {
        val remoteThemeJson = PackConfig.getString("skin_theme", resource.getString(R.string.skin_theme))
        themeDebug("parse NG SKIN:$remoteThemeJson")
        if (remoteThemeJson != null && remoteThemeJson.isNotEmpty()){
            return JSON.parseObject(remoteThemeJson,HomeTheme::class.java)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Reads tabpage_card_alpha.json from assets and maps tab names to (light, dark) alpha pairs, each
 * defaulting to 100 when its key is absent. On a missing file or bad JSON the error is logged and
 * the map is returned with whatever entries were added before the failure.
 */
fun Context.parseTabsAlpha(): HashMap<String, Pair<Int, Int>> {
    val ret = hashMapOf<String, Pair<Int, Int>>()
    try {
        val jsonString = assets
            .open("tabpage_card_alpha.json").bufferedReader()
            .use { it.readText() }
        themeDebug("parseTabsAlpha: $jsonString")
        if (jsonString.isNotEmpty()) {
            val jsonObj = JSONObject(jsonString)
            var alpha: Int
            var darkAlpha: Int
            var tempObj: JSONObject?
            // family device page
            if (jsonObj.has("home")) {
                // getJSONObject throws if the value is not an object, and the outer catch then
                // handles it.
                tempObj = jsonObj.getJSONObject("home")
                if (null != tempObj) {
                    alpha = if (tempObj.has("lightAlpha")) tempObj.getInt("lightAlpha") else 100
                    darkAlpha = if (tempObj.has("darkAlpha")) tempObj.getInt("darkAlpha") else 100
                    ret["thing_device"] = Pair((alpha), (darkAlpha))
                }
            }
            // whole house device page
            if (jsonObj.has("diyhome")) {
                tempObj = jsonObj.getJSONObject("diyhome")
                if (null != tempObj) {
                    alpha = if (tempObj.has("lightAlpha")) tempObj.getInt("lightAlpha") else 100
                    darkAlpha = if (tempObj.has("darkAlpha")) tempObj.getInt("darkAlpha") else 100
                    if (serviceOf<AbsWholeHouseService>()?.isSupportWholeHouse() == true)
                        ret["thing_device"] = Pair((alpha), (darkAlpha))
                }
            } else if (serviceOf<AbsWholeHouseService>()?.isSupportWholeHouse() == true) {
                ret.remove("thing_device")
            }
            // room page
            if (jsonObj.has("room")) {
                tempObj = jsonObj.getJSONObject("room")
                if (null != tempObj) {
                    alpha = if (tempObj.has("lightAlpha")) tempObj.getInt("lightAlpha") else 100
                    darkAlpha = if (tempObj.has("darkAlpha")) tempObj.getInt("darkAlpha") else 100
                    ret["thing_diy_room"] = Pair((alpha), (darkAlpha))
                }
            }
            // scene page
            if (jsonObj.has("scene")) {
                tempObj = jsonObj.getJSONObject("scene")
                if (null != tempObj) {
                    alpha = if (tempObj.has("lightAlpha")) tempObj.getInt("lightAlpha") else 100
                    darkAlpha = if (tempObj.has("darkAlpha")) tempObj.getInt("darkAlpha") else 100
                    ret["thing_scene"] = Pair((alpha), (darkAlpha))
                }
            }
            // smart page
            if (jsonObj.has("smart")) {
                tempObj = jsonObj.getJSONObject("smart")
                if (null != tempObj) {
                    alpha = if (tempObj.has("lightAlpha")) tempObj.getInt("lightAlpha") else 100
                    darkAlpha = if (tempObj.has("darkAlpha")) tempObj.getInt("darkAlpha") else 100
                    ret["thing_smart_tab"] = Pair((alpha), (darkAlpha))
                }
            }
            // userCenter page
            if (jsonObj.has("userCenter")) {
                tempObj = jsonObj.getJSONObject("userCenter")
                if (null != tempObj) {
                    alpha = if (tempObj.has("lightAlpha")) tempObj.getInt("lightAlpha") else 100
                    darkAlpha = if (tempObj.has("darkAlpha")) tempObj.getInt("darkAlpha") else 100
                    ret["thing_personal"] = Pair((alpha), (darkAlpha))
                }
            }
            // light scene page
            if (jsonObj.has("lightScene")) {
                tempObj = jsonObj.getJSONObject("lightScene")
                if (null != tempObj) {
                    alpha = if (tempObj.has("lightAlpha")) tempObj.getInt("lightAlpha") else 100
                    darkAlpha = if (tempObj.has("darkAlpha")) tempObj.getInt("darkAlpha") else 100
                    ret["thing_scene_light"] = Pair((alpha), (darkAlpha))
                }
            }
        }
        themeDebug("parseTabsAlpha:map: $ret")
    } catch (e: Exception) {
        LogUtil.error("parseTabsAlpha", "getTabList error: $e")
    }
    return ret
}
