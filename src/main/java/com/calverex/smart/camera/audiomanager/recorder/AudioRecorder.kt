/*
 * Records microphone PCM with AudioRecord on one background thread and writes it either as a WAV
 * file or as MP3 frames from the MP3 encoder. startRecording requests audio focus and queues
 * beginRecording, which on a new recording creates the AudioRecord, output file and stream, then
 * loops reading blocks until the volatile recording flag is cleared. Each block is posted to the
 * main thread with the total time recorded so far, counted across pauses. pauseRecording only
 * clears the flag; calling startRecording again reuses the same recorder and stream and continues
 * the file. stopRecording waits for the loop to end, releases the recorder and stream, and for WAV
 * rewrites the header before returning the path.
 */
package com.calverex.smart.camera.audiomanager.recorder

import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.RequiresPermission
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig
import com.calverex.smart.camera.audiomanager.recorder.bean.WavHeader
import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import com.calverex.smart.camera.audiomanager.utils.AudioUtils
import com.calverex.smart.mp3codec.ThingMP3CodecManager
import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

class AudioRecorder(private val context: Context) : IRecorder {

    companion object {
        private const val TAG = "AudioRecorder"
        /**
         * Minimum spacing of MP3 progress callbacks; WAV blocks are not throttled.
         */
        private const val UPDATE_TIME_MILLIS = 100L
    }

    /**
     * Written by pause and stop on the caller's thread and polled by the executor loop, so the
     * loop sees the change and exits.
     */
    @Volatile
    private var recording = false

    private var audioManager: AudioManager? = null
    private var recordListener: OnAudioRecordListener? = null
    private var outputFile: File? = null
    private var outputStream: OutputStream? = null
    /**
     * Source, rate, channel, format, file path and bitrate are read when a new recording is set
     * up; the WAV or MP3 choice is read on every start and at stop.
     */
    var config: AudioRecordConfig = AudioRecordConfig()
    private var audioRecord: AudioRecord? = null
    private var minBufferSize: Int
    /**
     * One thread, so the recording loop and the empty task in stopRecording run strictly one after
     * the other.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var startTimeMillis = SystemClock.elapsedRealtime()
    /**
     * Sum of finished segments; startTimeMillis marks the start of the running one.
     */
    private var accumulatedMillis = 0L
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
    private val mainHandler = Handler(Looper.getMainLooper())
    private var paused = false
    private val mp3Encoder: ThingMP3EncoderInterface by lazy {
        ThingMP3CodecManager.createMP3Encoder()
    }

    init {
        // Sized from the default config; beginRecording recomputes it from the config current at
        // that time.
        minBufferSize = AudioRecord.getMinBufferSize(
            config.samplingRate,
            config.channel,
            config.audioFormat
        )
        ThingMP3CodecManager.init()
    }

    /**
     * Clearing the state books the running segment, e.g. start at 10000 and pause at 13000 add
     * 3000 ms; a resume at 20000 resets the segment start.
     */
    private fun setRecorderState(isRecording: Boolean) {
        L.i(TAG, "setRecorderState: $isRecording")
        recording = isRecording
        if (!isRecording) {
            accumulatedMillis += SystemClock.elapsedRealtime() - startTimeMillis
        }
    }

    fun setRecordListener(listener: OnAudioRecordListener?) {
        recordListener = listener
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    override fun startRecording(context: Context): Boolean {
        AudioUtils.onRecordStart(context, null)
        L.i(TAG, "startRecording")
        if (audioManager == null) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        audioManager?.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        // Duration restarts at zero when a new recording begins; a resume keeps earlier time.
        if (audioRecord == null) {
            accumulatedMillis = 0L
        }
        executor.submit {
            beginRecording()
        }
        return true
    }

    override fun stopRecording(): String? {
        L.i(TAG, "stopRecording")
        AudioUtils.onRecordStop(context)

        audioManager?.abandonAudioFocus(audioFocusListener)
        // Clearing the flag makes the read loop exit after its current read.
        pauseRecording()
        // The empty task runs only after the loop's task returns, so the stream is not closed
        // while it is still being written.
        executor.submit {}.get()
        try {
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
            outputStream?.flush()
            outputStream?.close()
            outputStream = null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        // Only WAV needs its header patched with the final length.
        if (!config.isRecordMp3) {
            try {
                if (!writeWavHeader()) {
                    return null
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
        // Null when no recording was ever set up.
        return outputFile?.absolutePath
    }

    /**
     * The AudioRecord keeps running and the file stays open; the next startRecording continues the
     * same file and time.
     */
    override fun pauseRecording() {
        L.i(TAG, "pauseRecording")
        paused = true
        setRecorderState(false)
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    private fun beginRecording() {
        // Starting again while already recording ends the current recording
        if (recording) {
            stopRecording()
            return
        }

        try {
            // Setup happens only for a new recording; a resume skips it.
            if (audioRecord == null) {
                minBufferSize = AudioRecord.getMinBufferSize(
                    config.samplingRate,
                    config.channel,
                    config.audioFormat
                )

                audioRecord = AudioRecord(
                    config.audioSource,
                    config.samplingRate,
                    config.channel,
                    config.audioFormat,
                    minBufferSize
                )
                outputFile = File(config.filePath ?: createDefaultFilePath())
                // Opening the stream truncates any existing file at that path.
                outputStream = FileOutputStream(outputFile)
                if (!config.isRecordMp3) {
                    // Placeholder header with a zero data length, overwritten by writeWavHeader at
                    // stop.
                    outputStream?.write(WavHeader(config, 0L).toBytes())
                }
                // Set up for mono, with 16000 as the bitrate when none is configured, on every new
                // recording whatever the format; the result is only logged.
                val mp3InitResult = mp3Encoder.initialize(
                    config.samplingRate,
                    1,
                    config.bitrate ?: 16_000
                )
                L.i(TAG, "mp3 init result: $mp3InitResult")

                L.i(
                    TAG,
                    "startRecord file: ${outputFile?.absolutePath}, config:${config}"
                )
            }

            startTimeMillis = SystemClock.elapsedRealtime()

            audioRecord?.startRecording()

            // The flag is set before the loop so its condition holds on entry.
            setRecorderState(true)
            if (config.isRecordMp3) {
                // These calls block the executor thread until the flag is cleared.
                recordMp3(audioRecord!!, minBufferSize, outputStream!!)
            } else {
                recordWav(audioRecord!!, minBufferSize, outputStream!!)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // After a failed write the recorder is stopped and its time booked; the stream stays
            // open for stopRecording to close.
            if (recording) {
                audioRecord?.stop()
                setRecorderState(false)
            }
        }
    }

    @Throws(IOException::class)
    fun recordWav(
        audioRecord: AudioRecord,
        pullSizeInBytes: Int,
        outputStream: OutputStream
    ) {
        val audioBlock = AudioBlock(ByteArray(pullSizeInBytes))

        while (recording) {
            val read = audioRecord.read(audioBlock.bytes, 0, pullSizeInBytes)
            if (AudioRecord.ERROR_INVALID_OPERATION != read
                && AudioRecord.ERROR_BAD_VALUE != read
                && read > 0
            ) {
                // Each post gets its own copy of the bytes read, so the next read cannot change
                // what the listener sees.
                val postedBlock = AudioBlock(audioBlock.bytes.copyOf(read))
                mainHandler.post {
                    if (recording) {
                        val currentMillis =
                            accumulatedMillis + (SystemClock.elapsedRealtime() - startTimeMillis)
                        recordListener?.onBlock(currentMillis, postedBlock)
                    }
                }
                // Only the bytes actually read are written.
                outputStream.write(audioBlock.bytes, 0, read)
            }
        }
    }

    @Throws(IOException::class)
    fun recordMp3(
        audioRecord: AudioRecord,
        pullSizeInBytes: Int,
        outputStream: OutputStream
    ) {
        val audioBlock = AudioBlock(ByteArray(pullSizeInBytes))
        var lastTimeMillis = 0L

        while (recording) {
            val read = audioRecord.read(audioBlock.bytes, 0, pullSizeInBytes)
            if (AudioRecord.ERROR_INVALID_OPERATION != read
                && AudioRecord.ERROR_BAD_VALUE != read
            ) {
                mainHandler.post {
                    if (recording) {
                        val currentMillis =
                            accumulatedMillis + (SystemClock.elapsedRealtime() - startTimeMillis)
                        // The first callback always fires; after one at 250 ms, a tick at 320 is
                        // dropped and one at 360 fires and becomes the new mark.
                        if (lastTimeMillis == 0L ||
                            currentMillis - lastTimeMillis >= UPDATE_TIME_MILLIS
                        ) {
                            lastTimeMillis = currentMillis
                            recordListener?.onBlock(currentMillis, audioBlock)
                        }
                    }
                }
                val byteArray = mp3Encoder.encodeFrame(audioBlock.bytes, read)
                // A null result writes nothing for that block.
                if (byteArray != null) {
                    outputStream.write(byteArray)
                }
            }
        }
    }

    private fun createDefaultFilePath(): String {
        // Default name is the recorder directory plus a timestamp such as 2024-01-31-09-05-00.wav
        // (or .mp3), so two starts in the same second share one name.
        return "${AudioFileUtils.getIpcRecorderDir(context)}${File.separator}${
            dateFormat.format(
                Date()
            )
        }.${if (config.isRecordMp3) "mp3" else "wav"}"
    }

    @Throws(IOException::class)
    private fun writeWavHeader(): Boolean {
        if (outputFile == null) {
            return false
        }

        val randomAccess = openRandomAccessFile(outputFile!!)
        // The header fills the space reserved at the start of the file; WavHeader takes the whole
        // file length, header included, and subtracts the 44 header bytes itself.
        randomAccess.seek(0)
        randomAccess.write(WavHeader(config, outputFile!!.length()).toBytes())
        randomAccess.close()
        return true
    }

    private fun openRandomAccessFile(file: File): RandomAccessFile {
        // A missing file surfaces as an unchecked RuntimeException, so it passes through the
        // IOException handlers in stopRecording.
        return try {
            RandomAccessFile(file, "rw")
        } catch (e: FileNotFoundException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Each recorded block with the time recorded so far, and the loss of audio focus. The RN camera
     * audio module listens under its own names (onRecordingProgressUpdate, onAudioFocusLoss), which
     * these hand on to.
     */
    interface OnAudioRecordListener {
        /**
         * Each default forwards to its RN-named counterpart, so an implementer overrides either
         * set.
         */
        fun onBlock(duration: Long, audioBlock: AudioBlock) {
            onRecordingProgressUpdate(duration, audioBlock)
        }

        fun onFocusLost() {
            onAudioFocusLoss()
        }

        fun onRecordingProgressUpdate(timeMillis: Long, audioBlock: AudioBlock) {}

        fun onAudioFocusLoss() {}
    }

    /**
     * Focus loss is only reported, and only while recording; recording itself is not paused here.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                L.i(TAG, "AUDIOFOCUS_GAIN")
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                L.i(TAG, "AUDIOFOCUS_LOSS")
                if (recording) {
                    recordListener?.onFocusLost()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT")
                if (recording) {
                    recordListener?.onFocusLost()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
            }
        }
    }

}
