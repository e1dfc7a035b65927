package com.tuya.tuya_smart_entry.bean

/**
 * The remote config "flutter:flutterPageBuilder" / "flutterPageBuilder": per platform, whether the
 * Flutter page builder is closed (0 open, any other value closed; absent when the config sets none).
 */
class FlutterPBDowngradeConfigBean(
        var android: PlatformConfig? = null
) {
    class PlatformConfig(
            var close: Int? = null
    )
}
