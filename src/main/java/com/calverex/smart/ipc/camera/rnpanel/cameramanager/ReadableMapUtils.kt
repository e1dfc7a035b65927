@file:JvmName("ReadableMapUtils")

package com.calverex.smart.ipc.camera.rnpanel.cameramanager

import com.facebook.react.bridge.ReadableMap

/**
 * Safely retrieves a boolean value from the ReadableMap
 * If the key doesn't exist or the value cannot be converted, returns the defaultValue parameter
 */
fun ReadableMap?.getBoolean(name: String?, defaultValue: Boolean = false): Boolean {
    if (name == null) {
        return defaultValue
    }

    if (this?.hasKey(name) == true) {
        try {
            return this.getBoolean(name)
        } catch (e: Exception) {
            e.printStackTrace()
            // If conversion fails, return the default value
            return defaultValue
        }
    }
    // If the key doesn't exist, return the default value
    return defaultValue
}

/**
 * Returns 0.0 for a null name, a missing key or a value that fails to convert, so callers cannot
 * tell a stored zero from an absent key.
 */
fun ReadableMap?.getDouble(name: String?): Double {
    if (name == null) {
        return 0.0
    }

    if (this?.hasKey(name) == true) {
        try {
            return this.getDouble(name)
        } catch (e: Exception) {
            e.printStackTrace()
            // If conversion fails, return the default value
            return 0.0
        }
    }
    // If the key doesn't exist, return the default value
    return 0.0
}

/**
 * Unlike the other getters, a null name, missing key or failed conversion yields an empty string
 * rather than null; null comes back only when getString on the map itself returns it.
 */
fun ReadableMap?.getString(name: String?): String? {
    if (name == null) {
        return ""
    }

    if (this?.hasKey(name) == true) {
        try {
            return this.getString(name)
        } catch (e: Exception) {
            e.printStackTrace()
            // If conversion fails, return the default value
            return ""
        }
    }
    // If the key doesn't exist, return the default value
    return ""
}

/**
 * JvmOverloads gives Java callers a two-argument form that falls back to 0.
 */
@JvmOverloads
fun ReadableMap?.getInt(name: String?, defaultValue: Int = 0): Int {
    if (name == null) {
        return defaultValue
    }
    // A null receiver makes the safe call yield null, which fails the true check and falls through
    // to the default.
    if (this?.hasKey(name) == true) {
        try {
            return this.getInt(name)
        } catch (e: Exception) {
            e.printStackTrace()
            // If conversion fails, return the default value
            return defaultValue
        }
    }
    // If the key doesn't exist, return the default value
    return defaultValue
}
