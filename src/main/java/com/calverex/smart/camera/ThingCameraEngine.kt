package com.calverex.smart.camera

import com.tuya.smart.camera.camerasdk.TuyaCameraSDK

/** The camera engine's media helpers, on the camera SDK's. */
class ThingCameraEngine private constructor() {

    /** Writes the video's first frame as a JPEG thumbnail at [thumbPath]. */
    fun genMp4Thumbnail(videoPath: String?, thumbPath: String?) = TuyaCameraSDK.genMp4Thumbnail(videoPath, thumbPath)

    companion object {
        private val INSTANCE = ThingCameraEngine()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
