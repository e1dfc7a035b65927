package com.calverex.smart.activator.ui.kit.utils

import android.content.Context

/**
 * Reads a text file of the app's assets (missing in the first commit; written from its caller,
 * GlobalKt's AP list): [StringAsset.value] is the file's text, or null when the app ships no such
 * file or it can't be read.
 */
object AssetsUtils {

    class StringAsset(val value: String?)

    @JvmStatic
    fun loadStringAssets(context: Context, name: String): StringAsset {
        val text = try {
            context.assets.open(name).bufferedReader().use { it.readText() }
        } catch (e: java.io.IOException) {
            null
        }
        return StringAsset(text)
    }
}
