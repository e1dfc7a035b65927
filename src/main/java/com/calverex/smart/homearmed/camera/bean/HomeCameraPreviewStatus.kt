package com.calverex.smart.homearmed.camera.bean

/**
 * Where a home camera card's live preview stands: not started yet, idle, connecting, playing or
 * failed.
 */
enum class HomeCameraPreviewStatus {
    UNINITIALIZED,
    IDLE,
    DOING,
    SUCCESS,
    FAIL
}
