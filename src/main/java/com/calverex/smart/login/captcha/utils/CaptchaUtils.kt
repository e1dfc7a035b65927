/*
 * Supplies device details for captcha requests. OS version, model and the debug flag are captured
 * once, when the object is first initialised. The emoji hash is fetched lazily and cached both in
 * memory and in preferences. A heuristic emulator check compares Build fields against known
 * emulator markers.
 */
package com.calverex.smart.login.captcha.utils

import android.os.Build
import com.calverex.smart.api.SmartInitializer

object CaptchaUtils {
    private val osVersion: String = Build.VERSION.RELEASE.toString()
    private val deviceModel: String = Build.MODEL.toString()
    private val smartInitialized: Boolean = SmartInitializer.debugEnabled
    /**
     * An empty string means the hash has not been loaded yet.
     */
    private var emojiHash: String = ""

    @get:JvmName("getEmojiHash2")
    val emojiHash2: String
        get() {
            // The lookup order is memory, then SpUtils, then a fresh EmojiUtils computation, which
            // is saved back. If the computed hash is empty, this whole chain runs again on the
            // next access.
            if (emojiHash.isEmpty()) {
                emojiHash = SpUtils.getEmojiHash()
                if (emojiHash.isEmpty()) {
                    val hash = EmojiUtils.getEmojiHash()
                    emojiHash = hash
                    SpUtils.setEmojiHash(hash)
                }
            }
            return emojiHash
        }

    /**
     * The JVM names keep these getters callable from Java under fixed names.
     */
    @JvmName("getOsVersion")
    fun getOsVersion(): String = osVersion

    @JvmName("getSmartInitialized")
    fun getSmartInitialized(): Boolean = smartInitialized

    /**
     * Simple check whether the current environment is an emulator.
     */
    @Suppress("DEPRECATION")
    fun isEmulator(): Boolean {
        val fingerprint = Build.FINGERPRINT
        // Returns true as soon as any single marker matches. Generic brand counts only when the
        // device name is also generic.
        return fingerprint.startsWith("generic")
            || fingerprint.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || "google_sdk" == Build.PRODUCT
    }
}
