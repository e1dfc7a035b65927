/*
 * Works out whether the DIY-home feature is available and stores its user-level settings.
 * Availability comes from PackConfig build config, plus a gray check on the whole-house service.
 * Paid state, home user, room page, card limit, device limits, card style and goods URL are stored
 * through PreferencesUtil. The red dot uses a separate ThingSecurityPreferenceGlobalUtil flag.
 * Both shouldShowRedDot and markRedDotShown are gated on canUseDiyHome. Map and JSON values are
 * stored as strings and parsed back on read.
 */
package com.calverex.smart.personal.core

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.thingpackconfig.PackConfig
import org.json.JSONObject

class PersonalDiyHomeCoreImpl {
    fun canUseDiyHome(): Boolean {
        // When the whole-house service reports the room-group gray switch as on, DIY home is off
        // whatever PackConfig says. A missing service gives null, so the check falls through to
        // the config.
        if (serviceOf(AbsWholeHouseService::class)?.isGrayDiyHomeOpenRoomGroup() == true) {
            return false
        }
        // Both conditions must hold: open_diyHome is true and diyHomeMode is exactly "1" or "2".
        // For example, the default mode "" or a mode of "3" returns false even when open_diyHome
        // is true.
        return PackConfig.getBoolean("open_diyHome", false) && PackConfig.getString("diyHomeMode", "") in listOf(
            "1",
            "2"
        )
    }

    fun shouldShowRedDot(): Boolean {
        if (!canUseDiyHome()) {
            return false
        }
        // The stored flag records that the dot has been shown, so the dot appears only until that
        // flag is set to true.
        return !ThingSecurityPreferenceGlobalUtil.getBoolean("diyHomeRedDotShow")
    }

    fun setAddDeviceToHome(isAddDeviceToHome: Boolean) {
        PreferencesUtil.set("diyHome_add_device_to_home", isAddDeviceToHome)
    }

    fun setPaid(isPaid: Boolean) {
        PreferencesUtil.set("diyHome_is_paid", isPaid)
    }

    fun isPaid(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_is_paid", false)
    }

    fun setHomeUser(isHomeUser: Boolean) {
        PreferencesUtil.set("diyHome_home_user", isHomeUser)
    }

    fun setHomeDeviceManageGray(isGray: Boolean) {
        // 仅在尚未置灰时写入
        if (!isHomeDeviceManageGray()) {
            PreferencesUtil.set("diyHome_home_device_manage_gray", isGray)
        }
    }

    fun isHomeDeviceManageGray(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_home_device_manage_gray", false)
    }

    fun setRoomPage(isopen: Boolean) {
        PreferencesUtil.set("diyHome_room_page", isopen)
    }

    fun setRoomLightShortcut(isLightShortcut: Boolean) {
        PreferencesUtil.set("diyHome_room_light_shortcut", isLightShortcut)
    }

    fun isDiyHomeOpen(): Boolean {
        // Unlike canUseDiyHome, this reads only the PackConfig switch and ignores diyHomeMode and
        // the gray check. It also does not reflect the keys written by setDiyHomeOpen.
        return PackConfig.getBoolean("open_diyHome", false)
    }

    fun setDiyHomeOpen(isOpen: Boolean) {
        // Stores the inverse under two force-close keys, so opening writes false to both. Readers
        // of either key must treat true as closed.
        PreferencesUtil.set("home_diy_home_force_close", !isOpen)
        PreferencesUtil.set("home_diy_home_force_close_new", !isOpen)
    }

    fun setWholeHomeCardLimit(limit: Int) {
        PreferencesUtil.set("diyHome_whole_home_card_limit", limit)
    }

    fun getWholeHomeCardLimit(): Int {
        // 默认200
        return PreferencesUtil.getInt("diyHome_whole_home_card_limit", 200)
    }

    fun setDeviceLimit(limit: Map<String, String>) {
        // The map is serialized to JSON text with fastjson, for example {"a":"1"}, and
        // getDeviceLimit parses it back.
        PreferencesUtil.set("diyHome_device_limit", JSON.toJSON(limit).toString())
    }

    fun getDeviceLimit(): Map<String, String>? {
        return PreferencesUtil.getString("diyHome_device_limit", null)?.let {
            // Returns null when nothing was stored. The cast checks only that the parsed result is
            // a Map, not the types of its entries.
            JSON.parseObject(it, Map::class.java) as? Map<String, String>
        }
    }

    fun setWholeHomeSupportCardStyle(supportCardStyle: String) {
        PreferencesUtil.set("diyHome_whole_home_support_card_style", supportCardStyle)
    }

    fun getWholeHomeSupportCardStyle(): JSONObject? {
        return PreferencesUtil.getString(
            "diyHome_whole_home_support_card_style",
            null
        )?.takeIf { it.isNotEmpty() }?.let {
            // An empty stored string is treated like a missing one. Malformed JSON is logged and
            // yields null instead of throwing.
            try {
                JSONObject(it)
            } catch (e: Exception) {
                L.e("DiyUtils", "getWholeHomeSupportCardStyle parse error: ${e.message}")
                null
            }
        }
    }

    fun setProGoodsUrl(url: String) {
        PreferencesUtil.set("diyHome_pro_goods_url", url)
    }

    fun getProGoodsUrl(): String {
        // Returns an empty string, not null, when no URL was stored.
        return PreferencesUtil.getString("diyHome_pro_goods_url", "")
    }

    fun markRedDotShown() {
        // Does nothing while DIY home is unavailable, so the dot stays unmarked and can still
        // appear once the feature becomes usable.
        if (!canUseDiyHome()) {
            return
        }
        ThingSecurityPreferenceGlobalUtil.set("diyHomeRedDotShow", true)
    }
}
