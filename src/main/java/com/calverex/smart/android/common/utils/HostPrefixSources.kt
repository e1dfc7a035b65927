package com.calverex.smart.android.common.utils

/**
 * The device hotspots' name prefixes that a debuggable build also matches when it looks for a
 * device in AP mode (missing in the first commit; written from its caller, the activator kit's
 * GlobalKt): the stock hotspot name that the pairing pages show when no product or pack config
 * names one ("SmartLife-XXXX").
 */
object HostPrefixSources {

    @JvmStatic
    fun getBuildHotspots(): List<String> = listOf("SmartLife-")
}
