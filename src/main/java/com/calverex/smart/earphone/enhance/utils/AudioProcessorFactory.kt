/*
 * Initializes the audio processor manager with the application once, when the object is first
 * accessed, then configures logging.
 */
package com.calverex.smart.earphone.enhance.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.audioprocess.ThingAudioProcessorManager
import com.calverex.smart.avlogger.ThingAvLoggerManager

object AudioProcessorFactory {
    private val debugEnabled: Boolean = false

    init {
        // 确保只在首次访问工厂时执行一次初始化
        ThingAudioProcessorManager.init(MicroContext.getApplication())
        // 根据日志开关设置日志环境
        setupLogger()
    }

    fun setupLogger() {
        // debugEnabled is a constant false, so this returns at once and sets up no logger init,
        // file dump or report.
        if (!debugEnabled) return
        ThingAvLoggerManager.init()
        ThingAvLoggerManager.getInstance().enableDebug(debugEnabled)
        ThingAvLoggerManager.getInstance().enableLogReport(debugEnabled)
        ThingAvLoggerManager.getInstance().setFileDumpFolder(getLocalAudioDir().absolutePath)
        ThingAvLoggerManager.getInstance().enableFileDump(debugEnabled)
    }
}
