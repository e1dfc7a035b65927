/*
 * Deletes the import temp files using the application obtained from MicroContext, on the caller's
 * dispatcher.
 */
package com.calverex.smart.earphone.enhance.manager.processor

import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.common.util.AudioFileUtils

internal suspend fun deleteImportTempFilesJob() {
    val app = MicroContext.getApplication()
    AudioFileUtils.instance.deleteImportTempFiles(app)
}
