/*
 * Pairs getters of the DIY home's state with setters that change it, plus refreshDiyHomeData; no
 * method here takes a listener or a callback.
 */
package com.calverex.smart.personal.core.api

import org.json.JSONObject

/**
 * The DIY home switches and limits as the personal core hands them to its callers.
 */
interface IPersonalDiyHomeCore {
    fun isDiyHomeOneEnabled(): Boolean
    fun isDiyHomeTwoEnabled(): Boolean
    fun isDiyHomeThreeEnabled(): Boolean
    fun isDiyHomeFourEnabled(): Boolean
    fun getDiyHomeLimits(): Map<String, String>?
    fun getDiyHomeCount(): Int
    fun getDiyHomeJson(): JSONObject?
    fun isDiyHomeFeatureEnabled(): Boolean
    fun getDiyHomeTitle(): String
    fun setDiyHomeOpen(isOpen: Boolean)
    fun setDiyHomeUrl(url: String)
    /**
     * Limits come in two forms, a string map and a single Int, and getDiyHomeLimits may return
     * null.
     */
    fun setDiyHomeLimits(limit: MutableMap<String, String>)
    fun setDiyHomeLimit(limit: Int)
    fun setSupportCardStyle(supportCardStyle: String)
    fun setAddDeviceToHome(isAddDeviceToHome: Boolean)
    fun setLightShortcut(isLightShortcut: Boolean)
    fun setOpenEnabled(isOpen: Boolean)
    fun setHomeUser(isHomeUser: Boolean)
    fun setPaid(isPaid: Boolean)
    fun refreshDiyHomeData()
    fun setGrayEnabled(isGray: Boolean)
}
