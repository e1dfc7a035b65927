package com.calverex.smart.ai.audio.sync.bean

/**
 * Audio download status.
 */
enum class DownloadStatus {
    /**
     * The declared order follows one download from IDLE through FINISH.
     */
    IDLE,
    WAITING,
    DOWNLOADING,
    FINISH
}
