/*
 * Captures phone microphone audio through the shared audio engine's voice detector and feeds it
 * into the parent's input queue. ensureInitialized builds the engine and detector once, guarded by
 * the shared initialized flag. onStart calls it before starting the detector with a listener that
 * enqueues each voice frame. Lifecycle calls move the recording state: start or resume lead to
 * RECORDING, pause and stop halt the detector, and destroy also releases the detector and the
 * engine so the next start initializes again. Subclasses choose the audio source and may override
 * the system mode and the end-of-file hook.
 */
package com.calverex.smart.ai.audio.impl.input

import com.calverex.smart.ai.audio.utils.AudioProcessorFactory
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.audioengine.ThingAudioEngineManager
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioengine.callback.ThingAudioEngineListener
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener
import com.calverex.smart.earphone.enhance.bean.RecordingState
import java.lang.reflect.Method

/**
 * @desc : Abstract implementation of the mobile phone audio input
 *
 */
abstract class AbsPhoneAudioInput constructor(devId: String) :
    AbsAudioInput(devId) {
    private var voiceDetector: ThingVoiceDetectorInterface? = null

    /**
     * Used when no strategy is set; it sets Enable to false for anc, agc and aec.
     */
    private val defaultConfig =
        "{\"anc\":{\"Enable\":false,\"Level\":1},\"agc\":{\"Enable\":false},\"aec\":{\"Enable\":false}}"

    private var voiceDetectorListener: ThingVoiceDetectorListener? =
        object : ThingVoiceDetectorListener {
            // Null data is dropped; otherwise the array is enqueued as given, without trimming to
            // length, and the capture loop passes it to onAudioFrame.
            override fun onVoiceData(audioData: ByteArray?, length: Int, format: Int) {
                audioData ?: return
                enqueueInput(audioData)
            }

            override fun onVoiceDetected() {
            }

            override fun onVoiceEnd() {
            }

            // Engine error codes reach the receiver as text with an empty message.
            override fun onErrorHappened(error: Int) {
                getReceiver()?.onError(error.toString(), "")
            }

            override fun onReachedFileEnd() {
                onFileEnd()
            }

        }

    abstract fun getAudioSourceInput(): Int

    @Suppress("UNCHECKED_CAST")
    private fun initEngine2(): Boolean {
        try {
            // Any failure of this reflective Builder call is only logged; engine init below runs
            // regardless.
            val builderMethod: Method =
                ThingAudioEngineManager::class.java.getDeclaredMethod("Builder")
            val builder = builderMethod.invoke(null) as ThingAudioEngineManager.Builder
            builder.build()
        } catch (e: Exception) {
            L.e(getInputName(), "initEngine() ThingAudioEngineManager builder build error:${e.message}")
            e.printStackTrace()
        }

        ThingAudioEngineManager.init(MicroContext.getApplication())
        val instance = ThingAudioEngineManager.getInstance()
        instance.initAudioEngine(object : ThingAudioEngineListener() {
            override fun onError(error: Int) {
                L.e(getInputName(), "initEngine() onError : $error")
            }
        })
        voiceDetector = AudioProcessorFactory.getVoiceDetector()
        // Fixed 16000 Hz mono setup; only the audio source and system mode come from overridable
        // hooks.
        val params =
            "{ \"sampleRate\": 16000," +
                    "\"channels\": 1," +
                    "\"codec\": 0," +
                    "\"level\": 4," +
                    "\"maxVoiceInMS\": 20," +
                    "\"noVoiceInMs\": 500," +
                    "\"audioInputSource\": ${getAudioSourceInput()}," +
                    "\"systemMode\": ${getSystemMode()} }"
        voiceDetector!!.run {
            val initialize = initialize(params)
            // Non-zero means failure: detector and engine are released, and returning false makes
            // ensureInitialized keep the initialized flag false.
            if (initialize != 0) {
                //初始化失败，释放资源
                AudioProcessorFactory.releaseVoiceDetector()
                ThingAudioEngineManager.getInstance().deInitAudioEngine()
                return false
            }

            // A non-empty strategy string replaces the default processing config.
            val audioSetting = if (getStrategy().isNullOrEmpty()) {
                defaultConfig
            } else getStrategy()
            val enableAudio = voiceDetector?.enableAudioArichmetic(audioSetting)
            L.i(getInputName(), "initialize:$initialize  enableAudio.code:${enableAudio} " +
                    " audioSourceInput:${getAudioSourceInput()}  strategy:${getStrategy()}")
        }
        return true
    }

    fun releaseVoiceDetector() {
        voiceDetector?.destroy()
        voiceDetector = null
        AudioProcessorFactory.releaseVoiceDetector()
        // Clearing the flag forces the next ensureInitialized to rebuild engine and detector.
        getInitialized().set(false)
        L.i(getInputName(), "releaseVoiceDetector")
    }

    protected open fun onFileEnd() {}

    open fun getSystemMode(): Int = 1

    override fun onDestroy() {
        super.onDestroy()
        changeState(RecordingState.DESTROYED)
        releaseVoiceDetector()
        ThingAudioEngineManager.getInstance().deInitAudioEngine()
        L.i(getInputName(), "onDestroy")
    }

    override fun onPause() {
        super.onPause()
        changeState(RecordingState.PAUSING)
        voiceDetector?.stop()
        L.i(getInputName(), "onPause")
    }

    /**
     * Listeners see RESUMING and then, via onStart, RECORDING, or no further change if
     * initialization fails.
     */
    override fun onResume() {
        changeState(RecordingState.RESUMING)
        onStart()
        L.i(getInputName(), "onResume")
    }

    override fun onStart() {
        if (!ensureInitialized()) {
            getConnectionListener()?.onDisconnected(
                10073,
                "sdk init failed"
            )
            // setState rather than changeState, so the failure is reported only through the
            // connection listener.
            setState(RecordingState.IDLE)
            return
        }

        voiceDetector?.start(voiceDetectorListener)
        changeState(RecordingState.RECORDING)
        L.i(getInputName(), "onStart")
    }

    override fun onStop() {
        super.onStop()
        changeState(RecordingState.STOPPED)
        voiceDetector?.stop()
        L.i(getInputName(), "onStop")
    }

    open fun ensureInitialized(): Boolean {
        if (getInitialized().get()) {
            val name = getInputName()
            return true
        }
        val result = initEngine2()
        if (result) {
            getInitialized().set(true)
            changeState(RecordingState.INITIALIZED)
        } else {
            getInitialized().set(false)
        }
        return result
    }
}
