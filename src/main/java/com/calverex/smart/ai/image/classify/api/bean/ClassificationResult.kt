package com.calverex.smart.ai.image.classify.api.bean

/** One class that a classifier gives for an image, with its score (0 to 1). */
data class ClassificationResult(
    val label: String,
    val score: Float
)
