/*
 * A startup pipeline step that initializes the language debug tool with the application only when
 * the launcher agent reports debug.
 */
package com.calverex.smart.language.debug.tool

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.api.start.LauncherApplicationAgent

class LanguageDebugToolPipeline : AbstractPipeLineRunnable(){
    override fun run() {
        if (LauncherApplicationAgent.getInstance().isDebug()) {
            LangDebugTool.init(MicroContext.getApplication())
        }
    }
}
