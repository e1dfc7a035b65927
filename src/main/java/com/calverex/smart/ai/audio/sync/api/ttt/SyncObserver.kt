/*
 * Bundles one download listener and one upload listener, so a caller can register both with the
 * sync service in a single call.
 */
package com.calverex.smart.ai.audio.sync.api.ttt

import com.calverex.smart.ai.audio.sync.api.DownloadListener
import com.calverex.smart.ai.audio.sync.api.UploadListener

data class SyncObserver(
    val downloadListener: DownloadListener,
    val syncListener: UploadListener
)
