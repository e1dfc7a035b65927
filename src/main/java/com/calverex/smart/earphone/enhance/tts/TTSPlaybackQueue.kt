/*
 * Collects streamed TTS audio per request ID, decodes it, and plays finished requests one at a
 * time through a caller-supplied handler. Every state change goes through commandChannel, whose
 * single consumer coroutine in init runs the append, stop, clear and completion handlers in
 * arrival order, so requests, playing and the pending tail are touched serially. Appended data is
 * MP3-decoded in small slices and, when an Opus unpacker is present, cut into fixed PCM frames
 * stored alongside their Opus encoding. NotifyStop marks a request complete, starts playback if
 * idle, and writes its PCM frames to a wear file in the background.
 */
package com.calverex.smart.earphone.enhance.tts

import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.IWearFile
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.concatBytes
import com.calverex.smart.earphone.enhance.utils.pcmToOpus
import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface
import com.calverex.smart.oggpacker.api.ThingOpusUnPackerInterface
import java.io.ByteArrayOutputStream
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TTSPlaybackQueue(
    private val scope: CoroutineScope,
    private val commandChannel: Channel<PlaybackCommand>,
    private val requestHandler: suspend (TTSRequest) -> Unit
) {

    /**
     * Requests in arrival order; each is looked up by ID and stays here until it is picked for
     * playback, evicted or cleared.
     */
    private val requests = LinkedList<TTSRequest>()
    /**
     * Resolved once on first use and cached, null included, so later calls do not query the
     * service again.
     */
    private val fileHandleLazy: Lazy<IWearFile?> = lazy(FileHandleProvider)
    /**
     * True from when a request is handed to requestHandler until NotifyPlaybackComplete is
     * processed, which keeps playback to one request at a time.
     */
    private var playing = false
    private var opusUnpacker: ThingOpusUnPackerInterface? = null
    private var sampleRate : Long = 0L
    private var frameSize : Int = 0
    private var pendingBytes: ByteArray? = ByteArray(0) // 用于存储未处理完的音频
    /**
     * Request ID that pendingBytes belongs to.
     */
    private var pendingRequestId: String? = null
    private var maxQueueSize: Int = 0
    private var mp3Decoder: ThingMP3DecoderInterface? = null //MP3解码器
    private var decodeStatus: Int = 0 // -1 异常，停止解码
    private val logTag: String = "TTSPlaybackQueue"

    init {
        // 串行处理播放命令
        scope.launch {
            // The loop ends only when the channel is closed; each command finishes, including its
            // suspensions, before the next one is read.
            for (cmd in commandChannel) {
                when (cmd) {
                    is PlaybackCommand.Append -> appendToRequest(cmd.requestId, cmd.data)
                    is PlaybackCommand.NotifyStop -> handleNotifyStop(cmd.requestId)
                    is PlaybackCommand.Clear -> clearRequests()
                    is PlaybackCommand.NotifyPlaybackComplete -> onPlaybackComplete()
                }
            }
        }
    }

    private fun resolveFileHandle(): IWearFile? = fileHandleLazy.value

    /**
     * 追加数据
     */
    private suspend fun appendToRequest(requestId: String, audioData: ByteArray) {
        var request = requests.find { it.requestId == requestId }
        if (request == null) {
            // Evicts the oldest request when the queue is at maxQueueSize so a new ID is still
            // admitted; the isNotEmpty check keeps removeFirst from throwing on an empty list.
            if (requests.size >= maxQueueSize && requests.isNotEmpty()) {
                requests.removeFirst() // 队列太长，移除最早的请求
            }
            request = TTSRequest(requestId)
            requests.add(request)
        }
        onReceiveAudioData(request, audioData)
    }

    /**
     * 清空队列
     */
    private fun clearRequests() {
        requests.clear()
    }

    /**
     * 处理请求停止
     */
    private suspend fun handleNotifyStop(requestId: String) {
        // A stop for an unknown or already-played ID is ignored.
        val request = requests.find { it.requestId == requestId } ?: return
        request.isComplete = true
        // Playback may start here and remove the request from the queue; the local reference keeps
        // its waveData available to the file write below.
        tryStartPlayback()

        // The write runs in its own scope on IO, detached from scope, so the command loop is not
        // held up by file I/O.
        CoroutineScope(Dispatchers.IO).launch {
            val file = resolveFileHandle()?.createFile(FileType.PCM, FileProperty(), "tts_$requestId", requestId)
            if (file != null) {
                request.waveData.forEach { data ->
                    resolveFileHandle()?.writeFile(FileType.PCM, file, data, InputFormat.PCM)
                }
                resolveFileHandle()?.prepareFile(FileType.PCM, file)
            }
        }
    }

    /**
     * 当前音频播放完成
     */
    private suspend fun onPlaybackComplete() {
        // Cleared before the retry so that the next complete request can start.
        playing = false
        tryStartPlayback()
    }

    /**
     * 解码 mp3 数据包
     */
    private fun decodeMp3Frames(mp3Data: ByteArray): ByteArray {
        val output = ByteArrayOutputStream()
        // Input is fed to the decoder in 64-byte slices, so 150 bytes go in as 64, 64 and 22.
        val frameSizeLimit = 64
        var offset = 0
        // A decodeStatus of -1 stops decoding and returns whatever has been produced so far.
        while (offset < mp3Data.size && decodeStatus != -1) {
            val len = minOf(frameSizeLimit, mp3Data.size - offset)
            val frame = mp3Data.copyOfRange(offset, offset + len)
            try {
                val decodeData = mp3Decoder?.decodeData(frame, frame.size)?.packetData
                if (decodeData != null && decodeData.isNotEmpty()) {
                    output.write(decodeData)
                }
            } catch (e: Exception) {
                // A failing slice is skipped, and the rest of the data is still decoded.
                e.printStackTrace()
            }
            offset += len
        }
        return output.toByteArray()
    }

    // 启动播放
    private suspend fun tryStartPlayback() {
        if (playing || requests.isEmpty()) return
        // Takes the first complete request rather than the head, so an unfinished earlier request
        // does not block a later finished one.
        val peek = requests.indexOfFirst { it.isComplete }
        if (peek == -1) return

        val req = requests.removeAt(peek)
        playing = true
        // Playback runs outside the command loop; completion comes back as a command, so playing
        // is reset on the loop and not here.
        scope.launch {
            requestHandler.invoke(req)
            commandChannel.send(PlaybackCommand.NotifyPlaybackComplete)
        }
    }

    /**
     * 接收音频数据
     */
    suspend fun onReceiveAudioData(request: TTSRequest, audioData: ByteArray): Any? {
        // Decoding runs on Default while the command loop waits, so appends are still processed in
        // order.
        return withContext(Dispatchers.Default) {

            //开始解码
            val pcmOutBytes = decodeMp3Frames(audioData)

            try {
                opusUnpacker?.let {
                    if (pendingBytes == null || pendingRequestId != request.requestId) {
                        pendingBytes = ByteArray(0)
                        pendingRequestId = request.requestId
                    }
                    // pendingBytes holds the tail that did not fill a frame last time. It belongs
                    // to one request and is dropped when another request's data arrives.
                    val combined = concatBytes(pendingBytes!!, pcmOutBytes)
                    var offset = 0
                    // Cuts only whole frames: with frameSize 640, a 100-byte tail plus 1500 new
                    // bytes gives 1600, which yields two frames totalling 1280 bytes and leaves a
                    // 320-byte tail for the next append.
                    while (offset + frameSize <= combined.size) {
                        // Each frame buffer is kept in waveData for the file written on stop and
                        // is not returned to the pool here.
                        val waveData = ByteArrayPool.getInstance().acquire(frameSize)
                        System.arraycopy(combined, offset, waveData, 0, frameSize)
                        val opusAudioData = pcmToOpus(waveData, sampleRate)
                        request.opusAudioChunks.add(opusAudioData)
                        request.waveData.add(waveData)
                        offset += frameSize
                    }
                    val leftover = combined.size - offset
                    pendingBytes = if (leftover > 0) combined.copyOfRange(offset, combined.size) else ByteArray(0)
                    // The whole decoded chunk is stored as well, independent of framing.
                    request.pcmAudioChunks.add(pcmOutBytes)
                }
            } catch (e: Exception) {
                Logger.e(logTag, "onReceiveAudioData error e:${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * Commands consumed by the init loop; NotifyPlaybackComplete is also sent internally after
     * requestHandler returns.
     */
    sealed class PlaybackCommand {
        data class Append(val requestId: String, val data: ByteArray) : PlaybackCommand()
        data class NotifyStop(val requestId: String) : PlaybackCommand()
        object Clear : PlaybackCommand()
        object NotifyPlaybackComplete : PlaybackCommand()
    }
}
