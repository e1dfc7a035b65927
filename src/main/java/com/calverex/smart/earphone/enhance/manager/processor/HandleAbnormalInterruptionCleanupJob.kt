/*
 * Clears all import temp files after an abnormal interruption. The work is switched onto the IO
 * dispatcher, so the file deletion stays off the caller's thread.
 */
package com.calverex.smart.earphone.enhance.manager.processor

import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.common.util.AudioFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleAbnormalInterruptionCleanupJob() {
    withContext(Dispatchers.IO) {
        // 清理所有临时文件
        val app = MicroContext.getApplication()
        AudioFileUtils.instance.deleteImportTempFiles(app)
    }
}
