/*
 * Single-method callback, usable as a lambda, for playback service destruction.
 */
package com.calverex.smart.ai.podcast.playback

fun interface OnMediaPlayerServiceDestroyCallback {
    fun onDestroy()
}
