/*
 * Plays a cloud-stored audio clip through the player built by BaseMediaPlayerModel and reports
 * each player callback to the handler as a numbered message, with 0 for success and 1 for failure.
 * A P2P listener, registered in onResume and removed by the base onPause, copies the reported
 * position into the shared progress and duration fields and forwards it as message 10100.
 * playAudio resumes from that stored progress, so resetProgress must run before a restart from the
 * beginning; playAudioAt takes an explicit position instead.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.stencil.utils.MessageUtil

class CameraAudioModel(ctx: Context?, devId: String, handler: SafeHandler?) : BaseMediaPlayerModel(ctx, devId, handler), ICameraAudioModel {
    /**
     * Receives audio buffer callbacks while registered and pushes each usable position update to
     * the handler.
     */
    private val listener: AbsP2pCameraListener = object : AbsP2pCameraListener() {
        override fun onReceiveAudioBufferData(
            nSampleRate: Int,
            nChannelNum: Int,
            nBitWidth: Int,
            nTimeStamp: Long,
            progress: Long,
            duration: Long
        ) {
            // Skips only callbacks where both values are zero; progress 0 with duration 30000
            // still passes. The Long values are narrowed with toInt before being stored.
            if (progress == 0L && duration == 0L) return

            // Stored so a later playAudio restarts from the last reported position.
            this@CameraAudioModel.progress = progress.toInt()
            this@CameraAudioModel.duration = duration.toInt()

            // The map keeps the full Long values under the keys progress and duration, unlike the
            // narrowed fields.
            val d: MutableMap<String, Long> = HashMap(2)
            d["progress"] = progress
            d["duration"] = duration
            mHandler.sendMessage(MessageUtil.getMessage(10100,
                0,
                d))
        }
    }

    /**
     * Starts from the stored progress, so after a pause or stop, playback resumes where the
     * listener last left it unless resetProgress ran. The first callback reports the start as
     * 11001; the second closes audio on either outcome, then posts 10104.
     */
    override fun playAudio(audioUrl: String, encryptKey: String) {
        cloudVideo?.playAudio(
            audioUrl,
            progress,
            encryptKey,
            object : OperationCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    mHandler.sendMessage(MessageUtil.getMessage(11001,
                        1,
                        errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    mHandler.sendMessage(MessageUtil.getMessage(11001,
                        0,
                        data))
                }
            },
            object : OperationCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10104,
                        1,
                        errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10104,
                        0,
                        data))
                }
            }
        )
    }

    /**
     * Same two callbacks as playAudio, but the start point comes from the argument. The stored
     * progress field is not changed here, only by later listener callbacks.
     */
    override fun playAudioAt(audioUrl: String, encryptKey: String, progress: Int) {
        cloudVideo?.playAudio(
            audioUrl,
            progress,
            encryptKey,
            object : OperationCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    mHandler.sendMessage(MessageUtil.getMessage(11001,
                        1,
                        errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    mHandler.sendMessage(MessageUtil.getMessage(11001,
                        0,
                        data))
                }
            },
            object : OperationCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10104,
                        1,
                        errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    cloudVideo?.audioClose()
                    mHandler.sendMessage(MessageUtil.getMessage(10104,
                        0,
                        data))
                }
            }
        )
    }

    /**
     * Stop, pause and resume each post a single code, 11004, 11002 and 11003, with the data on
     * success or the error code on failure; none of them touches progress.
     */
    override fun stopAudio() {
        cloudVideo?.stopAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11004,
                    0,
                    data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11004,
                    1,
                    errCode))
            }
        })
    }

    override fun pauseAudio() {
        cloudVideo?.pauseAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11002,
                    0,
                    data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11002,
                    1,
                    errCode))
            }
        })
    }

    override fun resumeAudio() {
        cloudVideo?.resumeAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11003,
                    0,
                    data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11003,
                    1,
                    errCode))
            }
        })
    }

    /**
     * The next playAudio then starts from position 0.
     */
    override fun resetProgress() {
        progress = 0
    }

    /**
     * Registers the listener; BaseMediaPlayerModel.onPause removes it, so progress updates arrive
     * only between resume and pause.
     */
    override fun onResume() {
        cloudVideo?.registorOnP2PCameraListener(listener)
    }

    companion object
}
