/*
 * Plays speech through the audio engine's voice detector playback. PCM handed to onPcm is queued
 * in audioQueue2, and the playback callback started by attachPlayer pulls from that queue. When
 * needInitSdk is true, the engine and detector are set up here at construction and torn down in
 * destroy. Passing "reinit" to configure tears down and rebuilds the engine before playback
 * restarts, and pause just drops any audio still queued.
 */
package com.calverex.smart.ai.audio.impl.output.tts

import com.calverex.smart.ai.audio.utils.AudioProcessorFactory
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.audioengine.ThingAudioEngineManager
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioengine.callback.ThingAudioEngineListener
import java.util.concurrent.LinkedBlockingDeque

class SystemTtsPlayer(
    deviceId: String,
    sampleRate: Int,
    channel: Int,
    bitRate: Int,
    needInitSdk: Boolean
) : BaseMp3TtsPlayer() {

    var voiceDetector: ThingVoiceDetectorInterface? = null
    private val needInitSdk: Boolean
    /**
     * A double-ended queue, so the playback callback can push the unread tail of a chunk back onto
     * the head.
     */
    var audioQueue2: LinkedBlockingDeque<ByteArray> = LinkedBlockingDeque<ByteArray>()
        private set
    val tag : String = "earphone_enhance_${SystemTtsPlayer::class.java.simpleName}"

    /**
     * Read only by destroy; when it is 0, engine teardown happens even if needInitSdk is false.
     */
    private var engineState: Int = -1

    init {
        this.needInitSdk = needInitSdk
        if (needInitSdk) {
            initSdk()
        }
        // Playback starts on every construction, whether or not this instance set up the engine.
        attachPlayer()
    }


    private fun initSdk(): Boolean {
        try {
            // The static Builder method is called by reflection; a failure here is only logged,
            // and engine init still goes ahead.
            val builder = ThingAudioEngineManager::class.java.getDeclaredMethod("Builder", null).invoke(null, null) as ThingAudioEngineManager.Builder
            builder.build()
        } catch (e: Exception) {
            L.e(tag, "initEngine() ThingAudioEngineManager builder build error:" + e.message)
            e.printStackTrace()
        }

        ThingAudioEngineManager.init(MicroContext.getApplication())
        ThingAudioEngineManager.getInstance().initAudioEngine(object : ThingAudioEngineListener() {
            override fun onError(error: Int) {
                L.e(tag, "initEngine() onError : $error")
            }
        })

        val voiceDetector = AudioProcessorFactory.getVoiceDetector()
        // The input source comes from the base class params and falls back to 2 when the key is
        // missing or not an Int.
        val audioSourceInput = params?.get("audioInputSource") as? Int ?: 2
        val initialize = voiceDetector.initialize(
                16000,
                1,
                0,
                4,
                20,
                500,
                audioSourceInput,
                1,
            )

            // A nonzero init code releases the detector and engine again. Both callers ignore the
            // false result.
            if (initialize != 0) {
                AudioProcessorFactory.releaseVoiceDetector()
                ThingAudioEngineManager.getInstance().deInitAudioEngine()
                return false
            }

            // ANC, AGC and AEC all switched off
            val lineMode = "{\"anc\":{\"Enable\":false,\"Level\":1},\"agc\":{\"Enable\":false},\"aec\":{\"Enable\":false}}"

            // The result code from applying the JSON switches is only logged.
            val enableAudio: Int =
                voiceDetector.enableAudioArichmetic(lineMode)
            L.i(
                tag,
                "initialize:" + initialize + "  enableAudio.code:" + enableAudio + "  audioSourceInput:2"
            )
            return true
    }


    override fun configure(params: HashMap<Any, Any>?) {
        super.configure(params)
        // Only a Boolean true rebuilds the engine. destroy sets running to false, and the
        // attachPlayer call below sets it back to true.
        if(params?.get("reinit") == true){
            destroy()
            initSdk()
        }
        attachPlayer()
    }


    override fun destroy() {
        super.destroy()
        running = false
        audioQueue2.clear()
        // The engine is released only when this instance owns it or engineState is 0, so a shared
        // engine survives.
        if (engineState == 0 || needInitSdk) {
            AudioProcessorFactory.releaseVoiceDetector()
            ThingAudioEngineManager.getInstance().deInitAudioEngine()
        }
    }

    override fun onPcm(tag: Int, pcm: ByteArray) {
        // Empty chunks are dropped so the playback loop never dequeues a zero-length chunk.
        if(pcm.isEmpty()) return
        audioQueue2.putLast(pcm)
    }

    /**
     * Playback keeps running; the callback simply finds the queue empty until new PCM arrives.
     */
    override fun pause() {
        audioQueue2.clear()
    }
}
