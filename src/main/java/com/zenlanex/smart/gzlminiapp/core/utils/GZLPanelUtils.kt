/*
 * Checks for a device-type value of 3, either read from a Bundle or combined with a group
 * membership lookup through GZLWrapper.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object GZLPanelUtils {

    @JvmStatic
    fun isDevTypeInBundle(bundle: Bundle): Boolean {
        // An absent key returns false directly rather than comparing the default that getInt would
        // return.
        if (!bundle.containsKey("devType")) {
            return false
        }
        return 3 == bundle.getInt("devType")
    }

    @JvmStatic
    fun isGroupDeviceInfo(deviceId: String?, groupId: Long?, devType: Int?): Boolean {
        return GZLWrapper.isDeviceInGroup(deviceId, groupId) && devType == 3
    }
}
