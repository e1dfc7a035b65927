/*
 * Tracks whether a widget identified by a list of URIs may be shown, keyed by a hashed string
 * built from those URIs. The state lives in two places, an in-memory map and secure user
 * preferences, and isEnabled checks the map before the preferences.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil

object GZLMiniWidgetRemoveManager {
    private val onceShow: MutableMap<String, Boolean> by lazy {
        mutableMapOf()
    }

    /**
     * Only host and path count, so scheme and query are ignored; the parts are joined with ", "
     * and MD5-hashed behind a fixed prefix.
     */
    private fun getHiddenKey(key: List<String>): String {
        val hiddenKeyOrigin = key.map {
            val uri = Uri.parse(it)
            uri.host + uri.path
        }.joinToString { it }
        return "MMKV_WIDGET_REMOVE_MODE_KEY_" + MD5Utils.md5(hiddenKeyOrigin)
    }

    fun isEnabled(key: List<String>): Boolean {
        if(key.isEmpty()){
            return true
        }
        // A value in memory wins; when none is stored anywhere, the default is true.
        return onceShow[getHiddenKey(key)] ?: ThingSecurityUserSharePreferenceUtil.getBoolean(
            getHiddenKey(
                key
            ), true
        )
    }

    fun updateRemoveState(mode: Int, key: List<String>) {
        if (key.isEmpty()) {
            return
        }
        // Mode 0 disables only for this process and clears the stored value, so it is enabled
        // after a restart. Mode 1 disables persistently. Any other mode is ignored.
        when (mode) {
            0 -> {
                onceShow[getHiddenKey(key)] = false
                ThingSecurityUserSharePreferenceUtil.remove(getHiddenKey(key))
            }

            1 -> {
                ThingSecurityUserSharePreferenceUtil.set(getHiddenKey(key), false)
            }
        }
    }
}
