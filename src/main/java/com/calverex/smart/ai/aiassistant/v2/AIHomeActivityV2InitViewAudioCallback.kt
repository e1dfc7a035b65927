/*
 * Drives push-to-talk voice input on the AI home screen. A press starts polling with a predicate
 * that checks network availability, and audio capture and streaming start only once polling
 * reports ready. Each failure (polling error, timeout, or audio start error) shows the same
 * network toast, moves the bottom bar back out of voice input, and records a failed voice input
 * event. Success marks audio as started, starts the recording animation and records a successful
 * event. Releasing the button asks the audio controller to stop and only logs or toasts the
 * result.
 */
package com.calverex.smart.ai.aiassistant.v2

import androidx.core.util.Predicate
import com.calverex.smart.ai.aiassistant.inter.AiChatAudioClickCallback
import com.calverex.smart.ai.aiassistant.ui.vm.PollingViewModel
import com.calverex.smart.ai.aiassistant.util.AiStatUtils
import com.calverex.smart.ai.aiassistant.util.AudioDialogCallback
import com.calverex.smart.ai.aiassistant.util.NetworkUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.R
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * 处理AI语音聊天的回调
 *
 */
internal class AIHomeActivityV2InitViewAudioCallback(private val activity: AIHomeActivityV2) :
    AiChatAudioClickCallback {
    /**
     * Builds a nested ai_chat map whose input_status is "success" or "false" and sends it as a
     * voice_input event. Each outcome of a voice start calls this.
     */
    private fun reportVoiceInput(success: Boolean) {
        val data = mapOf(
            "ai_chat" to mapOf("input_status" to if (success) "success" else "false")
        )
        AiStatUtils.trackEvent("thing_6ab71c2fc736c37970f1cd01357444cd", "voice_input", data)
    }

    override fun onAudioClickStart() {
        val pollingConfig = PollingViewModel.PollingConfig()
        // The predicate ignores its Unit input and checks network availability against the
        // activity again each time it is tested.
        val networkCheckCondition = Predicate<Unit> { NetworkUtils.isNetworkAvailable(activity) }

        activity.pollingViewModel.startPolling(
            config = pollingConfig,
            predicate = networkCheckCondition,
            callback = object : PollingViewModel.PollingCallback {
                override fun onError(error: Exception) {
                    L.i("AI_LOG_ai_stream_AIHomeActivity", "session check error")
                    ThingToast.showThemedToast(
                        activity,
                        activity.getString(R.string.ai_error_network),
                        1
                    )
                    // Moves the bottom bar back out of voice input, because recording never began
                    // on this path.
                    activity.binding.bottomLayout.fallbackFromVoiceInput()
                    reportVoiceInput(false)
                }

                override fun onTimeout() {
                    L.i("AI_LOG_ai_stream_AIHomeActivity", "session check timeout")
                    ThingToast.showThemedToast(
                        activity,
                        activity.getString(R.string.ai_error_network),
                        1
                    )
                    activity.binding.bottomLayout.fallbackFromVoiceInput()
                    reportVoiceInput(false)
                }

                // sendDialogAudio is reached only from this callback, so audio is never started
                // before the readiness check passes.
                override fun onReady() {
                    L.i("AI_LOG_ai_stream_AIHomeActivity", "session onReady")

                    /** 启动音频并将音频数据推送到服务 */
                    activity.audioController.sendDialogAudio(object :
                        AudioDialogCallback {
                        override fun onSuccess() {
                            L.i("AI_LOG_ai_stream_AIHomeActivity", "startDialogAudioEvent success")
                            // Records in the view model that audio has begun before starting the
                            // animation and reporting success.
                            activity.aiHomeViewModel.markAudioStarted()
                            activity.binding.bottomLayout.startRecordingAnimation()
                            reportVoiceInput(true)
                        }

                        override fun onError(errorCode: Int, errorMessage: String) {
                            L.e("AI_LOG_ai_stream_AIHomeActivity", "startDialogAudioEvent error: $errorMessage")
                            ThingToast.showThemedToast(
                                activity,
                                activity.getString(R.string.ai_error_network),
                                1
                            )
                            activity.binding.bottomLayout.fallbackFromVoiceInput()
                            reportVoiceInput(false)
                        }
                    })
                }
            })
    }

    override fun onAudioClickEnd() {
        L.i("AI_LOG_ai_stream_AIHomeActivity", "onFinishAudio called, stopDialogAudioEvent ...")
        activity.audioController.stopDialogAudio(object : AudioDialogCallback {
            override fun onSuccess() {
                L.i("AI_LOG_ai_stream_AIHomeActivity", "stopDialogAudioEvent success")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                L.e("AI_LOG_ai_stream_AIHomeActivity", "stopDialogAudioEvent error: $errorMessage")
                // An error code of -1 is only logged, and any other code also shows the network
                // toast. Stop failures never revert the bottom bar.
                if (errorCode != -1) {
                    ThingToast.showThemedToast(
                        activity,
                        activity.getString(R.string.ai_error_network),
                        1
                    )
                }
            }
        })
    }
}
