/*
 * Shared helpers for the home theme code: service lookup through MicroContext by class name, the
 * skin cache folder, file suffix parsing, checking a theme's start and end dates, and a remote
 * flag that decides whether skin config is intercepted.
 */
package com.calverex.smart.home.theme.api

import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.base.utils.ThingPathUtils
import com.calverex.smart.thingtangramapi.TangramApiService
import java.io.File
import java.text.SimpleDateFormat
import kotlin.reflect.KClass

/**
 * Looks the service up by the class's qualified name.
 */
fun <T : Any> getService(clz: KClass<T>): T? = MicroContext.getService(clz.qualifiedName)

fun getSkinDirectory(): File = ThingPathUtils.getExternalCacheDirectory(
    MicroContext.getApplication(),
    "skin"
)

/**
 * Returns the lowercase text after the last dot, for example "a.PNG" gives "png"; "abc" and "a."
 * both give null.
 */
fun String.getSuffix(): String? {
    val index = this.lastIndexOf(".")
    return if (index == -1 || index == this.length - 1) null
    else this.substring(index + 1).lowercase()
}

/**
 * True when both values are "INFINITE", or when both parse as yyyyMMdd, end is later than start,
 * and now lies in the inclusive range. The end date parses to its local midnight, so the end day
 * itself counts only at that instant. A mix of "INFINITE" and a date fails to parse and gives
 * false.
 */
fun String?.isHomeThemeEnabled(end: String?): Boolean {
    if (TextUtils.isEmpty(this) || TextUtils.isEmpty(end)) return false
    if ("INFINITE" == this && "INFINITE" == end) return true
    return try {
            val format = SimpleDateFormat("yyyyMMdd")
            val start = format.parse(this!!)?.time ?: -1L
            val endTime = format.parse(end!!)?.time ?: -1L
            val now = System.currentTimeMillis()
            endTime > start && now in start..endTime

    } catch (ex: Exception) {
        ex.printStackTrace()
        return false
    }
}

fun isOldContainer(): Boolean {
    // Reads the LegacyContainer boolean under HomeBase:HomeSkin; a missing service or path yields
    // false.
    val panelSkinRelativeEnabled =
        getService(TangramApiService::class)?.path("HomeBase:HomeSkin")
            ?.valueBoolean("LegacyContainer", false) ?: false
    return panelSkinRelativeEnabled
}

fun shouldInterceptSkinConfig(): Boolean {
    return isOldContainer()
}

/** Logs a step of the home theme's work under the tag HomeTheme. */
fun themeDebug(msg: String) {
    LogUtil.debug("HomeTheme", msg)
}
