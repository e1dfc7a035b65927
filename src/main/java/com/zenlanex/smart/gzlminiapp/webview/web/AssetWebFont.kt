/*
 * Serves a font bundled in the app's assets: the shared AssetFontLocator opens the asset the font
 * names and labels it with the MIME type of its format.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.content.Context
import android.webkit.WebResourceResponse

class AssetWebFont internal constructor(
    name: String, format: String, weight: Int?, val assetName: String
) : CustomWebFont(name, format, weight, AssetFontLocator) {
    object AssetFontLocator : CustomWebFont.FontLocator {
        override fun load(font: CustomWebFont, context: Context): WebResourceResponse? {
            // Gives null for fonts of other subclasses, and also when opening the asset throws, so
            // a missing asset yields no response.
            val assetFont = font as? AssetWebFont ?: return null
            return try {
                WebResourceResponse(
                    FontFormat.toMimeType(font.format), "UTF-8", context.assets.open(assetFont.assetName)
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
