/*
 * A login pipeline task that turns language debug mode on when the launcher reports debug and the
 * service has debug enabled.
 */
package com.calverex.smart.language.debug.tool

import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask

class LoginPipelineForDebugTool : AbsPipelineTask() {

    override fun run() {
        if (LauncherApplicationAgent.getInstance().isDebug()) {
            if (LangDebugTool.isDebugMode()) {
                LangDebugTool.enableDebugMode()
            }
        }
    }
}
