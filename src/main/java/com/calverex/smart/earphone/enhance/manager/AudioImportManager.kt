/*
 * Coordinates audio file imports. It waits for a file picker result and checks the chosen URIs for
 * file count and free storage. It then reports the outcome to one callback, clears the stored
 * import records and hands the URIs to FileImportProcessor. Only one pick request is served at a
 * time, because importFile cancels the previous job and notifies its callback. Cancel,
 * cancel-retry and reimport share the same IO scope, whose SupervisorJob keeps one failed
 * coroutine from cancelling the others.
 */
package com.calverex.smart.earphone.enhance.manager

import android.content.Intent
import android.net.Uri
import com.calverex.smart.ai.db.entity.FileImportStatus
import com.calverex.smart.earphone.enhance.api.listener.IAudioImportCallBack
import com.calverex.smart.earphone.enhance.common.util.FilePickerActivityTracker
import com.calverex.smart.earphone.enhance.common.util.StorageMonitor
import com.calverex.smart.earphone.enhance.common.util.result.FilePickerResult
import com.calverex.smart.earphone.enhance.manager.processor.FileImportProcessor
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

object AudioImportManager {
    // Volatile because importFile writes it on the caller's thread and the collector clears it on
    // an IO thread.
    @Volatile
    private var currentCallback: IAudioImportCallBack? = null
    @Volatile
    private var activeJob: Job? = null

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Emits exactly one result: an Error carrying the first failed check, or Success with the same
    // URIs.
    private fun handleSelectedFiles(uris: List<Uri>): Flow<FilePickerResult> = flow {
        performPreChecks(uris)?.let { (code, msg) ->
            emit(FilePickerResult.Error(code, msg))
            return@flow
        }
        emit(FilePickerResult.Success(uris))
    }

    private suspend fun performPreChecks(uris: List<Uri>): Pair<Int, String>? = withContext(Dispatchers.IO) {
        // For example, 21 URIs fail here before storage is queried, while 20 pass on to the
        // storage check.
        if (uris.size > 20) return@withContext FileImportStatus.FILE_COUNT_EXCEEDED.let { it.code to it.msg }

        val availMb = StorageMonitor.refreshAvailableMegabytes()
        // Free space is refreshed on every call; 499 MB fails and 500 MB passes.
        if (availMb < 500) return@withContext FileImportStatus.INSUFFICIENT_STORAGE.let { it.code to it.msg }

        return@withContext null
    }

    fun cancelImport(callBack: IAudioImportCallBack) {
        // Success is reported at once, before the interrupt and the clearing run in the
        // background.
        callBack.onSuccess()
        scope.launch {
            FileImportProcessor.interruptImportByErrorCode(0, "Import cancelled by user")
            try {
                FileImportDbManager().clearAll()
            } catch (e: Exception) {
                // Failure to clear the import records is ignored
            }
        }
    }

    // The callback fires only after the records are cleared, and a failed clear reaches onError
    // with code 0.
    fun cancelRetry(callBack: IAudioImportCallBack) {
        scope.launch {
            try {
                FileImportDbManager().clearAll()
                callBack.onSuccess()
            } catch (e: Exception) {
                callBack.onError(0, e.message ?: "Cancel retry failed")
            }
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FilePickerActivityTracker.handleResult(requestCode, resultCode, data)
    }

    fun importFile(callBack: IAudioImportCallBack) {
        try {
            // The old job is cancelled and its callback receives an error before the new callback
            // replaces it.
            activeJob?.cancel()
            currentCallback?.onError(0, "Operation cancelled by new request")
        } catch (e: Exception) {
            // A failed cleanup of the previous operation does not block the new request
        }

        currentCallback = callBack

        activeJob = scope.launch {
            FilePickerActivityTracker.reset()

            // flatMapLatest cancels pre-checks still running for an older result when a newer one
            // arrives, and catch turns any upstream exception into Error code 0.
            FilePickerActivityTracker.results()
                .flatMapLatest { res ->
                    when (res) {
                        is FilePickerResult.Success -> handleSelectedFiles(res.uris)
                        else -> flowOf(res)
                    }
                }
                .catch { emit(FilePickerResult.Error(0, it.message ?: "Unknown error")) }
                .onEach { result ->
                    val cb = currentCallback
                    // Nulling the callback on the first result means later emissions find no
                    // callback, so each request is answered at most once.
                    currentCallback = null
                    activeJob = null
                    when (result) {
                        is FilePickerResult.Success -> {
                            cb?.onSuccess()
                            // Launched straight in scope rather than inside activeJob, so
                            // cancelling a later request's job does not stop this import.
                            scope.launch {
                                try {
                                    FileImportDbManager().clearAll()
                                    FileImportProcessor.processImport(result.uris)
                                } catch (e: Exception) {
                                    // Success was already reported; a failed clear or import is ignored
                                }
                            }
                        }
                        is FilePickerResult.Error -> cb?.onError(result.code, result.message)
                        is FilePickerResult.Cancelled -> cb?.onSuccess()
                    }
                }
                .collect {}
        }
    }

    fun reimportFile(callBack: IAudioImportCallBack) {
        scope.launch {
            try {
                val files = FileImportDbManager().getAllFiles()
                if (files.isEmpty()) {
                    callBack.onError(0, "No files to reimport")
                    return@launch
                }

                // Records with a null or empty fileUri are skipped, and if every record is skipped
                // the caller gets its own error.
                val uris = files.mapNotNull { fileItem ->
                    if (fileItem.fileUri.isNullOrEmpty()) return@mapNotNull null
                    Uri.parse(fileItem.fileUri)
                }

                if (uris.isEmpty()) {
                    callBack.onError(0, "No valid files found to reimport")
                    return@launch
                }

                // Reimport runs the same pre-checks as a fresh pick, and handleSelectedFiles never
                // emits Cancelled.
                handleSelectedFiles(uris).onEach { result ->
                        when (result) {
                            is FilePickerResult.Success -> {
                                callBack.onSuccess()
                                scope.launch {
                                    FileImportDbManager().clearAll()
                                    FileImportProcessor.reimportFiles(result.uris)
                                }
                            }
                            is FilePickerResult.Error -> {
                                callBack.onError(result.code, result.message)
                            }
                            is FilePickerResult.Cancelled -> { }
                        }
                    }.collect {}
            } catch (e: Exception) {
                // Failures while reading records or running the pre-checks end here with code 0.
                callBack.onError(0, e.message ?: "Reimport failed")
            }
        }
    }
}
