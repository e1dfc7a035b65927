/*
 * Records microphone PCM audio into a timestamp-named .wav file and streams each block to a
 * listener on the main thread, together with the recording time so far. startRecording requests
 * focus and submits startRecord to a single-thread executor. That thread then stays inside the
 * writeAudioBlocks loop for as long as the recording flag is true. pauseRecording clears the flag,
 * which ends the loop and banks the elapsed segment time. Calling startRecord again reuses the
 * same AudioRecord and stream, while stopRecording releases them, closes the stream and writes the
 * WAV header over the start of the file.
 */
package com.tuya.smart.camera.audiomanager.recorder

import android.content.Context
import android.media.AudioManager
import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig
import com.calverex.smart.camera.audiomanager.recorder.bean.WavHeader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors
import unnamed.AudioFileUtil
import unnamed.RecordStateUtil

class AudioRecorder constructor(private val context: Context) :
    IRecorder {
    /**
     * Written by callers of start, pause and stop while the executor loop and the main-thread
     * posts read it, hence volatile.
     */
    @Volatile
    private var recording = false
    private var recordListener: OnAudioRecordListener? = null
    private var audioRecord: AudioRecord? = null
    private var audioManager: AudioManager? = null
    private var outputStream: OutputStream? = null
    private var outputFile: File? = null
    private var paused = false
    private var minBufferSize = 0
    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the time banked from finished segments. The current segment's time is added on top,
     * measured from segmentStartTime.
     */
    private var recordedMillis: Long = 0L
    private var segmentStartTime: Long = SystemClock.elapsedRealtime()
    var config: AudioRecordConfig = AudioRecordConfig()
    private val focusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> L.i(TAG, "AUDIOFOCUS_GAIN")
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

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
            }
        }

    init {
        // Computed with the default config. startRecord recomputes it when it builds a new
        // AudioRecord, since config may have been replaced by then.
        minBufferSize = AudioRecord.getMinBufferSize(config.samplingRate, config.channel, config.audioFormat)
    }

    private fun createOutputFilePath(): String {
        // The name has one-second resolution, so two recordings started in the same second map to
        // the same path.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        val fileName = dateFormat.format(Date()) + ".wav"
        val tempDir = AudioFileUtil.getRecordDirPath(context)
        return tempDir + File.separator + fileName
    }

    override fun pauseRecording() {
        L.i(TAG, "pauseRecording")
        paused = true
        setRecorderState(false)
    }

    private fun openRandomAccessFile(file: File): RandomAccessFile {
        try {
            return RandomAccessFile(file, "rw")
        } catch (e: FileNotFoundException) {
            // Rethrown unchecked, so it is not caught by the IOException handlers in
            // stopRecording.
            throw RuntimeException(e)
        }
    }

    fun setOnAudioRecordListener(listener: OnAudioRecordListener?) {
        recordListener = listener
    }

    private fun setRecorderState(isRecording: Boolean) {
        L.i(TAG, "setRecorderState: $isRecording")
        recording = isRecording
        if (!isRecording) {
            val now = SystemClock.elapsedRealtime()
            // A segment started at 1000 ms and ended at 4500 ms banks 3500 ms.
            recordedMillis += now - segmentStartTime
        }
    }

    fun startRecord() {
        // Already recording: this call stops the recording instead
        if (recording) {
            stopRecording()
            return
        }
        try {
            // A null recorder means a new recording, so a new recorder, output file and stream are
            // created. Otherwise this is a resume after pause, and the existing recorder and
            // stream continue the same file.
            if (audioRecord == null) {
                minBufferSize = AudioRecord.getMinBufferSize(config.samplingRate, config.channel, config.audioFormat)
                audioRecord =
                    AudioRecord(
                        config.audioSource,
                        config.samplingRate,
                        config.channel,
                        config.audioFormat,
                        minBufferSize,
                    )
                outputFile = File(createOutputFilePath())
                outputStream = FileOutputStream(outputFile)
                L.i(TAG, "startRecord file: " + outputFile?.absolutePath + ", config:" + config)
            }
            segmentStartTime = SystemClock.elapsedRealtime()
            audioRecord?.startRecording()
            setRecorderState(true)
            // Blocks this executor thread until recording becomes false.
            writeAudioBlocks(audioRecord!!, minBufferSize, outputStream!!)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    override fun startRecording(context: Context): Boolean {
        RecordStateUtil.onStartRecord(context, null)
        L.i(TAG, "startRecording")
        if (audioManager == null) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        recordedMillis = 0
        // Returns true without waiting for the recorder to open. Failures inside startRecord are
        // only logged, on the executor thread.
        executor.submit(Runnable { startRecord() })
        return true
    }

    override fun stopRecording(): String? {
        L.i(TAG, "stopRecording")
        RecordStateUtil.onStopRecord(context)
        audioManager?.abandonAudioFocus(focusListener)
        // Clearing the flag ends the read loop on the executor thread before the recorder is
        // stopped and released.
        pauseRecording()
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null
        try {
            outputStream?.flush()
            outputStream?.close()
            outputStream = null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        try {
            val isUpdateSuccess = updateWavHeader()
            if (!isUpdateSuccess) {
                // Null is returned on a header failure even though audio has already been written.
                return null
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return outputFile?.absolutePath
    }

    @Throws(IOException::class)
    fun writeAudioBlocks(
        audioRecord: AudioRecord,
        bufferSize: Int,
        outputStream: OutputStream,
    ) {
        val audioBlock = AudioBlock(ByteArray(bufferSize))
        while (recording) {
            val numRead = audioRecord.read(audioBlock.bytes, 0, bufferSize)
            // Read errors are skipped, and nothing is written for that pass.
            if (AudioRecord.ERROR_INVALID_OPERATION == numRead || AudioRecord.ERROR_BAD_VALUE == numRead) {
                continue
            }
            // Runs on the main thread, where recording is checked again because it may have
            // stopped after the post. With 3500 ms banked and a segment started 2000 ms ago,
            // timeMillis is 5500.
            handler.post {
                if (recording) {
                    val currentTime = SystemClock.elapsedRealtime()
                    val timeMillis = recordedMillis + (currentTime - segmentStartTime)
                    recordListener?.onAudioData(timeMillis, audioBlock)
                }
            }
            outputStream.write(audioBlock.bytes)
        }
    }

    /**
     * Writes the WAV header over the start of the output file once its final length is known.
     */
    @Throws(IOException::class)
    private fun updateWavHeader(): Boolean {
        val file = outputFile
        if (file != null) {
            // The header is built from config and the file's current length, then written from
            // offset 0 over the first bytes of the file.
            val wavRaf = openRandomAccessFile(file)
            wavRaf.seek(0)
            val header = WavHeader(config, file.length())
            val data = header.toBytes()
            wavRaf.write(data)
            wavRaf.close()
            return true
        }
        return false
    }

    interface OnAudioRecordListener {
        fun onFocusLost()

        fun onAudioData(timeMillis: Long, block: AudioBlock)
    }

    companion object {
        private const val TAG = "AudioRecorder"
    }
}
