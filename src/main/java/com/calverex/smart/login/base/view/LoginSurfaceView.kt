/*
 * Plays a looping background video from a raw resource on a SurfaceView, tied to the surface's
 * lifecycle. The view registers itself as its holder's callback. surfaceCreated starts playback,
 * and surfaceDestroyed releases the MediaPlayer and clears it, so a later surfaceCreated builds a
 * new player. The resource is looked up by name, with a pad variant when PadUtil reports a pad. A
 * failed player creation is reported to the listener set through setOnPlayFailedListener.
 * isSupported lets callers check in advance whether the matching resource exists.
 */
package com.calverex.smart.login.base.view

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.calverex.smart.android.common.utils.L
import com.calverex.stencil.utils.PadUtil

class LoginSurfaceView(
    context: Context, attrs: AttributeSet?
) : SurfaceView(context, attrs), SurfaceHolder.Callback {
    private val surfaceHolder: SurfaceHolder = holder
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only through setOnPlayFailedListener; if it is still null when creation fails, the
     * failure is only logged.
     */
    private var playCallback: LoginSurfacePlayCallback? = null

    init {
        // This registration is what makes the surface lifecycle methods below start and release
        // playback.
        surfaceHolder.addCallback(this)
    }
    private fun startPlayback() {
        // A player left from an earlier call is reused, so a new one is created only after
        // surfaceDestroyed has cleared the field.
        if (mediaPlayer == null) {
            val rawVideoResName =
                if (PadUtil.isPad()) {
                    "pad_thing_login_bg_video"
                } else
                    "thing_login_bg_video"
            val resId = context.resources.getIdentifier(
                rawVideoResName,
                "raw", context.packageName
            )
            mediaPlayer = MediaPlayer.create(context, resId)
            if (mediaPlayer == null) {
                L.e("LoginSurfaceView" ,"MediaPlayer.create error")
                playCallback?.onPlayFailed()
                return
            }
        }
        mediaPlayer?.let {
            // The player is bound to this view's holder before start, so frames render onto this
            // surface.
            it.setDisplay(surfaceHolder)
            // Looping repeats the video until surfaceDestroyed releases the player.
            it.isLooping = true
            it.start()
            L.i("LoginSurfaceView" ,"start play")
        }

    }

    fun setOnPlayFailedListener(playCallback: LoginSurfacePlayCallback) {
        this.playCallback = playCallback
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        L.i("LoginSurfaceView" ,"surfaceCreated")
        startPlayback()
    }

    override fun surfaceChanged(
        holder: SurfaceHolder, format: Int, width: Int, height: Int
    ) {
        // Size changes are only logged; playback is neither restarted nor resized here.
        L.i("LoginSurfaceView" ,"playVideo surfaceChanged width:" + width + ", height:" + height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        L.i("LoginSurfaceView" ,"surfaceDestroyed")
        // Releasing and then nulling the field keeps startPlayback from reusing a released player
        // on the next surfaceCreated.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    companion object {
        @JvmStatic
        fun isSupported(context: Context): Boolean {
            val rawVideoResName = if (PadUtil.isPad()) {
                "pad_thing_login_bg_video"
            } else
                "thing_login_bg_video"
            try {
                val resId = context.resources.getIdentifier(
                    rawVideoResName,
                    "raw", context.packageName
                )
                if (resId != 0) {
                    L.i("LoginSurfaceView", "show videoView: $rawVideoResName")
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                L.i("LoginSurfaceView", "show imageView")
                return false
            }

            return false
        }
    }
}
