package com.calverex.smart.ai.markdown.plugin.tasklist

import android.content.Context
import io.noties.markwon.MarkwonPlugin

/** 任务列表: `- [ ]` and `- [x]` items show as check boxes in the context's colours (markwon's tasklist extension). */
object TaskListPlugin {

    @JvmStatic
    fun create(context: Context): MarkwonPlugin = io.noties.markwon.ext.tasklist.TaskListPlugin.create(context)
}
