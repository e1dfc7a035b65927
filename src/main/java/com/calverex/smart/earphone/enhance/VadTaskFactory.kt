/*
 * Builds the voice activity detector for a recording, choosing Silero, WebRTC or an empty
 * implementation. A non-null forcedVadType overrides the caller's type in both createVadTask and
 * getVadType. In the automatic case, both rely on SileroModelDownloader: they use Silero only when
 * its model file is present, and WebRTC otherwise.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.ai.audio.impl.vad.EmptyVadTask
import com.calverex.smart.ai.audio.impl.vad.SileroVadTask
import com.calverex.smart.ai.audio.impl.vad.VadTask
import com.calverex.smart.ai.audio.impl.vad.WebRTCVadTask
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IAudioVad

object VadTaskFactory {

    private val TAG = "VadTaskFactory"

    private var forcedVadType: Int? = null

    fun createVadTask(inputVadType: Int, sampleRate: Int, channelCount: Int, listener: VadTask.IVadResultListener?): IAudioVad {
        val vadType = forcedVadType ?: inputVadType
        // 1: silero, 2: webRTC, 3: 空实现, 其他: 按模型是否可用选择
        val vadTask = when (vadType){
            3 -> {
                EmptyVadTask(listener)
            }
            2 -> {
                L.i(TAG, "load webRTC vad task")
                WebRTCVadTask(sampleRate, channelCount, listener)
            }
            1 -> {
                L.i(TAG, "load silero vad task")
                // Type 1 skips the availability check that the default branch makes, so the model
                // path must already be set or the !! throws.
                SileroVadTask(sampleRate, channelCount, SileroModelDownloader.getModelPath()!!, listener)
            }
            else -> {
                L.i(TAG, "silero vad is enable: ${SileroModelDownloader.isModelAvailable()}")
                // For example, inputVadType 0 gives SileroVadTask once the model is downloaded,
                // and WebRTCVadTask before the download finishes.
                if (SileroModelDownloader.isModelAvailable()){
                    SileroVadTask(sampleRate, channelCount, SileroModelDownloader.getModelPath()!!, listener)
                }else{
                    WebRTCVadTask(sampleRate, channelCount, listener)
                }
            }
        }
        return vadTask
    }

    fun getVadType(): Int{
        forcedVadType?.let { v->
            // 0 表示按模型是否可用选择 silero(1) 或 webRTC(2)
            if (v == 0){
                if (SileroModelDownloader.isModelAvailable())
                    return 1
                return 2
            }
            return v
        }?: run {
            // With nothing forced, the result is 2 (WebRTC), whether or not the Silero model is
            // available.
            return 2
        }
    }

}
