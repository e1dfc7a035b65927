/*
 * Lets a WebView use bundled fonts. injectFontStyles adds @font-face rules whose URLs end in each
 * font's tag, isFontRequest recognizes those URLs, and interceptRequest serves the font whose tag
 * equals the last path segment. Both sides read the same lazily built tag map, so a tag in a URL
 * resolves only if that exact tag is in the map.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView

class CustomWebFontsProvider(private val context: Context) {

    /**
     * A later font with the same tag replaces an earlier one.
     */
    private val customWebFonts: Map<String, CustomWebFont> by lazy {
        buildMap {
            defaultFonts().forEach { put(it.tag, it) }
        }
    }

    private fun defaultFonts(): List<CustomWebFont> = listOf(
        AssetWebFont("Manrope", "truetype", 400, "Manrope-Regular.ttf"),
        AssetWebFont("Manrope", "truetype", 500, "Manrope-Medium.ttf"),
        AssetWebFont("Manrope", "truetype", 700, "Manrope-Bold.ttf")
    )

    fun interceptRequest(uri: Uri): WebResourceResponse? {
        // E.g. ".../font/Manrope-700" gives "Manrope-700", which maps to the bold asset; an
        // unknown tag gives null.
        val tag = uri.lastPathSegment
        if (tag != null) {
            val font = customWebFonts[tag]
            return font?.locator?.load(font, context)
        }
        return null
    }

    fun isFontRequest(uri: Uri): Boolean {
        val segments = uri.pathSegments
        // Checks only the scheme, host and first segment; an unknown tag is left for
        // interceptRequest to reject.
        return uri.scheme == "https" && uri.host == "webfonts.example" && segments?.getOrNull(0) == "font"
    }

    fun injectFontStyles(webView: WebView) {
        val fontFaceStyle = buildString {
            customWebFonts.values.forEach {
                if (it.weight != null) {
                    // Weight is emitted so each face matches its CSS font-weight; all rules are
                    // joined on one line.
                    append("@font-face {font-family: '${it.name}'; src: url('https://webfonts.example/font/${it.tag}') format('${it.format}'); font-weight: ${it.weight};}")
                } else {
                    append("@font-face {font-family: '${it.name}'; src: url('https://webfonts.example/font/${it.tag}') format('${it.format}');}")
                }
            }

        }
        webView.evaluateJavascript(
            """
            var style = document.createElement('style');
            style.id = "custom_fonts";
            style.innerHTML = "$fontFaceStyle";
            document.head.appendChild(style);
        """.trimIndent(), null
        )
    }
}
