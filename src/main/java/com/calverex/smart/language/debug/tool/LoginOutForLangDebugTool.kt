/*
 * A logout pipeline task that logs a marker and switches language debug mode off.
 */
package com.calverex.smart.language.debug.tool

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask

class LoginOutForLangDebugTool : AbsPipelineTask() {
    override fun run() {
        L.i("LangDebugTool", "=====LoginOutForLangDebugTool=====")
        LangDebugTool.disableDebugMode()
    }
}
