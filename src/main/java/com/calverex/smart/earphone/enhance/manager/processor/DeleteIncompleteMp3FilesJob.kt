/*
 * Suspend wrapper that hands incomplete MP3 cleanup to FileImportProcessor.
 */
package com.calverex.smart.earphone.enhance.manager.processor

internal suspend fun deleteIncompleteMp3FilesJob() {
    FileImportProcessor.deleteIncompleteMp3FilesAsync()
}
