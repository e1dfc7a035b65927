/*
 * Holds the data passed around face landmark detection: an empty listener interface, and bundles
 * that pair MediaPipe results with inference time and input image height and width.
 */
package com.calverex.smart.facelandmarker

import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult

class FaceLandmarkerHelper {

    companion object

    interface LandmarkerListener {

    }

    data class ResultBundle(
        val result: FaceLandmarkerResult,
        val inferenceTime: Long,
        val inputImageHeight: Int,
        val inputImageWidth: Int
    )

    data class VideoResultBundle(
        val results: List<FaceLandmarkerResult>,
        val inferenceTime: Long,
        val inputImageHeight: Int,
        val inputImageWidth: Int
    )
}
