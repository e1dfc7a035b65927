package com.calverex.smart.earphone.enhance.manager.processor

import android.net.Uri

/**
 * Returns true while FileImportProcessor reports an import in progress.
 */
internal suspend fun importingFilterJob(uri: Uri): Boolean {
    return FileImportProcessor.isImporting()
}
