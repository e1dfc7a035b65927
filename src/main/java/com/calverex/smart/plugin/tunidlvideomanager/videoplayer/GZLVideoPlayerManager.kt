/*
 * Keeps one process-wide manager that holds at most one GZLVideoPlayer. Setting a different player
 * releases the current one first, and release clears the slot. getInstance creates the manager
 * lazily under a lock.
 */
package com.calverex.smart.plugin.tunidlvideomanager.videoplayer

class GZLVideoPlayerManager private constructor() {
    private var player: GZLVideoPlayer? = null

    fun release() {
        if (player != null) {
            player?.release()
            player = null
        }
    }

    fun setPlayer(videoPlayer: GZLVideoPlayer) {
        if (player != videoPlayer) {
            release()
            player = videoPlayer
        }
    }

    companion object {
        private var instance: GZLVideoPlayerManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): GZLVideoPlayerManager {
            if (instance == null) {
                instance = GZLVideoPlayerManager()
            }
            return instance!!
        }
    }
}
