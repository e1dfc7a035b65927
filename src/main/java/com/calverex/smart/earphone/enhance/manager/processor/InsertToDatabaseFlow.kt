/*
 * Maps each URI, in order, through FileImportProcessor using one shared timestamp, and emits the
 * resulting audio files.
 */
package com.calverex.smart.earphone.enhance.manager.processor

import android.net.Uri
import com.calverex.smart.ai.db.entity.InjectedAudioFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun insertToDatabaseFlow(uriFlow: Flow<Uri>, timestamp: Long): Flow<InjectedAudioFile> = flow {
    uriFlow.collect { uri ->
        val injectedFile = FileImportProcessor.processSingleUri(uri, timestamp)
        // A null result drops that URI without ending the flow.
        if (injectedFile != null) {
            emit(injectedFile)
        }
    }
}
