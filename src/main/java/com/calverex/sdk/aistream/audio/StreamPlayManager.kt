/*
 * Plays audio files that may still be growing, all through one shared player. handleReceivedAudio
 * records stream flags, fills in missing format fields and wakes the reader for the current file.
 * startPlayAudio picks a decoder from the codec type, starts the player and registers a
 * FilePlaybackContext, then a loop on a background thread decodes chunks into the player. When a
 * file runs dry, the loop parks by clearing isProcessing until the next chunk or END flag resumes
 * it. currentPlayingFilePath, guarded by playbackLock, names the file that owns the player, while
 * each context's flags are guarded by that context's own monitor.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.sdk.aistream.helper.EventStateManager
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.common.utils.L
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Plays streamed audio files, decoding and feeding chunks to the audio player on a background executor.
 * Uses EventStateManager to stop playback when the current event ends.
 */
object StreamPlayManager : IStreamPlayManager {
    /**
     * Every file playback, startPlayer and destroy drive this one instance, so starting a new file
     * has to stop whatever the player is doing first.
     */
    internal val audioPlayer: IAudioPlayer = AudioTrackPlayer.getInstance()
    /**
     * Created lazily by getOrCreateExecutor with a single thread, so reader loops for different
     * files run one after another, never at once; destroy nulls it so the next playback builds a
     * fresh one.
     */
    private var fileReadExecutor: ExecutorService? = null
    private const val TAG = "ai_stream_StreamPlayManager"

    /**
     * Guards every check-then-set of currentPlayingFilePath, so two callers cannot both claim or
     * both release the player.
     */
    private val playbackLock = Any()
    /**
     * Holds one context per path; removals that pass the context too keep a stale loop from
     * dropping a newer context registered for the same path.
     */
    internal val fileReaderMap = ConcurrentHashMap<String, FilePlaybackContext>()
    @Volatile
    private var currentPlayingFilePath: String? = null
    /**
     * Paths that have arrived through handleReceivedAudio; a path missing here is treated as a
     * finished file when its playback starts.
     */
    private val filePathSet = CopyOnWriteArraySet<String>()
    /**
     * Paths whose END flag has arrived, kept even before any playback context exists so a later
     * start knows the file will not grow.
     */
    private val completedStreamedFiles = ConcurrentHashMap<String, Boolean>()

    /**
     * isCompleted means no more data will be appended, isInterrupted asks the reader loop to stop,
     * and isProcessing is true while a reader task is queued or running.
     */
    internal data class FilePlaybackContext(
        val decoder: IFileDecoder,
        val callback: AudioPlayCallback,
        @Volatile var isCompleted: Boolean = false,
        @Volatile var isInterrupted: Boolean = false,
        @Volatile var isProcessing: Boolean = false
    )

    override fun autoDeleteFile(enable: Boolean) {
        // Only read by deleteFileIfNeeded, after a playback finishes or is interrupted.
        autoDelete = enable
    }

    override fun destroy() {
        L.i(TAG, "destroy called.")
        // Stopping first marks the current context interrupted before shutdownNow interrupts the
        // reader thread; the remaining contexts are closed afterwards whatever their state.
        stopPlayAudio()
        fileReadExecutor?.shutdownNow(); fileReadExecutor = null
        fileReaderMap.values.forEach { it.decoder.close() }; fileReaderMap.clear()
        filePathSet.clear(); completedStreamedFiles.clear(); audioPlayer.releasePlayer()
        L.i(TAG, "StreamPlayManager destroyed.")
    }

    /**
     * Each value falls back from the audio's own field, to the remembered one, to a default; with
     * nothing remembered and only channels = 2 given, the result is (16000, 2, 16).
     */
    internal fun getAudioTriple(audio: StreamAudio): Triple<Int, Int, Int> {
        // Sample rate and bit depth are only remembered when the audio carries them
        val sampleRate = audio.sampleRate ?: mSampleRate ?: 16000
        val channels = audio.channels ?: mChannels ?: 0
        val bitWidth = audio.bitDepth ?: mBitWidth ?: 16
        if (audio.sampleRate != null) mSampleRate = sampleRate
        // Unlike the other two, channels is stored on every call, including the 0 default when
        // neither the audio nor an earlier call supplied it.
        mChannels = channels
        if (audio.bitDepth != null) mBitWidth = bitWidth
        return Triple(sampleRate, channels, bitWidth)
    }

    /**
     * Stops playback when the current event has ended.
     */
    fun handleEventEnd(event: StreamEvent) {
        // Events without an id are ignored.
        val eventId = event.eventId ?: return
        val sessionID = event.sessionID

        // Stops only when EventStateManager reports this event as terminal and it is the event
        // recorded from the last START flag.
        if (EventStateManager.isTerminal(sessionID, eventId) && currentEventId == eventId) {
            L.i(TAG, "Current event $eventId ended, stopping playback.")
            currentEventId = null
            stopPlayAudio()
        }
    }

    fun handleReceivedAudio(audioData: StreamAudio) {
        val filePath = audioData.filePath ?: return
        val streamFlag = audioData.streamFlag
        L.d(TAG, "handleReceivedAudio for $filePath, Flag: $streamFlag")
        // Recording the path here is what later makes startFilePlayback treat the file as still
        // growing.
        filePathSet.add(filePath)
        var shouldTriggerContinuePlayback = false

        if (audioData.streamFlag == 1) {
            val sessionId = audioData.sessionIdList?.firstOrNull()
            L.i(TAG, "START flag received for $sessionId")
            // Track the event of the stream being played
            if (sessionId != null) {
                currentEventId = EventStateManager.getEventId(sessionId)
            }
        }

        // An END flag marks the file complete even before playback has started; any other flag
        // with a live context only requests a resume, since new data may have been appended.
        if (audioData.streamFlag == 3) {
            L.i(TAG, "END flag received for $filePath")
            currentEventId = null
            completedStreamedFiles[filePath] = true
            fileReaderMap[filePath]?.let { it.isCompleted = true; shouldTriggerContinuePlayback = true }
        } else fileReaderMap[filePath]?.let { shouldTriggerContinuePlayback = true }
        // Fills in missing format fields before any resume.
        dealAudioParams(audioData)
        // Resumes only if this path owns the player; if the loop is still running the request is a
        // no-op, and the loop's own park check picks up the completion instead.
        if (shouldTriggerContinuePlayback) synchronized(playbackLock) {
            if (currentPlayingFilePath == filePath) {
                L.d(TAG, "Triggering continueFilePlayback for $filePath")
                continueFilePlayback(filePath)
            }
        }
    }

    private fun dealAudioParams(audioData: StreamAudio) {
        // A START chunk becomes the template and updates the remembered format; later chunks are
        // changed in place, taking each missing field from that template.
        if (audioData.streamFlag == 1) {
            mFirstAudio = audioData
            this.getAudioTriple(audioData)
        } else {
            // Fill missing parameters from the first audio of the stream
            audioData.sampleRate = audioData.sampleRate ?: mFirstAudio?.sampleRate
            audioData.channels = audioData.channels ?: mFirstAudio?.channels
            audioData.bitDepth = audioData.bitDepth ?: mFirstAudio?.bitDepth
            audioData.codecType = audioData.codecType ?: mFirstAudio?.codecType
        }
    }

    override fun playAudioData(data: ByteArray) = audioPlayer.playAudioData(data)

    override fun releaseAudioPlayer() = audioPlayer.releasePlayer()

    override fun signalDataComplete() = audioPlayer.signalDataComplete()

    override fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback) {
        L.i(TAG, "startPlayAudio for ${audio.filePath} with codec ${audio.codecType}")
        // Error 31021 is reported without touching the current playback.
        if (audio.filePath.isNullOrEmpty()) { L.w(TAG, "startPlayAudio: File path is null or empty."); callback.onPlayError(31021, "File path is empty"); return }
        synchronized(playbackLock) {
            // A different file interrupts the previous one and stops the player; the same path
            // returns at once without calling the callback.
            if (currentPlayingFilePath != null && currentPlayingFilePath != audio.filePath) {
                L.i(TAG, "Interrupting previous playback of $currentPlayingFilePath"); interruptFilePlaybackInternal(currentPlayingFilePath, stopPlayer = true)
            } else if (currentPlayingFilePath == audio.filePath) {
                L.d(TAG, "Already playing requested file: ${audio.filePath}"); return
            }
            currentPlayingFilePath = audio.filePath
        }
        // Runs outside the lock; a leftover context for this path is flagged and closed so
        // startFilePlayback can register a fresh one.
        fileReaderMap.remove(audio.filePath)?.let { L.d(TAG, "Removing existing context for ${audio.filePath} to ensure fresh start."); it.isInterrupted = true; it.decoder.close() }
        startFilePlayback(audio, callback)
    }

    override fun startPlayer(sampleRate: Int, channel: Int, bitWidth: Int, callback: AudioPlayCallback) {
        // Drives the player directly with no file or context; a failed init reports 31019, and a
        // nonzero start code is passed on as the error code.
        audioPlayer.stopPlay(); audioPlayer.setPlayCallback(callback)
        audioPlayer.initPlayer(sampleRate, channel, bitWidth, object : AudioDetectManager.InitEngineCallback {
            override fun onInitFailed(error: String) { L.e(TAG, "Audio player initialization failed: $error"); callback.onPlayError(31019, error) }
            override fun onInitSuccess() {
                L.i(TAG, "Audio player initialized successfully with sampleRate: $sampleRate, channel: $channel, bitWidth: $bitWidth")
                val playerStartCode = audioPlayer.startPlayer(); if (playerStartCode != 0) callback.onPlayError(playerStartCode, "Failed to start player")
            }
        })
    }

    override fun stopPlayAudio(): Int {
        L.i(TAG, "stopPlayAudio called.")
        // Swapping the path to null under the lock means only one concurrent caller interrupts it;
        // the method returns 0 in both branches.
        val pathToStop = synchronized(playbackLock) { val p = currentPlayingFilePath; currentPlayingFilePath = null; p }
        if (pathToStop != null) { L.d(TAG, "Stopping current file: $pathToStop"); interruptFilePlaybackInternal(pathToStop, stopPlayer = true) }
        else audioPlayer.stopPlay(); return 0
    }

    private var mSampleRate: Int? = null
    private var mChannels: Int? = null
    private var mBitWidth: Int? = null
    private var mFirstAudio: StreamAudio? = null

    @Volatile
    private var currentEventId: String? = null

    private var autoDelete = false

    private fun getOrCreateExecutor(): ExecutorService {
        val exec = fileReadExecutor
        // A shut-down executor cannot take tasks, so it is replaced rather than reused.
        return if (exec == null || exec.isShutdown || exec.isTerminated) {
            val newExec = Executors.newSingleThreadExecutor { r -> Thread(r, "AudioStream-FileReader").apply { priority = Thread.NORM_PRIORITY } }
            fileReadExecutor = newExec; newExec
        } else exec
    }

    private fun interruptFilePlaybackInternal(filePath: String?, stopPlayer: Boolean = false) {
        if (filePath.isNullOrEmpty()) return
        val context = fileReaderMap[filePath]
        // The flag is set and isProcessing read in one synchronized block, so either the running
        // loop sees the interruption or this call sees the context as idle, never neither.
        val idle = context != null && synchronized(context) { context.isInterrupted = true; !context.isProcessing }
        L.i(TAG, "Marked $filePath as interrupted. Player stopped: $stopPlayer.")
        if (stopPlayer) audioPlayer.stopPlay()
        // A context with no reader loop running has nobody else to release it.
        if (idle && context != null && fileReaderMap.remove(filePath, context)) { context.decoder.close(); deleteFileIfNeeded(filePath, "interrupted") }
    }

    private fun cleanupFilePlayback(filePath: String, contextToCleanup: FilePlaybackContext?, isError: Boolean, reason: String) {
        // With a context given, it is removed only if the map still holds that same context;
        // otherwise whatever is mapped is taken.
        val context = contextToCleanup ?: fileReaderMap.remove(filePath)
        // An interrupted context gets no callback; otherwise an error reports 39001 and a normal
        // end signals data complete to the player.
        if (context != null) { if (contextToCleanup != null) fileReaderMap.remove(filePath, context); context.decoder.close(); L.d(TAG, "Cleaned up resources for $filePath. Reason: $reason"); if (!context.isInterrupted) { if (isError) context.callback.onPlayError(39001, reason) else audioPlayer.signalDataComplete() } }
        else L.d(TAG, "cleanupFilePlayback: No context for $filePath. Reason: $reason")
        // The player is stopped only on error. A normal finish clears the current path but lets
        // already-buffered audio drain.
        // An interrupted context whose path is current again was restarted, so the newer playback
        // keeps its path, player and file.
        var restarted = false
        // For example, a path stopped by stopPlayAudio is already null here, so nothing is stopped
        // twice and the file is still deleted as interrupted.
        val shouldStop = synchronized(playbackLock) { if (currentPlayingFilePath == filePath && context?.isInterrupted == true) { restarted = true; false } else if (currentPlayingFilePath == filePath) { currentPlayingFilePath = null; L.d(TAG, "Cleared currentPlayingFilePath: $filePath"); isError } else false }
        if (shouldStop) audioPlayer.stopPlay()
        if (!restarted) deleteFileIfNeeded(filePath, if (isError) "interrupted" else "completed")
    }

    private fun releaseCurrentPath(filePath: String) {
        // Used on failures that happen before a context is registered, so the path does not stay
        // blocked.
        synchronized(playbackLock) { if (currentPlayingFilePath == filePath) currentPlayingFilePath = null }
    }

    private fun startFilePlayback(audio: StreamAudio, callback: AudioPlayCallback) {
        val filePath = audio.filePath!!
        L.d(TAG, "startFilePlayback: $filePath")
        try {
            val file = File(filePath)
            if (!file.exists() || !file.isFile) { releaseCurrentPath(filePath); callback.onPlayError(31021, "File not found or is a directory: $filePath"); return }
            // Complete at start if the path never came through handleReceivedAudio or its END flag
            // already arrived.
            val isProvablyCompleteOnStart = !filePathSet.contains(filePath) || completedStreamedFiles.containsKey(filePath)
            // About 100 ms of 16-bit audio with a 4096-byte floor: 16000 Hz mono gives 3200, so
            // 4096; 48000 Hz stereo gives 19200.
            val bufferSize = maxOf((((mSampleRate ?: 16000) * (mChannels ?: 1) * 2) * 0.1).toInt(), 4096)
            // Codec 109 maps to Mp3FileDecoder, 101 to PcmFileDecoder and -1000 to WavFileDecoder;
            // any other value reports 31022.
            val decoder: IFileDecoder = when (audio.codecType) {
                109 -> Mp3FileDecoder(256)
                101 -> PcmFileDecoder(bufferSize)
                -1000 -> WavFileDecoder(bufferSize)
                else -> { L.w(TAG, "Unsupported codec type: ${audio.codecType}"); releaseCurrentPath(filePath); callback.onPlayError(31022, "Unsupported codec type: ${audio.codecType}"); return }
            }
            if (!decoder.initialize(filePath, audio, isProvablyCompleteOnStart)) { L.e(TAG, "Failed to initialize decoder for $filePath"); decoder.close(); releaseCurrentPath(filePath); callback.onPlayError(31019, "Failed to initialize decoder for $filePath"); return }
            audioPlayer.setPlayCallback(callback)
            // The player is configured from the decoder's format, not from the remembered stream
            // parameters.
            audioPlayer.initPlayer(decoder.getSampleRate(), decoder.getChannels(), decoder.getBitWidth(), object : AudioDetectManager.InitEngineCallback {
                override fun onInitFailed(error: String) { L.e(TAG, "Audio player initialization failed: $error"); decoder.close(); releaseCurrentPath(filePath); callback.onPlayError(31019, "Audio player initialization failed: $error") }
                override fun onInitSuccess() {
                    val playerStartCode = audioPlayer.startPlayer()
                    if (playerStartCode != 0) { decoder.close(); releaseCurrentPath(filePath); callback.onPlayError(playerStartCode, "Failed to start player with params from decoder"); return }
                    // The context is registered only after the player starts, so resume requests
                    // arriving earlier find no context and do nothing.
                    val context = FilePlaybackContext(decoder = decoder, callback = callback, isCompleted = isProvablyCompleteOnStart, isInterrupted = false, isProcessing = false)
                    fileReaderMap[filePath] = context
                    readAndPlayFileChunk(filePath)
                }
            })
        } catch (e: Exception) { L.e(TAG, "Error starting file playback for $filePath", e); callback.onPlayError(39009, "Error starting file playback: ${e.message}"); synchronized(playbackLock) { if (currentPlayingFilePath == filePath) currentPlayingFilePath = null } }
    }

    private fun continueFilePlayback(filePath: String) {
        L.d(TAG, "continueFilePlayback for $filePath"); val context = fileReaderMap[filePath]
        // Skipped for interrupted contexts; their cleanup belongs to interruptFilePlaybackInternal
        // or the loop.
        if (context != null && !context.isInterrupted) readAndPlayFileChunk(filePath)
        else L.d(TAG, "Not continuing playback for $filePath (no context or interrupted).")
    }

    private fun readAndPlayFileChunk(filePath: String) {
        val context = fileReaderMap[filePath] ?: return
        // Claiming isProcessing under the context's monitor allows at most one reader task per
        // context at a time.
        synchronized(context) {
            if (context.isProcessing || context.isInterrupted) { L.d(TAG, "readAndPlayFileChunk: Already processing or interrupted for $filePath"); return }
            context.isProcessing = true
        }
        getOrCreateExecutor().execute {
            try {
                while (true) {
                    if (context.isInterrupted) { L.d(TAG, "Playback task for $filePath interrupted."); cleanupFilePlayback(filePath, context, true, "Playback interrupted."); break }
                    // Tells the decoder whether the file may still grow, so it can treat a short
                    // tail as final or wait for more data.
                    val chunkData = context.decoder.decodeNextChunk(context.isCompleted)
                    // Null means no data is available now; the file is finished only if it is also
                    // marked complete.
                    if (chunkData == null) {
                        if (context.isCompleted) { L.i(TAG, "Finished playing completed file: $filePath"); cleanupFilePlayback(filePath, context, false, "Playback finished normally.") }
                        else {
                            L.d(TAG, "Waiting for more streaming data for: $filePath")
                            // An END flag or interruption that arrived during the last read is handled here,
                            // because its resume request found this loop still running.
                            if (synchronized(context) { if (context.isCompleted || context.isInterrupted) true else { context.isProcessing = false; false } }) continue
                        }
                        break
                    }
                    L.d(TAG, "Playing audio chunk size: ${chunkData.size} bytes")
                    val result = audioPlayer.playAudioData(chunkData)
                    // A negative write result ends playback as an error, which also stops the
                    // player if this file owns it.
                    if (result < 0) { L.e(TAG, "Error playing audio chunk for $filePath. Code: $result"); cleanupFilePlayback(filePath, context, true, "AudioTrack play failed"); break }
                }
            } catch (e: Exception) { L.e(TAG, "Exception during file playback for $filePath", e); if (!context.isInterrupted) cleanupFilePlayback(filePath, context, true, "Error during playback: ${e.message}")
            } finally { context.isProcessing = false }
        }
    }

    private fun deleteFileIfNeeded(filePath: String, reason: String) {
        // Without autoDelete nothing is removed; a failed delete is only logged and never thrown.
        if (!autoDelete) return
        try { val f = File(filePath); if (f.exists()) { val size = f.length(); val ok = f.delete(); L.i(TAG, "autoDelete[$reason]: file=$filePath size=$size deleted=$ok") } else L.d(TAG, "autoDelete: file not found $filePath") } catch (t: Throwable) { L.e(TAG, "autoDelete failed for $filePath", t) }
    }
}
