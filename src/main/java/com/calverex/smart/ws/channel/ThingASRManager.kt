/*
 * The calls must come in order: init registers this object on the channel, create prepares the
 * AudioRecord, and only then can start run a recognition. The caller's thread, the record thread
 * and the channel callbacks share two volatile fields. active keeps the record loop going, and
 * requestId is the one id whose responses are accepted. A failure response or a disconnect ends
 * recording and clears the id, while ASR_FINISH clears only the id.
 */
package com.calverex.smart.ws.channel

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.ws.channel.api.IThingASRManager
import com.calverex.smart.ws.channel.api.IWSChannel
import com.calverex.smart.ws.channel.api.bean.WSChannelData
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage
import com.calverex.smart.ws.channel.api.listener.IThingASRListener
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener
import com.calverex.smart.ws.channel.bean.Response
import com.calverex.smart.ws.channel.bean.WSChannelEnum
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Recognises speech over the WebSocket channel: start sends an ASR_START frame with the options and
 * streams the microphone's 16-bit PCM in ASR_MID frames, stop sends ASR_END; the gateway's answers
 * to the request (bean.Response) reach the listeners, partial texts first and the ASR_FINISH text
 * as the final one.
 */
class ThingASRManager : IThingASRManager, IWSChannelListener {
    /**
     * Copy-on-write, so callbacks can loop over listeners while others are added or removed.
     */
    private val listeners: MutableSet<IThingASRListener> = CopyOnWriteArraySet()
    private var channel: IWSChannel? = null
    private var homeId = 0L
    private var sampleRate = 16000
    private var channels = 1
    private var codec = 0
    private var recorder: AudioRecord? = null
    private var bufferSize = 0
    private var recordThread: Thread? = null

    @Volatile
    private var active = false

    @Volatile
    private var requestId: String? = null

    override fun init(channel: IWSChannel, homeId: Long, sampleRate: Int, channels: Int, codec: Int) {
        // Detaches from any earlier channel first, so responses come from one channel only.
        this.channel?.removeListener(this)
        this.channel = channel
        this.homeId = homeId
        this.sampleRate = sampleRate
        this.channels = channels
        this.codec = codec
        channel.addListener(this)
    }

    /** Makes the microphone's recorder; false when the device refuses the format or the permission. */
    override fun create(): Boolean {
        val channelConfig = if (channels == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
        val minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)
        // getMinBufferSize gives a negative error code when the rate or channel layout isn't
        // supported.
        if (minSize <= 0) {
            L.e(TAG, "create() unsupported sampleRate:$sampleRate channels:$channels")
            return false
        }
        val record = try {
            // The recorder gets twice the minimum buffer, while each read takes minSize bytes:
            // with 1280 bytes, mono 16-bit at 16000 Hz, one read is 640 samples, or 40 ms.
            AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minSize * 2)
        } catch (e: Exception) {
            L.e(TAG, "create() error:${e.message}")
            null
        }
        if (record == null || record.state != AudioRecord.STATE_INITIALIZED) {
            record?.release()
            return false
        }
        // The old recorder is released only once a new one works, so a failed create keeps the
        // previous one.
        recorder?.release()
        recorder = record
        bufferSize = minSize
        return true
    }

    override fun start(options: Map<String, Any>?): Boolean {
        val wsChannel = channel
        val record = recorder
        // Needs init and create first, and refuses a second start while one runs.
        if (wsChannel == null || record == null || active) {
            return false
        }
        val id = "asr_${UUID.randomUUID()}"
        val startOptions = linkedMapOf(
            "format" to "pcm",
            "sampleRate" to sampleRate.toString(),
            "channel" to channels.toString(),
            "codec" to codec.toString()
        )
        // Caller options are turned into strings and replace defaults with the same key.
        options?.forEach { (key, value) -> startOptions[key] = value.toString() }
        // If ASR_START can't be sent, nothing changes and no recording begins.
        if (!wsChannel.send(WSChannelData(id, null, "ASR_START", null, homeId, startOptions))) {
            return false
        }
        requestId = id
        active = true
        record.startRecording()
        recordThread = Thread({
            val buffer = ByteArray(bufferSize)
            while (active) {
                val read = record.read(buffer, 0, buffer.size)
                if (read > 0) {
                    // copyOf(read) sends only the bytes just read, as a separate array, since
                    // buffer is refilled on the next pass.
                    wsChannel.send(WSChannelData(id, null, "ASR_MID", buffer.copyOf(read), homeId, null))
                } else if (read < 0) {
                    L.w(TAG, "read() error:$read")
                    break
                }
            }
        }, "thing-asr-record").apply { start() }
        return true
    }

    override fun stop() {
        if (!active) {
            return
        }
        // requestId is kept, so the ASR_FINISH answer to ASR_END still reaches the listeners.
        endRecording()
        channel?.send(WSChannelData(requestId, null, "ASR_END", null, homeId, null))
    }

    private fun endRecording() {
        active = false
        // Waits up to one second, so the loop's last ASR_MID frames normally go out before
        // ASR_END.
        recordThread?.join(1000)
        recordThread = null
        try {
            recorder?.stop()
        } catch (e: IllegalStateException) {
            L.w(TAG, "stop() error:${e.message}")
        }
    }

    override fun dispose() {
        // Runs stop first, so ASR_END goes out while the channel is still held; afterwards init
        // and create are needed again.
        stop()
        channel?.removeListener(this)
        channel = null
        recorder?.release()
        recorder = null
        listeners.clear()
    }

    override fun isActive(): Boolean = active

    override fun addListener(listener: IThingASRListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: IThingASRListener) {
        listeners.remove(listener)
    }

    override fun statusChanged(status: Int, errorCode: String?, errMsg: String?) {
        // a recognition in progress ends when the channel goes down
        if (status == WSChannelEnum.Disconnected.status && active) {
            // Clearing requestId drops later responses; with no error code, the status number is
            // reported as the code.
            endRecording()
            requestId = null
            for (listener in listeners) {
                listener.onFailure(errorCode ?: status.toString(), errMsg ?: "web socket disconnected")
            }
        }
    }

    override fun didReceiveMessage(data: WSChannelMessage) {
    }

    override fun didReceiveMessage(data: ByteBuffer?) {
        // With no request running, every frame is dropped.
        val id = requestId ?: return
        val response = try {
            Response.parseFrom(data?.array())
        } catch (e: Exception) {
            L.w(TAG, "didReceiveMessage() not a response:${e.message}")
            return
        }
        // Frames answering any other request are ignored.
        if (response.requestId != id) {
            return
        }
        // Any code other than the string 200 ends the request; recording is stopped only if stop
        // hasn't already done so.
        if ("200" != response.code) {
            requestId = null
            if (active) {
                endRecording()
            }
            for (listener in listeners) {
                listener.onFailure(response.code, response.message)
            }
            return
        }
        // ASR_FINISH clears requestId so later frames are ignored; recording goes on until stop.
        val isFinal = TextUtils.equals(response.data.type, "ASR_FINISH")
        if (isFinal) {
            requestId = null
        }
        // The final result always reaches the listeners, even with empty text; an empty partial
        // text is skipped.
        if (isFinal || !response.data.asr.isNullOrEmpty()) {
            for (listener in listeners) {
                listener.onDetected(response.data.asr, isFinal)
            }
        }
    }

    companion object {
        private const val TAG = "speech_wschannel_ThingASRManager"
    }
}
