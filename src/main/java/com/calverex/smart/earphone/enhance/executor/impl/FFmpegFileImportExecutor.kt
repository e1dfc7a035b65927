package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.impl.amplitude.AmplitudeAnalyser
import com.calverex.smart.ai.db.entity.FileImportStatus
import com.calverex.smart.ai.db.entity.InjectedAudioFile
import com.calverex.smart.earphone.enhance.FileImportTaskFactory
import com.calverex.smart.earphone.enhance.api.IFileImportTask
import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.earphone.enhance.common.mp3.LargeMp3FileCreator
import com.calverex.smart.earphone.enhance.executor.AbsFileImportExecutor
import java.io.File
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Audio file import executor with amplitude analysis and MP3 encoding.
 *
 * This executor uses [LargeMp3FileCreator] for MP3 file creation and [AmplitudeAnalyser] for
 * amplitude extraction.
 */
class FFmpegFileImportExecutor(file: InjectedAudioFile, recordId: String) :
    AbsFileImportExecutor(file, recordId) {

    /**
     * MP3 file creator
     */
    private val mp3FileCreator: LargeMp3FileCreator = LargeMp3FileCreator()

    /**
     * File property configuration for MP3 encoding
     */
    private val fileProperty = FileProperty(
        16000,  // sampleRate (Hz)
        2,  // bit depth (bytes)
        96000 // bitrate
    )

    /**
     * Amplitude analyser
     */
    private val amplitudeAnalyser = AmplitudeAnalyser(10)

    /**
     * Output file reference
     */
    private var outputFile: File? = null

    /**
     * Processes audio chunk: analyzes amplitude and enqueues for file write.
     *
     *
     * Amplitude is computed synchronously before queueing.
     * Actual file I/O happens asynchronously in the background task.
     *
     * @param bytes Raw PCM audio bytes to process
     */
    override suspend fun processBytes(bytes: ByteArray) {
        // Empty chunks are dropped before amplitude analysis, so they never add an amplitude entry
        // or a queued write.
        if (bytes.isEmpty()) return

        // Compute amplitude first
        processAmplitude(bytes)

        // Enqueue for async file write
        if (outputFile != null) {
            // Chunks are queued only once canStart has created the output file; without a file,
            // the amplitude is still kept but the audio is discarded.
            this.sendToWriteQueue(bytes)
        } else {
            getTaskTag()
        }
    }

    /**
     * Performs the actual file write (called by background task).
     *
     * @param data Audio bytes to write to MP3 encoder
     */
    @Throws(IOException::class)
    override suspend fun writeToFile(data: ByteArray) {
        // Runs only for queued chunks, which exist only after outputFile was set, so the non-null
        // assertion holds on that path.
        mp3FileCreator.write(outputFile!!, data)
    }

    /**
     * Extracts amplitude from audio bytes using [AmplitudeAnalyser].
     *
     * @param data Raw PCM audio bytes to analyze
     */
    protected fun processAmplitude(data: ByteArray) {
        // The second argument matches the 2-byte sample depth used in fileProperty. A null result
        // means no amplitude entry for this chunk.
        val amplitude: Float? = amplitudeAnalyser.computeAmplitude(data, 2)
        amplitude?.let { amplitudes.add(it) }
    }

    override fun canStart(): Boolean {
        try {
            // Initialize MP3 file creator with file property
            val outputFileName = "$recordId.mp3"
            // The output file is named "<recordId>.mp3", so two imports with the same recordId
            // target the same name.
            val createdFile = mp3FileCreator.createFile(
                outputFileName,
                recordId,
                fileProperty
            )
            // Assigned before the null check, so a failed creation leaves outputFile null and
            // processBytes discards audio.
            outputFile = createdFile

            if (createdFile == null) {
                getTaskTag()

                onImportError(
                    FileImportStatus.MP3_CREATE_FAILED.code,
                    FileImportStatus.MP3_CREATE_FAILED.msg
                )
                return false
            } else {
                // Save file path to database
                val filePath = createdFile.getAbsolutePath()
                // The database path update runs asynchronously, so canStart can return true before
                // the path is stored.
                scope.launch {
                    dbManager.updateImportPath(
                        audioFile.key,
                        filePath
                    )
                }
            }

            return true
        } catch (e: Exception) {
            getTaskTag()

            "Failed to create output file: ${e.message}"

            onImportError(
                FileImportStatus.MP3_CREATE_FAILED.code,
                FileImportStatus.MP3_CREATE_FAILED.msg
            )
            return false
        }
    }

    /**
     * Finalizes file import after processing.
     *
     * This method:
     * 1. Delays 50ms for any final audio segments
     * 2. Closes the write channel and waits for the write job
     * 3. Closes the MP3 file creator
     * 4. Notifies successful import with amplitude data and file name
     */
    override suspend fun finishImport() {
        try {
            // 延迟50ms，等待最后的音频数据与振幅处理完成
            delay(50)

            // Close write channel and wait for write job to complete
            writeChannel.close()
            // Joining after close lets the writer drain every queued chunk before the encoder is
            // stopped; stopping first would lose the tail.
            writeJob?.join()

            // Close MP3 file creator
            if (outputFile != null) {
                // Skipped when no file was created, since nothing was opened to stop.
                mp3FileCreator.stop()
            }

            val filePath: String? = outputFile?.getAbsolutePath()
            // With no output file the import is reported as an error instead of success, even if
            // amplitudes were collected.
            if (filePath == null) {
                getTaskTag()

                onImportError(FileImportStatus.FILE_NOT_FOUND.code, "Output file path is null")
                return
            }

            val remainingCount: Int = processingCount.get()
            // Amplitudes are joined with commas, e.g. values 0.1, 0.5 and 0.3 give "0.1,0.5,0.3".
            // With none collected the key is null, not an empty string.
            val amplitudeKey =
                if (amplitudes.isNotEmpty()) ArrayList(amplitudes).joinToString(",") else null

            // Notify success with collected amplitudes and file name
            notifySuccess(outputFile?.getName(), amplitudeKey)

            getTaskTag()
            "Import complete: fileKey=${audioFile.key}, filePath=$filePath, amplitudeCount=${amplitudes.size}"
        } catch (e: Exception) {
            getTaskTag()

            "Failed to complete import: ${e.message}"

            // Any failure while draining, stopping or notifying is reported under the
            // FILE_NOT_FOUND code with the exception message.
            onImportError(
                FileImportStatus.FILE_NOT_FOUND.code,
                e.message ?: "Unknown error"
            )
        }
    }

    override fun getTaskTag(): String {
        return "FFmpegFileImportExecutor"
    }

    override fun createTask(): IFileImportTask {
        return FileImportTaskFactory.createTask(audioFile, this)
    }
}
