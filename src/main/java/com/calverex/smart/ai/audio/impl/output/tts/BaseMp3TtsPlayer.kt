/*
 * Turns tagged MP3 chunks into PCM on a background coroutine and hands each result to a subclass.
 * playChunk appends (tag, bytes) to audioQueue while running is true. A loop started in init polls
 * that queue, decodes the bytes with one shared MP3 decoder and passes the PCM with its tag to
 * onPcm. start, flush and pause set running, and pause also drops queued chunks. destroy cancels
 * the loop, then releases the decoder under decoderLock; the byte, array and Opus helpers serve
 * subclasses.
 */
package com.calverex.smart.ai.audio.impl.output.tts

import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.earphone.enhance.api.ITtsPlayer
import com.calverex.smart.mp3codec.ThingMP3CodecManager
import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface
import com.calverex.smart.opus.utils.OpusUtils
import java.io.ByteArrayOutputStream
import java.util.HashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class BaseMp3TtsPlayer : ITtsPlayer {
    protected var params: HashMap<Any, Any>? = null
        private set
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    val audioQueue: LinkedBlockingDeque<Pair<Int, ByteArray>> =
        LinkedBlockingDeque<Pair<Int, ByteArray>>()
    private var decoder: ThingMP3DecoderInterface? = null
    /**
     * -1 marks a decoder that failed to initialize or was destroyed; while it holds, decodeToPcm
     * returns empty PCM.
     */
    private var decoderHandle: Int = -1
    /**
     * Guards decoder and decoderHandle so a decode call never overlaps the release in destroy.
     */
    private val decoderLock = Any()

    @Volatile
    var running = true

    init {
        decoder = ThingMP3CodecManager.createMP3Decoder()
        decoderHandle = decoder?.initialize() ?: -1
        // 协程中拉取数据并解码后回调
        scope.launch {
            while (isActive) {
                // The 100 ms timeout lets the loop see cancellation instead of blocking on an
                // empty queue.
                val item = audioQueue.poll(100, TimeUnit.MILLISECONDS) ?: continue
                val pcm = decodeToPcm(item.second)
                onPcm(item.first, pcm)
            }
        }
    }

    /**
     * 将 MP3 音频数据分块后调用 MP3 解码器逐帧解码为 PCM
     * @param mp3 解码前的 MP3 字节数组
     * @return 解码后的 PCM 字节数组
     */
    private fun decodeToPcm(mp3: ByteArray): ByteArray {
        val pcmStream = ByteArrayOutputStream()
        var offset: Int = 0
        val chunkSize = 64
        // The decoder is fed 64 bytes at a time, so 150 bytes go in as 64, 64 and 22; a handle of
        // -1 ends the loop early.
        while (offset < mp3.size && decoderHandle != -1) {
            val end = minOf(offset + chunkSize, mp3.size)
            val chunk = mp3.copyOfRange(offset, end)
            try {
                val decodeResult = synchronized(decoderLock) {
                    // The handle is checked again inside the lock because destroy may have run
                    // since the loop test.
                    if (decoderHandle != -1) decoder?.decodeData(chunk, chunk.size) else null
                }
                val pcmPacket = decodeResult?.packetData
                if (pcmPacket != null && pcmPacket.isNotEmpty()) {
                    pcmStream.write(pcmPacket)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            offset = end
        }
        val pcmBytes: ByteArray = pcmStream.toByteArray()
        return pcmBytes
    }

    override fun flush() {
        running = true
    }

    override fun configure(params: HashMap<Any, Any>?) {
        this.params = params
    }

    /**
     * 接收到 MP3 音频数据后投入解码队列
     */
    override fun playChunk(tag: Int, bytes: ByteArray) {
        if (running) {
            audioQueue.putLast(Pair(tag, bytes))
        }
    }

    override fun destroy() {
        // Cancelling first stops the decode loop from taking new items; the lock below waits for
        // any chunk still being decoded before the decoder is destroyed.
        scope.cancel()
        running = false

        // 释放解码器资源
        synchronized(decoderLock) {
            decoder?.destroy()
            decoder = null
            decoderHandle = -1
        }
    }

    /**
     * 将PCM解码后的数据回调给子类处理
     */
    @Throws(InterruptedException::class)
    abstract fun onPcm(tag: Int, pcm: ByteArray)

    /**
     * 将2字节PCM数据转换为16位Short数组
     */
    fun bytesToShorts(byteArray: ByteArray): ShortArray {
        val shortArray = ShortArray(byteArray.size / 2)
        for (i in shortArray.indices) {
            shortArray[i] =
                ((byteArray[i * 2].toInt() and 0xFF) or (byteArray[i * 2 + 1].toInt() and 0xFF shl 8)).toShort()
        }
        return shortArray
    }

    /**
     * 合并两个字节数组（左先右后）
     */
    fun concat(first: ByteArray, second: ByteArray): ByteArray {
        val length: Int = first.size + second.size
        val result = ByteArrayPool.getInstance().acquire(length)
        System.arraycopy(first, 0, result, 0, first.size)
        System.arraycopy(second, 0, result, first.size, second.size)
        return result
    }

    /**
     * 将 PCM 音频数据编码为 Opus 格式
     * @param pcmData 待编码的 PCM 音频数据
     * @param encoderHandler Opus编码器句柄
     * @return 编码后的Opus格式数据
     */
    fun encodeOpus(pcmData: ByteArray, encoderHandler: Long): ByteArray {
        // The 40-byte pool buffer receives the Opus output and is returned to the caller as is.
        val opusData = ByteArrayPool.getInstance().acquire(40)
        val shorts = bytesToShorts(pcmData)
        OpusUtils.getInstance()
            .encode(encoderHandler, shorts, 0, opusData)
        return opusData
    }

    override fun pause() {
        // 清除队列中的数据，等待数据继续填入
        audioQueue.clear()
        running = false
    }

    override fun start() {
        running = true
    }

    override fun stop() {
        // Only the decode loop is cancelled; running and the decoder are left alone, so later
        // playChunk calls still queue data.
        scope.cancel()
    }
}
