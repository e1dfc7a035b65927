/*
 * Records a phone-and-Bluetooth conversation. Each mono frame goes to one of two VADs, chosen by
 * recordParams.f2fChannel, and is then saved to the shared record file. The two VADs come from the
 * same factory call but report to the primary and secondary listeners. When either side stops
 * speaking, the executor pauses and swaps in a fresh TTS player before the base speech-end
 * handling runs.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.impl.task.LiveRecordingPhoneBluetoothRecordTask
import com.calverex.smart.ai.audio.impl.transform.MonoPcmToStereoAudioTransformer
import com.calverex.smart.earphone.enhance.VadTaskFactory
import com.calverex.smart.earphone.enhance.api.IAudioVad
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.ITtsPlayer
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.executor.AbsDoubleChannelRecordExecutor
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.earphone.enhance.utils.getWearFile

open class TalkViaPhoneAndBluetoothDeviceRecordExecutor protected constructor() :
    AbsDoubleChannelRecordExecutor(null, null) {

    private var stereoTransformer: MonoPcmToStereoAudioTransformer? = null

    /**
     * With f2fChannel 0 the frame feeds vad, and with any other value it feeds vad2, so 1 or 2
     * both route to vad2. onFrameProcessed runs only after the file write.
     */
    override suspend fun onAudioFrame(input: ByteArray) {
        RecordExecutorManager.frameCounter.incrementAndGet()

        val f2fChannel = recordParams.f2fChannel
        if (f2fChannel == 0) {
            vad?.feedAudio(input)
        } else {
            vad2?.feedAudio(input)
        }
        this.calculateAmplitude(input, 1)

        // Writes stereoTransformer's output when it is set, otherwise the raw mono bytes, and
        // skips the write when no record file is open.
        RecordExecutorManager.getRecordFile()?.let { file ->
            getWearFile()?.writeFile(
                FileType.MP3,
                file,
                (stereoTransformer?.transform(input ) ?: input ),
                InputFormat.PCM
            )
        }

        onFrameProcessed()
    }

    override suspend fun onAudioData(data: ByteArray) {

    }

    override fun putExtraParams(extraParams: HashMap<Any, Any>?) {
        super.putExtraParams(extraParams)
    }

    override val tag: String
        get() = "TalkViaPhoneAndBluetoothDeviceRecordExecutor"

    /**
     * The old player is destroyed and nulled before createTtsPlayer builds a new one, so a fresh
     * player exists before super.onLeftSpeechEnd runs. onRightSpeechEnd follows the same order.
     */
    override fun onLeftSpeechEnd() {
        pauseExecutor()
        ttsPlayer?.destroy()
        ttsPlayer = null
        createTtsPlayer()
        super.onLeftSpeechEnd()
    }

    override fun onRightSpeechEnd() {
        pauseExecutor()
        ttsPlayer?.destroy()
        ttsPlayer = null
        createTtsPlayer()
        super.onRightSpeechEnd()
    }

    override fun createVad(startLiving: Boolean): IAudioVad? {
        val vadTask = VadTaskFactory
            .createVadTask(
                3,
                16000,
                1,
                getPrimaryVadListener()
            )
        vadTask.init()
        return vadTask
    }

    override fun createRecordTask(): IRecordTask {
        return LiveRecordingPhoneBluetoothRecordTask(deviceId, this)
    }

    override fun createLiveVad(startLiving: Boolean): IAudioVad? {
        val vadTask = VadTaskFactory
            .createVadTask(
                3,
                16000,
                1,
                getSecondaryVadListener()
            )
        vadTask.init()
        return vadTask
    }

    override fun createTtsPlayer(): ITtsPlayer? {
        // Set before super.createTtsPlayer runs, so the key is already in extraParams when the
        // base builds the player. The result is both stored in ttsPlayer and returned.
        extraParams["audioInputSource"] = 2
        ttsPlayer = super.createTtsPlayer()
        return ttsPlayer
    }
}
