/*
 * Watches live recording audio for a poor signal-to-noise ratio, using a quality detector set to
 * WADA SNR with a one-second callback interval. feedAudio copies each frame into a reused direct
 * buffer for the detector, but only after a successful initialize, while enabled, and from a
 * five-minute frame boundary on. Callback scores reach onScore, which on a low five-score average
 * stops detection, stores the time and notifies NativeAbilityManager listeners.
 */
package com.calverex.smart.earphone.enhance.ability

import com.calverex.smart.ai.audio.utils.roundDoubleToTwoDecimals
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.audioengine.ThingQualityDetectorManager
import com.calverex.smart.audioengine.api.QualityDetectionMethod
import com.calverex.smart.audioengine.api.QualityDetectionParams
import com.calverex.smart.audioengine.api.ThingAudioQualityInterface
import com.calverex.smart.audioengine.callback.QualityScoresCallback
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordQualityInfo
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import java.nio.ByteBuffer

class RecordQualityAbility(sampleRate: Int, channels: Int) {
    companion object {
        private const val TAG = "RecordQualityAbility"
    }

    private val qualityDetector: ThingAudioQualityInterface by lazy {
        ThingQualityDetectorManager.createQualityDetector()
    }
    private val scores = mutableListOf<kotlin.Float>()
    private var lastShowTimestamp = 0L
    private val abilityManager by lazy {
        NativeAbilityManager.getInstance()
    }
    private val scoresCallback = object: QualityScoresCallback {
        override fun onQualityScores(scores: Map<QualityDetectionMethod, kotlin.Float>, timestamp: Long) {
            onScore(scores[QualityDetectionMethod.WADA_SNR])
        }
    }

    /**
     * Can only turn detection off: 24 * 3600 * 1000 is 86,400,000 ms, so a report shown 10 hours
     * ago keeps it disabled, while one from 25 hours ago leaves it enabled.
     */
    private fun refreshEnabled() {
        if (abilityManager.isProEarphone() || abilityManager.isCardDevice()) {
            enabled = false
        } else if (lastShowTimestamp != 0L) {
            val now = System.currentTimeMillis()
            if (now - lastShowTimestamp < 24 * 3600 * 1000) {
                enabled = false
            }
        }
    }

    /**
     * These initializers must stay above the init block, because Kotlin runs them in declaration
     * order; placed below it, enabled = true would overwrite what refreshEnabled set.
     */
    private var enabled = true
    private var initialized = false
    /**
     * Samples per 20 ms frame: at 16000 Hz that is 320, and the buffer gets frameSize * 2 = 640
     * bytes, two per sample.
     */
    private val frameSize = sampleRate / 50
    private var buffer: ByteBuffer? = null

    init {
        val detectParams = QualityDetectionParams().apply {
            this.sampleRate = sampleRate
            this.channels = channels
            methods.clear()
            methods.add(QualityDetectionMethod.WADA_SNR)
            this.callbackIntervalMs = 1000
        }
        // 初始化录音质量检测
        initialized = qualityDetector.initialize(detectParams, scoresCallback) == 0
        lastShowTimestamp = PreferencesUtil.getLong("keyQualityDetectLastShowTimestamp", 0L)
        refreshEnabled()
    }


    /**
     * Averages each batch of five scores; for example 0.2, 0.3, 0.25, 0.2 and 0.3 average 0.25,
     * below 0.3, so detection stops and the report is sent. The list is cleared either way, so
     * each batch starts fresh.
     */
    fun onScore(score: kotlin.Float?) {
        score ?: return
        scores.add(score)
        if (scores.size == 5) {
            val avarage = scores.average().roundDoubleToTwoDecimals()
            if (avarage < 0.3f) {
                enabled = false
                detectionStarted = false
                lastShowTimestamp = System.currentTimeMillis()
                PreferencesUtil.set("keyQualityDetectLastShowTimestamp", lastShowTimestamp)
                abilityManager.notifyRecordQuality(RecordQualityInfo(needShow = true, snrValue = avarage))
            }
            scores.clear()
        }
    }

    fun release() {
        buffer?.clear()
        buffer = null
        try {
            qualityDetector.destroy()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private var detectionStarted = false

    fun feedAudio(bytes: ByteArray) {
        if (!initialized || !enabled) {
            return
        }
        // Once started, detection is not gated again; only a low-score report resets this flag,
        // together with enabled.
        if (!detectionStarted) {
            // 录音时长（每帧 20ms）为 5 分钟整数倍时才开始录音质量检测
            if (RecordExecutorManager.frameCounter
                    .get() * 20 % (300 * 1000) != 0
            ) {
                return
            }
            detectionStarted = true
        }
        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(frameSize * 2)
        }
        buffer?.apply {
            clear()
            put(bytes)
            qualityDetector.addAudioData(this, frameSize, null, 0)
        }
    }
}
