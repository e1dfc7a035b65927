/*
 * Starts voice-detector playback with a pull callback. The engine asks for len bytes, and the
 * callback fills a pooled array from the front of audioQueue2, splitting chunks when needed. It
 * then copies the array into the engine's buffer and returns the array to the pool.
 */
@file:JvmName("SystemTtsPlayerKt")

package com.calverex.smart.ai.audio.impl.output.tts

import com.calverex.smart.ai.audio.utils.AudioProcessorFactory
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioengine.callback.ThingPlayerListener
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.math.min

fun SystemTtsPlayer.attachPlayer() {
    startPlayer()
}

private fun SystemTtsPlayer.startPlayer() {
    L.i(tag, "initTtsPlayer ")

    voiceDetector = AudioProcessorFactory.getVoiceDetector()

    // This must be set before playback starts, because the callback loop checks it on every pass.
    running = true
    voiceDetector?.startPlayback(object : ThingPlayerListener {
        override fun onGetPlayerAudioData(playAudio: ByteBuffer?, len: Int): Int {
            if(playAudio == null || len <= 0) return 0
            val reqBytes = ByteArrayPool.getInstance().acquire(len)

            var filled = 0
            var remaining = len
            // The loop stops when the player stops, the request is full or the queue runs dry. For
            // example, with len 640 and two queued 400-byte chunks, it copies 400 bytes, then 240,
            // and pushes the remaining 160 back to the head.
            while (running && remaining > 0 && audioQueue2.isNotEmpty()) {
                // A null result after the timeout just rechecks the loop conditions.
                val chunk = audioQueue2.poll(100, TimeUnit.MILLISECONDS) ?: continue
                val copyLen = min(chunk.size, remaining)
                System.arraycopy(chunk, 0, reqBytes, filled, copyLen)
                filled += copyLen
                remaining -= copyLen

                // push the unread rest of the chunk back to the head of the queue
                if (copyLen < chunk.size) {
                    val leftover = chunk.copyOfRange(copyLen, chunk.size)
                    audioQueue2.putFirst(leftover)
                }
            }

            playAudio.clear()
            // All len bytes are written even when fewer were filled from the queue.
            playAudio.put(reqBytes, 0, len)
            playAudio.flip()
            // Released only after the copy into playAudio, because the pool may hand this array
            // out again.
            ByteArrayPool.getInstance().release(reqBytes)
            return reqBytes.size
        }
    })
}
