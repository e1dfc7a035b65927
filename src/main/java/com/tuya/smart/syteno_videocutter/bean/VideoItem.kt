/*
 * Immutable record of a video's title, path, duration in whole seconds and size.
 */
package com.tuya.smart.syteno_videocutter.bean

class VideoItem(
    val title: String,
    val path: String,
    val durationSec: Int,
    val size: Long,
)
