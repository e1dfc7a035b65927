/*
 * Carries one sharpness inference's probabilities and timing, and flags blur by comparing the blur
 * probability with a threshold.
 */
package com.calverex.smart.ai.image.detector.api.bean

data class SharpnessResult(

    // 图片的锐度概率
    val sharpProbability: Float,

    // 图片的模糊概率
    val blurProbability: Float,

    val inferenceTimeMs: Long
) {

    // 判定是否模糊
    fun isBlur(threshold: Float = 0.4f): Boolean {
        // Strict comparison: at the default 0.4, a blur probability of exactly 0.4 is not blur.
        return blurProbability > threshold
    }

}
