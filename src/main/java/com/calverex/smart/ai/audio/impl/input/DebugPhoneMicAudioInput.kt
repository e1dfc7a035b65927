/*
 * Debug microphone input that either defers to the base phone capture or, when the config enables
 * auto inject, streams a PCM file from the logger directory into the input queue instead of the
 * microphone. In inject mode, onStart marks the input RECORDING and launches an IO coroutine that
 * enqueues 640-byte chunks every 20 ms until the file ends, the job is cancelled or recording
 * stops. configure keeps the extra params and restarts a running recording when isBudsOnline or
 * needTts changes; those two keys also pick the values of getSystemMode and getAudioSourceInput.
 */
package com.calverex.smart.ai.audio.impl.input

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.audio.utils.AudioInjectEventManager
import com.calverex.smart.ai.audio.utils.AudioProcessorFactory
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.avlogger.ThingAvLoggerManager
import com.calverex.smart.earphone.enhance.api.bean.AudioFrontInputConfig
import com.calverex.smart.earphone.enhance.bean.RecordingState
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 调试用手机麦克风音频输入，通过 setExtraParams(kv参数) 配置
 * 开启 enableAutoInject 时从文件注入音频数据
 */
class DebugPhoneMicAudioInput(devId: String, private val inputConfig: AudioFrontInputConfig?) :
    AbsPhoneAudioInput(devId) {

    /**
     * Coroutine reading the inject file; replaced on each start and cancelled by onStop and
     * restartIfRecording.
     */
    private var injectJob: Job? = null

    init {
        initLogger()
        // Only an explicit false applies the config as strategy; a null config skips this.
        if (inputConfig?.enableAutoInject == false) {
            setStrategy(inputConfig.toJsonString())
        }
    }

    private fun restartIfRecording() {
        // Outside RECORDING nothing is restarted here.
        if (state == RecordingState.RECORDING) {
            releaseVoiceDetector()
            // Cancelled before onStart so the old reader does not keep enqueuing next to the new
            // job it creates.
            injectJob?.cancel()
            onStart()
        }
    }

    private fun startAutoInject() {
        val fileName = inputConfig?.replaceCaptureData?.fileName
        if (fileName == null) {
            L.e(getInputName(), "Auto inject: fileName is null")
            return
        }
        // Same directory that initLogger sets as the dump folder.
        val dir = AudioProcessorFactory.getAvLoggerDir()
        val sourceFile = File(dir, fileName)
        L.i(getInputName(), "Auto inject: looking for file at ${sourceFile.absolutePath}, exists: ${sourceFile.exists()}")
        if (!sourceFile.exists()) {
            L.e(getInputName(), "Auto inject file not found: ${sourceFile.absolutePath}, dir: ${dir.absolutePath}")
            return
        }

        L.i(getInputName(), "Auto inject: starting, file size: ${sourceFile.length()} bytes")
        // A fresh scope per call, so only cancelling injectJob or leaving RECORDING ends this
        // loop.
        injectJob = CoroutineScope(Dispatchers.IO).launch {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(sourceFile)
                val buffer = ByteArray(640)
                var bytesRead: Int
                var count = 0
                // Checked per chunk, so a stop is seen within about one 20 ms step.
                while (isActive && state == RecordingState.RECORDING) {
                    bytesRead = fis.read(buffer)
                    // End of file reads as -1; a zero-length read is treated as the end too.
                    if (bytesRead <= 0) {
                        L.i(getInputName(), "Auto inject file read completed, total frames: $count")
                        // Closing again in finally has no effect on a FileInputStream.
                        fis.close()
                        // End-of-file notification is sent from the main thread.
                        withContext(Dispatchers.Main) {
                            onFileEnd()
                        }
                        break
                    }
                    count++
                    val pcmData = if (bytesRead < buffer.size) buffer.copyOf(bytesRead) else buffer.copyOf(buffer.size)
                    enqueueInput(pcmData)
                    // At 20 ms per chunk this logs about once a second.
                    if (count % 50 == 0) {
                        L.d(getInputName(), "Auto inject: sent $count frames")
                    }
                    delay(20)
                }
            } catch (e: Exception) {
                L.e(getInputName(), "Auto inject error: ${e.message}", e)
            } finally {
                fis?.close()
            }
        }
    }

    override fun configure(params: HashMap<Any, Any>?) {
        L.i(
            getInputName(),
            "setExtraParams params: ${JSON.toJSONString(params)}  currentParams:${
                JSON.toJSONString(
                    this.params
                )
            }"
        )
        // 判断是否开启耳机,重建恢复录音
        val newEarphine = params?.get("isBudsOnline")
        // Old values are read before setParams replaces this.params.
        val oldEarphine = this.params?.get("isBudsOnline")
        val newNeedTts = params?.get("needTts")
        val oldNeedTts = this.params?.get("needTts")
        setParams(params)
        // Values are compared with equals, e.g. isBudsOnline going true to false triggers a
        // restart.
        if (newEarphine != oldEarphine || newNeedTts != oldNeedTts) {
            restartIfRecording()
        }
    }

    override fun onStart() {
        L.i(getInputName(), "onStart, enableAutoInject: ${inputConfig?.enableAutoInject}, fileName: ${inputConfig?.replaceCaptureData?.fileName}")
        if (inputConfig?.enableAutoInject == true) {
            // 自动注入模式：直接进入录音状态并从文件注入音频
            if (!ensureInitialized()) {
                // Init failure ends the start here; no file is read.
                connectionListener?.onDisconnected(10073, "sdk init failed")
                setState(RecordingState.IDLE)
                return
            }
            // Must precede startAutoInject, since the read loop runs only while RECORDING.
            changeState(RecordingState.RECORDING)
            startAutoInject()
            L.i(getInputName(), "onStart: startAutoInject completed")
        } else {
            super.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        // 取消自动注入
        injectJob?.cancel()
        injectJob = null
    }

    /**
     * needTts 为 false 时返回 1，否则返回 0
     */
    override fun getSystemMode(): Int {
        if (params != null) {
            // A missing key or a non-Boolean value such as the string "false" falls through to 0.
            if ((params!!["needTts"] as? Boolean) == false) {
                return 1
            }
        }

        return 0
    }


    /**
     * 耳机在线时返回 3，否则返回 2
     */
    override fun getAudioSourceInput(): Int {
        if (params != null) {
            // Only a Boolean true yields 3; a missing key or another type yields 2.
            if ((params!!["isBudsOnline"] as? Boolean) == true) {
                return 3
            }
        }

        return 2
    }

    /**
     * 启用调试模式
     */
    fun initLogger() {
        // Init comes before the getInstance calls that follow.
        ThingAvLoggerManager.init()
        ThingAvLoggerManager.getInstance().enableDebug(true)
        ThingAvLoggerManager.getInstance().enableLogReport(true)
        ThingAvLoggerManager.getInstance()
            .setFileDumpFolder(AudioProcessorFactory.getAvLoggerDir().absolutePath)
        ThingAvLoggerManager.getInstance().enableFileDump(true)
    }

    override fun onFileEnd() {
        // Runs when an injected file is exhausted.
        AudioInjectEventManager.notifyInjectEnd(deviceId)
    }

    override fun getInputName(): String =
        "DebugPhoneMicAudioInput"
}
