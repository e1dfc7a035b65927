/*
 * Converts a Matter basic-information trait into a BaseDeviceControl.MatterNodeInfo, replacing
 * each null attribute with 0u or an empty string and always leaving the last field null.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.matter.standard.BasicInformation
import com.google.home.matter.standard.BridgedDeviceBasicInformation

internal val MatterNodeInfoSetting = { it: Any ->
    when (it) {
        is BridgedDeviceBasicInformation -> {
            // Bridged devices get no P() read here, so their second field is fixed at 0u.
            BaseDeviceControl.MatterNodeInfo(
                it.z()?.toUInt() ?: 0u,
                0u,
                it.a0() ?: "",
                it.I0() ?: "",
                it.v() ?: 0u,
                it.Y() ?: "",
                null
            )
        }

        is BasicInformation -> {
            BaseDeviceControl.MatterNodeInfo(
                it.z()?.toUInt() ?: 0u,
                it.P()?.toUInt() ?: 0u,
                it.a0() ?: "",
                it.I0() ?: "",
                it.v() ?: 0u,
                it.Y() ?: "",
                null
            )
        }

        else -> {
            // Any other input yields an all-default record instead of failing.
            BaseDeviceControl.MatterNodeInfo(
                0u,
                0u,
                "",
                "",
                0u,
                "",
                null
            )
        }

    }
}
