/*
 * Describes a web font by family name, CSS format and optional weight, and hands the loading of
 * its bytes to a FontLocator.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.content.Context
import android.webkit.WebResourceResponse

abstract class CustomWebFont internal constructor(
    val name: String,
    val format: String,
    val weight: Int?,
    val locator: FontLocator
) {
    interface FontLocator {
        fun load(font: CustomWebFont, context: Context): WebResourceResponse?
    }

    /**
     * Key shared by the lookup map and the font URL, e.g. "Manrope" with weight 500 gives
     * "Manrope-500"; without a weight it is the bare name.
     */
    val tag: String by lazy {
        if (weight != null) {
            "$name-$weight"
        } else {
            name
        }
    }
}
