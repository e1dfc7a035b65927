/*
 * Creates audio processors and keeps one shared voice detector. createAudioProcessor2 builds a
 * processor for the given sample rate and channel count. It then configures the algorithms from
 * the stored audio3AConfig if one was set, and otherwise from its own arguments.
 * configureAlgorithms turns these flags into a JSON string and sends noise suppression to either
 * the Rnnoise or the anc section according to noiseMode. getVoiceDetector creates and caches one
 * detector. releaseVoiceDetector destroys it and clears the cache.
 */
package com.calverex.smart.ai.audio.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.audioengine.ThingVoiceDetectorManager
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioprocess.ThingAudioProcessorManager
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import com.calverex.smart.avlogger.ThingAvLoggerManager
import com.calverex.smart.earphone.enhance.api.bean.Audio3AConfig
import java.io.File

object AudioProcessorFactory {
    private val debugEnabled = false
    private var voiceDetector: ThingVoiceDetectorInterface? = null

    /**
     * 获取噪音抑制模式
     * 0: 使用 Rnnoise 噪音抑制
     * 1: 使用 ANC (主动降噪)
     */
    private var noiseMode = 0

    /**
     * 3A算法配置（噪声抑制(ANS)、自动增益控制(AGC)、回声消除(AEC)）
     *
     * 3A 是指音频信号处理中的三个核心技术模块，用于提升语音通话和录音质量。
     * - 如果 audio3AConfig 不为 null：使用其中的 ansLevel、ansEnable、agcEnable 和 aecEnable 参数进行配置
     * - 如果 audio3AConfig 为 null：使用创建处理器时传入的参数
     */
    private var audio3AConfig: Audio3AConfig? = null

    fun initAudioProcessing() {
        ThingAudioProcessorManager.init(MicroContext.getApplication())
        initAvLogger()
    }

    fun initAvLogger() {
        // With debugEnabled fixed at false, this returns at once and none of the logger setup
        // below runs.
        if (!debugEnabled) return
        ThingAvLoggerManager.init()
        ThingAvLoggerManager.getInstance().enableDebug(debugEnabled)
        ThingAvLoggerManager.getInstance().enableLogReport(debugEnabled)
        ThingAvLoggerManager.getInstance().setFileDumpFolder(getAvLoggerDir().absolutePath)
        ThingAvLoggerManager.getInstance().enableFileDump(debugEnabled)
    }

    fun getAvLoggerDir() = File(
        MicroContext.getApplication().getExternalFilesDir("LocalAudioFiles/AvLogger"),
        ""
    )


    /**
     * 创建音频处理器
     *
     * @param sampleRate 采样率
     * @param channel 声道数
     * @param enable3A 是否启用3A配置（当前版本未使用）
     * @param ancEnable ANC（主动降噪）是否启用，当定义了3A配置则启用该配置
     * @param agcEnable AGC（自动增益控制）是否启用
     * @param aecEnable AEC（回声消除）是否启用
     * @param ancLevel ANC级别，默认为1
     */
    fun createAudioProcessor2(
        sampleRate: Int,
        channel: Int,
        enable3A: Boolean,
        ancEnable: Boolean,
        agcEnable: Boolean,
        aecEnable: Boolean,
        ancLevel: Int?=1
    ): ThingAudioProcessorInterface {
        val tapi = ThingAudioProcessorManager.createAudioProcessor(sampleRate, channel)
        // A stored config overrides every argument except sampleRate and channel. Its ansEnable
        // and ansLevel fill the ancEnable and ancLevel slots. enable3A is not read on either path.
        audio3AConfig?.let {
            tapi.configureAlgorithms(it.ansEnable,it.agcEnable,it.aecEnable,it.ansLevel)
        } ?: tapi.configureAlgorithms(ancEnable,agcEnable, aecEnable,ancLevel)

        return tapi
    }

    fun getVoiceDetector() :ThingVoiceDetectorInterface{
        // The detector is created only on the first call or after a release. Later calls return
        // the cached instance without calling create again.
        return voiceDetector ?: ThingVoiceDetectorManager.getVoiceDetector().also {
            it.create()
            voiceDetector = it
        }
    }

    fun releaseVoiceDetector(){
        // Clearing the field after destroy makes the next getVoiceDetector call build and create a
        // fresh detector.
        voiceDetector?.destroy()
        voiceDetector = null
    }

    /**
     * 配置 3A 算法（降噪、自动增益、回声消除）
     *
     * @param ancEnable ANC（活跃降噪）是否启用
     * @param agcEnable AGC（自动增益控制）是否启用
     * @param aecEnable AEC（回声消除）是否启用
     * @param ancLevel ANC级别
     */
    fun ThingAudioProcessorInterface.configureAlgorithms(
        ancEnable: Boolean,
        agcEnable: Boolean,
        aecEnable: Boolean,
        ancLevel: Int?
    ) {
        // Example: ancEnable true, noiseMode 0, ancLevel 1, agc false, aec true gives
        // {"Rnnoise":{"Enable":true},"anc":{"Enable":false,"Level":1},"agc":{"Enable":false},"aec":{"Enable":true}}.
        // A null ancLevel is written as null.
        val param = """{"Rnnoise":{"Enable":${ancEnable && noiseMode==0}},"anc":{"Enable":${ancEnable && noiseMode==1},"Level":$ancLevel},"agc":{"Enable":$agcEnable},"aec":{"Enable":$aecEnable}}"""
        enableAudioArichmetic(param)
    }

    /**
     * 设置3A音频处理配置
     *
     * @param config 3A配置对象，包含降噪(ANS)、自动增益(AGC)、回声消除(AEC)等参数
     *               - 如果为非null：使用提供的配置中的 ansLevel、ansEnable、agcEnable 和 aecEnable
     *               - 如果为null：使用创建处理器时传入的参数
     */
    fun setAudio3AConfig(config: Audio3AConfig?) {
        // Only processors created after this call read the new config. Processors created earlier
        // keep their settings.
        this.audio3AConfig = config
    }

}
