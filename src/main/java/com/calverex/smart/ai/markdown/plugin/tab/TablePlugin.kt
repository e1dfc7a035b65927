package com.calverex.smart.ai.markdown.plugin.tab

import android.content.Context
import io.noties.markwon.MarkwonPlugin

/** 表格: GitHub tables in an answer are drawn inside the text (markwon's tables extension). */
object TablePlugin {

    @JvmStatic
    fun create(context: Context): MarkwonPlugin = io.noties.markwon.ext.tables.TablePlugin.create(context)
}
