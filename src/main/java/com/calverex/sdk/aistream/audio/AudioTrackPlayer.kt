package com.calverex.sdk.aistream.audio

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioengine.callback.ThingPlayerListener
import com.calverex.smart.sdk.ThingBaseSdk
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.min

/**
 * A singleton audio player that wraps the native AudioEngine (VAD Player).
 * It handles multiple, successive audio streams, adhering to an internal state machine.
 */
internal class AudioTrackPlayer private constructor(): IAudioPlayer {

    companion object {
        private const val TAG = "ai_stream_AudioTrackPlayer"

        @Volatile
        private var instance: AudioTrackPlayer? = null

        /**
         * Puts the audio route back to normal mode; a missing application context makes this a
         * no-op.
         */
        private fun resetAudioRoute() {
            val ctx = ThingBaseSdk.getApplication() ?: return
            val am = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.mode = AudioManager.MODE_NORMAL
        }

        @JvmStatic
        fun getInstance(): AudioTrackPlayer {
            // Double-checked locking: the volatile field lets the fast path skip the lock, and the
            // second check inside stops two threads each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: AudioTrackPlayer().also { instance = it }
            }
        }
    }

    // Queue to hold incoming audio data chunks
    private val audioQueue = LinkedBlockingQueue<ByteArray>()
    // Cache for PCM data that is not aligned to a multiple of 4
    private val bufferCache = mutableListOf<Byte>()

    // State management
    @Volatile private var playerInitialized = false // Has initPlayer been called successfully?
    @Volatile private var isPlayStarted = false      // Is the native player actually running?
    @Volatile private var isDataComplete = false     // Has the caller signaled the end of the stream?
    @Volatile private var isAcceptingData = false    // Is the player currently active and ready to receive data?

    private var playCallback: AudioPlayCallback? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    // State for the player thread to manage partial buffer writes. It is guarded by playerListener's
    // lock: the pull callback holds it, and the caller threads take it to clear the chunk and queue.
    private var currentChunk: ByteArray? = null
    private var currentChunkOffset = 0

    /**
     * The listener that feeds queued audio data to the native player.
     */
    private val playerListener = object : ThingPlayerListener {
        // Pull callback from the native player: it must return len bytes every time, so an empty
        // queue yields silence rather than a short read.
        @Synchronized
        override fun onGetPlayerAudioData(playAudio: ByteBuffer?, len: Int): Int {
            if (playAudio == null || len <= 0) return 0

            // Clear before put and flip before return, so the native side reads from position 0 up
            // to filledBytes.
            playAudio.clear()
            var filledBytes = 0

            while (filledBytes < len) {
                // If current chunk is consumed, try to get a new one
                if (currentChunk == null || currentChunkOffset >= currentChunk!!.size) {
                    // Non-blockingly poll for a new chunk. Returns null if queue is empty.
                    currentChunk = audioQueue.poll()
                    // A fresh chunk always starts at offset 0; a chunk only partly copied last
                    // call keeps its offset and resumes here.
                    currentChunkOffset = 0

                    // If we poll a null chunk, the queue is empty.
                    if (currentChunk == null) {
                        // Check if the producer has signaled end-of-stream
                        if (isDataComplete) {
                            // onPlayFinish only acts once per stream
                            mainHandler.post { onPlayFinish() }
                        }
                        // Fill the rest of the buffer with silence to keep the track alive
                        val remainingBytes = len - filledBytes
                        // Example: len 4096 with 1000 real bytes already copied pads 3096 zero
                        // bytes.
                        if (remainingBytes > 0) {
                            playAudio.put(ByteArray(remainingBytes))
                            filledBytes += remainingBytes
                        }
                        // After the pad filledBytes equals len, so leaving the loop here also
                        // keeps the finish post from repeating in this call.
                        break // Exit the loop, we have filled the requested buffer
                    }
                }

                // Copy data from the current chunk to the playback buffer
                currentChunk?.let {
                    // Copies whatever is smaller, the space left in the buffer or the bytes left
                    // in the chunk, so a chunk can span several callbacks.
                    val bytesToRead = min(len - filledBytes, it.size - currentChunkOffset)
                    playAudio.put(it, currentChunkOffset, bytesToRead)

                    currentChunkOffset += bytesToRead
                    filledBytes += bytesToRead
                }
            }
            playAudio.flip()
            // The buffer is always filled, either with real data or with silence.
            return filledBytes
        }
    }

    private fun getPlayManager(): ThingVoiceDetectorInterface? {
        return AudioDetectManager.getInstance().currentVADManager
    }

    // --- Callback dispatchers, executed on the main thread ---
    private fun onPlayError(errCode: Int, errMessage: String) {
        L.e(TAG, "onPlayError() - code: $errCode, message: $errMessage")
        mainHandler.post {
            playCallback?.onPlayError(errCode, errMessage)
            playCallback = null
        }
    }

    /**
     * isAcceptingData acts as the once-per-stream guard; the callback thread keeps posting this
     * while the queue is empty and data is complete, and only the first post passes.
     */
    private fun onPlayFinish() {
        // Only acts while a stream is active.
        if (isAcceptingData) {
            L.i(TAG, "onPlayFinish() called for the current stream.")
            // Transition state: no longer accepting data, and ready for the next stream.
            isAcceptingData = false
            // Cleared here so the callback thread stops posting finish once the stream has ended.
            isDataComplete = false // Reset for the next stream
            mainHandler.post {
                playCallback?.onPlayFinish()
                // Callback is dropped after firing, so each stream needs setPlayCallback again
                // before it can be notified.
                playCallback = null
            }
        }
    }

    private fun onPlayStarted() {
        mainHandler.post { playCallback?.onPlayStart() }
    }

    /**
     * Resets all state variables and the data queue.
     */
    private fun resetPlayerState() {
        isPlayStarted = false
        isAcceptingData = false
        isDataComplete = false
        synchronized(playerListener) {
            audioQueue.clear()
            bufferCache.clear()
            currentChunk = null
            currentChunkOffset = 0
        }
    }

    /**
     * Initializes the native audio engine.
     */
    override fun initPlayer(sampleRate: Int, channel: Int, bitWidth: Int, initCallback: AudioDetectManager.InitEngineCallback) {
        L.d(TAG, "initPlayer called with SampleRate: $sampleRate, Channels: $channel, BitWidth: $bitWidth")
        // A second init is reported as success without touching the engine; releasePlayer clears
        // the flag.
        if (playerInitialized) {
            L.i(TAG, "Player already initialized.")
            initCallback.onInitSuccess()
            return
        }
        AudioDetectManager.getInstance().initPlayer(channel, sampleRate, object : AudioDetectManager.InitEngineCallback {
            override fun onInitFailed(error: String) {
                playerInitialized = false
                L.e(TAG, "Player engine initialization failed: $error")
                initCallback.onInitFailed(error)
            }

            override fun onInitSuccess() {
                playerInitialized = true
                L.i(TAG, "Player engine initialized successfully.")
                initCallback.onInitSuccess()
            }
        })
    }

    /**
     * Adds audio data to the internal queue for playback. This is a non-blocking call.
     */
    override fun playAudioData(data: ByteArray): Int {
        if (!playerInitialized) {
            L.e(TAG, "playAudioData() failed: player is not initialized.")
            return 31020
        }

        // Data outside a stream (before startPlayer or after finish/stop) is dropped and still
        // returns 0.
        if (!isAcceptingData) {
            L.w(TAG, "Player is not in an active stream session. Ignoring playAudioData call.")
            // This can happen if data arrives after stopPlay() or after playFinish has been called.
            // We can ignore it gracefully.
            return 0
        }

        try {
            if (data.isNotEmpty()) {
                var dataToQueue = data
                // Leftover 1 to 3 bytes from the last call go ahead of the new data so frames stay
                // 4-byte aligned.
                if (bufferCache.isNotEmpty()) {
                    val combined = ByteArray(bufferCache.size + data.size)
                    System.arraycopy(bufferCache.toByteArray(), 0, combined, 0, bufferCache.size)
                    System.arraycopy(data, 0, combined, bufferCache.size, data.size)
                    bufferCache.clear()
                    dataToQueue = combined
                }
                // Example: 10 bytes gives alignedLength 8; bytes 8 and 9 wait in bufferCache for
                // the next call.
                val alignedLength = dataToQueue.size - (dataToQueue.size % 4)
                if (alignedLength > 0) {
                    audioQueue.offer(dataToQueue.copyOfRange(0, alignedLength))
                }
                val remainderStart = alignedLength
                if (remainderStart < dataToQueue.size) {
                    for (i in remainderStart until dataToQueue.size) {
                        bufferCache.add(dataToQueue[i])
                    }
                }
            } else {
                // Empty input is an error code, not a no-op.
                return 31021
            }
            return 0
        } catch (e: Exception) {
            L.e(TAG, "Error adding audio data to queue", e)
            return 31021
        }
    }

    /**
     * Releases all player resources and stops the native player. This is a hard stop.
     */
    @Synchronized
    override fun releasePlayer() {
        L.i(TAG, "releasePlayer() called (Hard Stop). Stopping native player and releasing all resources.")
        // The native player is only stopped if startPlayback succeeded earlier.
        if (isPlayStarted) {
            getPlayManager()?.stopPlayback()
        }
        AudioDetectManager.getInstance().destroyDetector()

        // Must run before resetPlayerState, which clears isAcceptingData; called afterwards it
        // would do nothing and the callback would not fire.
        onPlayFinish()
        resetPlayerState()
        playerInitialized = false
    }

    override fun setPlayCallback(callback: AudioPlayCallback) {
        this.playCallback = callback
    }

    /**
     * Signals that no more data will be added for the current stream.
     */
    override fun signalDataComplete() {
        this.isDataComplete = true
    }

    /**
     * Starts or prepares the player for a new stream.
     */
    @Synchronized
    override fun startPlayer(): Int {
        if (!isPlayerInitialized()) {
            L.e(TAG, "startPlayer() failed: player is not initialized.")
            return 31020
        }

        // Native playback starts once and keeps running across streams; later calls only reset the
        // queue state.
        if (!isPlayStarted) {
            L.i(TAG, "Native player is not running. Starting it now.")
            val playManager = getPlayManager() ?: run {
                L.e(TAG, "startPlayer() failed: playManager is null.")
                return 31020
            }
            try {
                // Start the native player ONCE. It will run continuously.
                playManager.startPlayback(playerListener)
                isPlayStarted = true
                L.i(TAG, "Native player started successfully.")
            } catch (e: Exception) {
                L.e(TAG, "Error starting native player", e)
                return 31019
            }
        } else {
            L.i(TAG, "Native player already running. Ready to accept new data.")
        }

        // Clear previous stream's data and state
        synchronized(playerListener) {
            audioQueue.clear()
            bufferCache.clear()
            currentChunk = null
        }
        // Starting a new stream discards any end signal and queued data left by the previous one.
        isDataComplete = false
        isAcceptingData = true

        onPlayStarted()

        return 0
    }

    /**
     * Stops playback but does not release resources.
     */
    @Synchronized
    override fun stopPlay(): Int {
        L.i(TAG, "stopPlay() called (Soft Stop). Clearing data queue and finishing the stream.")

        // The native player keeps running and the listener fills silence until the next
        // startPlayer.
        synchronized(playerListener) {
            audioQueue.clear()
            bufferCache.clear()
            currentChunk = null
        }

        onPlayFinish()
        return 0
    }

    override fun isPlayerInitialized(): Boolean {
        return playerInitialized
    }

    override fun isPlayStarted(): Boolean {
        // Reports whether a stream is taking data, not whether the native player runs.
        return isAcceptingData
    }
}
