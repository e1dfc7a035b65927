package com.calverex.smart.homepage.light

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.ui.AbsHomeUIItemFilter
import com.calverex.smart.device.list.dp.DpControllerProvider
import com.calverex.smart.device.list.filter.HomeUIItemFilterImpl
import com.calverex.smart.device.list.impl.DelegateProviderImpl
import com.calverex.smart.device.list.initializer.RoomDataProvider
import com.calverex.smart.homepage.light.device.LightDevListDelegateProvider
import com.calverex.smart.homepage.light.device.LightDpControllerProvider
import com.calverex.smart.homepage.light.device.LightHomeUIItemFilter
import com.calverex.smart.homepage.light.home.LightRoomDataProvider

fun runLightLogics(builder: DeviceListConfig.Builder) {
    applyLightConfig(builder)
}

fun restoreDefaultLogics(builder: DeviceListConfig.Builder) {
    applyDefaultConfig(builder)
}

/**
 * Swaps in the light room, delegate, dp and filter providers on the given builder.
 */
private fun applyLightConfig(builder: DeviceListConfig.Builder) {
    try {
        L.e("LightDevicePipeLine", "LightDeviceListLogics runEx")

        builder.setMockRoomProvider(LightRoomDataProvider())
        builder.setDelegateProvider(LightDevListDelegateProvider())
        // The original provider is wrapped rather than replaced, and only when one is set, so a
        // builder without a dp controller is left as it is.
        val originalDpProvider = builder.config.dpControllerProvider
        if (originalDpProvider != null) {
            builder.setDpController(
                    LightDpControllerProvider.wrap(originalDpProvider)
            )
        }

        // Chain the light-specific item filter
        val homeUIItemFilter = builder.config.homeUIItemFilter
        // Chaining needs the AbsHomeUIItemFilter API; a filter of any other type is left
        // unchanged.
        if (homeUIItemFilter is AbsHomeUIItemFilter) {
            homeUIItemFilter.chainFilter(LightHomeUIItemFilter())
        }
    } catch (e: Exception) {
        // Any failure leaves the builder partly configured, since earlier setters are not rolled
        // back.
        e.printStackTrace()
    }
}

private fun applyDefaultConfig(builder: DeviceListConfig.Builder) {
    try {
        L.e(
                "LightDevicePipeLine",
                "LightDeviceListLogics restoreEx"
        )

        builder.setMockRoomProvider(RoomDataProvider())
        builder.setDelegateProvider(DelegateProviderImpl())
        // Unlike the light path, a fresh default dp controller is set here whether or not one was
        // configured before.
        builder.setDpController(DpControllerProvider())

        // Restore default HomeUIItemFilter
        val homeUIItemFilter = builder.config.homeUIItemFilter
        // This chains the default filter onto the current one instead of removing the light
        // filter.
        if (homeUIItemFilter is AbsHomeUIItemFilter) {
            homeUIItemFilter.chainFilter(HomeUIItemFilterImpl())
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
