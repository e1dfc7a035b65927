/*
 * Appends timing samples as "event,time" lines to a text file in the app's internal files folder,
 * and only in debug builds. Each call launches its own IO coroutine, so lines from concurrent
 * calls may land in any order. A failed write is printed and dropped.
 */
package com.calverex.smart.earphone.enhance.utils

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.stencil.app.GlobalConfig
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object InvokeTimeSaver {

    private const val FILE_NAME = "invoke_time.txt"

    fun getFileName(): String {
        return FILE_NAME
    }


    /**
     * 保存调用耗时到文件（异步处理）
     */
    fun saveInvokeTime(event: String, invokeTime: Long) {
        if (!GlobalConfig.DEBUG) return

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val rootDir = MicroContext.getApplication().filesDir
                val logFile = File(rootDir, getFileName())
                logFile.appendText("$event,$invokeTime\n")
                L.i("InvokeTimeSave", "$event,$invokeTime")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
