/*
 * Deletes import temp files after an interrupted import, running on the caller's dispatcher
 * without switching to IO.
 */
package com.calverex.smart.earphone.enhance.manager.processor

import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.common.util.AudioFileUtils

internal suspend fun interruptImportCleanupJob() {
    val app = MicroContext.getApplication()
    AudioFileUtils.instance.deleteImportTempFiles(app)
}
