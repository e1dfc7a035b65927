package com.calverex.smart.ai.markdown.plugin.html

import io.noties.markwon.MarkwonPlugin

/** HTML tags in an answer (`<b>`, `<br>`, `<a>` ...) are rendered (markwon's html module). */
object HtmlPlugin {

    @JvmStatic
    fun create(): MarkwonPlugin = io.noties.markwon.html.HtmlPlugin.create()
}
