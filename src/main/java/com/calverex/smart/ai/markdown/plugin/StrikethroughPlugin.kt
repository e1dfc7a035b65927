package com.calverex.smart.ai.markdown.plugin

import io.noties.markwon.MarkwonPlugin

/** 删除线: `~~text~~` in an answer is struck through (markwon's strikethrough extension). */
object StrikethroughPlugin {

    @JvmStatic
    fun create(): MarkwonPlugin = io.noties.markwon.ext.strikethrough.StrikethroughPlugin.create()
}
