/*
 * Maps a CSS @font-face format name to the MIME type for the served response; unknown names fall
 * back to font/ttf, e.g. "woff2" gives font/woff2.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

@Retention(AnnotationRetention.SOURCE)
annotation class FontFormat {
    companion object {
        fun toMimeType(format: String): String {
            return when (format) {
                "truetype" -> return "font/ttf"
                "opentype" -> return "font/otf"
                "woff" -> return "font/woff"
                "woff2" -> return "font/woff2"
                "svg" -> return "image/svg+xml"
                else -> "font/ttf"
            }
        }
    }
}
