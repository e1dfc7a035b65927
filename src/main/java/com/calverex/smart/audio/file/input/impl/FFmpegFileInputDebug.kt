/*
 * Feeds PCM audio to a receiver, either from a file or content URI or from a generated test tone
 * when the source is empty or "auto_inject". init picks the mode and, for file input, opens the
 * stream and skips a WAV header. start then launches a coroutine that pumps 4096-byte chunks to
 * the receiver until the running flag clears, the data ends or an error occurs. stop clears the
 * flag, closes the stream, cancels the shared scope and detaches the receiver, so this instance is
 * not restarted afterwards.
 */
package com.calverex.smart.audio.file.input.impl

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.calverex.smart.ai.db.entity.FileImportStatus
import com.calverex.smart.earphone.enhance.api.IAudioFileImporterReceiver
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Debug 版本：支持注入音频或文件输入模式
 */
class FFmpegFileInputDebug(
    private val source: String,
    private val context: Context,
    private val scope: CoroutineScope
) : AbsFileInput() {
    
    /**
     * Opened by init, read only by pumpFileAudio, and closed and set to null by stop.
     */
    private var inputStream: InputStream? = null
    /**
     * Set by init; start uses it to choose between the tone generator and the file pump.
     */
    private var autoInject: Boolean = false
    /**
     * Counts the tone blocks produced; it sets the tone's time offset and ends generation after
     * 500 blocks.
     */
    private var generatedBlocks: Int = 0
    private var isWav: Boolean = false
    
    companion object

    override val audioCodec: AudioCodec
        get() = AudioCodec.PCM_L16_16KHZ_STEREO

    override fun getScope(): CoroutineScope {
        return scope
    }

    @Throws(IOException::class)
    override fun init(): Boolean {
        // The tone mode opens no stream, so inputStream stays null in this mode.
        if (source.isNullOrEmpty() || source == "auto_inject") {
            this.autoInject = true
            setInitialized(true)
            return true
        }

        // A leading slash is read as an absolute file path; anything else is parsed as a URI.
        val stream: InputStream? = if(source.startsWith("/")) {
            val file = File(source)
            if (!file.exists() || !file.isFile) {
                return false
            }
            isWav = file.name.lowercase().endsWith(".wav")
            file.inputStream()
        } else {
            val uri = Uri.parse(source)
            when (uri.scheme) {
                "content" -> {
                    val s = context.contentResolver.openInputStream(uri) ?: return false
                    // The display name is checked first, and the MIME type only if the name does
                    // not end in ".wav".
                    var isWav = queryDisplayName(context, uri).lowercase().endsWith(".wav")
                    // 尝试通过 MIME 类型判断
                    if (!isWav) {
                        val mimeType = context.contentResolver.getType(uri)
                        isWav = mimeType?.contains("wav") == true
                    }
                    this.isWav = isWav
                    s
                }
                "file" -> {
                    val filePath = uri.path ?: return false
                    val file = File(filePath)
                    if (!file.exists() || !file.isFile) {
                        return false
                    }
                    isWav = file.name.lowercase().endsWith(".wav")
                    file.inputStream()
                }
                else -> {
                    // Other schemes leave isWav as it is, so no header is skipped for them.
                    context.contentResolver.openInputStream(uri)
                }
            }
        }
        this.inputStream = stream
        // A null stream returns false without marking the input initialized.
        if (stream == null) {
            return false
        }
        // 跳过 WAV 文件头（44 字节）
        if (isWav) {
            // The 44 bytes are the canonical WAV header, so only the raw samples after it reach
            // the receiver.
            stream.skip(44)
        }

        setInitialized(true)
        return true
    }

    override fun start() {
        super.start()

        // CancellationException is rethrown so that stop's scope cancellation ends the job
        // normally, while other errors are reported as a file error. The finally block clears the
        // running flag on every exit path.
        getScope().launch {
            try {
                if (autoInject) {
                    pumpGeneratedAudio()
                } else {
                    pumpFileAudio()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                getReceiver()?.onImportError(
                    FileImportStatus.DECODE_INTERRUPTED_BY_FILE_ERROR.code,
                    "Stream error: ${e.message}"
                )
            } finally {
                getRunningState().set(false)
            }
        }
    }

    override fun stop() {
        // The flag is cleared before the stream is closed, so the pump loop sees it and exits.
        getRunningState().set(false)

        try {
            inputStream?.close()
            getScope().cancel()
        } catch (e: Exception) {
            "Failed to stop: ${e.message}"
        }

        inputStream = null
        setReceiver(null)
        super.stop()
    }

    /**
     * Falls back to the URI's last path segment, then to "unknown", when the query fails or gives
     * no name.
     */
    private fun queryDisplayName(context: Context, uri: Uri): String {
        try {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0 && cursor.moveToFirst()) {
                    cursor.getString(nameIndex)?.let { return it }
                }
            }
        } catch (ex: Exception) {
            // 忽略异常
        }
        return uri.lastPathSegment ?: "unknown"
    }

    private suspend fun pumpGeneratedAudio() {
        val buffer = ByteArray(4096)
        while (getRunningState().get()) {
            val read = generateTone(buffer)
            when {
                read > 0 -> {
                    getReceiver()?.onReceive(buffer.copyOf(read))
                    // The 20 ms pause paces the generated blocks instead of sending them back to
                    // back.
                    delay(20)
                }
                read == 0 -> {
                    getReceiver()?.onComplete()
                    break
                }
                else -> {
                    getReceiver()?.onError("GENERATE_ERROR", "Failed to generate audio data, skipping")
                }
            }
        }
    }

    private suspend fun pumpFileAudio() {
        val stream = inputStream ?: run {
            getReceiver()?.onImportError(FileImportStatus.FILE_NOT_FOUND.code, "Input stream is null")
            return
        }

        val buffer = ByteArray(4096)
        while (getRunningState().get()) {
            try {
                val read = stream.read(buffer)
                // A read of -1 at the end of the stream ends the loop here and is reported as
                // completion.
                if (read <= 0) {
                    getReceiver()?.onComplete()
                    break
                }
                getReceiver()?.onAudioChunk(buffer.copyOf(read))
            } catch (e: IOException) {
                getReceiver()?.onImportError(
                    FileImportStatus.DECODE_INTERRUPTED_BY_FILE_ERROR.code,
                    "Read failed: ${e.message}"
                )
                break
            }
        }
    }

    // 生成 440Hz 正弦波 PCM 数据，500 块后返回 0 表示结束
    private fun generateTone(buffer: ByteArray): Int {
        val samples = buffer.size / 2
        val frequency = 440.0
        val amplitude = 0.3
        val sampleRate = 16000.0

        // Each block holds 4096 / 2 = 2048 samples, so block 1 starts at 2048 / 16000 = 0.128 s,
        // and the sine wave continues without a jump between blocks.
        val t = (generatedBlocks * samples).toDouble() / sampleRate

        for (i in 0 until samples) {
            val angle = 2.0 * Math.PI * frequency * (t + i.toDouble() / sampleRate)
            // A peak of 0.3 × 32767 gives a sample value of about ±9830.
            val sample = (amplitude * sin(angle) * Short.MAX_VALUE).toInt()
            // Each sample is written as 16-bit little-endian, with the low byte first.
            buffer[i * 2] = (sample and 0xFF).toByte()
            buffer[i * 2 + 1] = ((sample shr 8) and 0xFF).toByte()
        }

        // The 501st call raises the count to 501 and returns 0, so exactly 500 full blocks are
        // delivered.
        generatedBlocks++
        return if (generatedBlocks > 500) 0 else buffer.size
    }
}
