package com.calverex.smart.ai.markdown.plugin

import io.noties.markwon.MarkwonPlugin

/**
 * 链接识别: turns web addresses, mail addresses and phone numbers in an answer's text into links
 * (markwon's linkify module, under the name the answer renderers call).
 */
object LinkifyPlugin {

    @JvmStatic
    fun create(): MarkwonPlugin = io.noties.markwon.linkify.LinkifyPlugin.create()
}
