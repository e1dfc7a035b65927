// Stand-in for the maker's FFmpeg file input (a native FFmpeg decoder that no registry serves),
// written from its caller FFmpegFileImportTask: it reads a 16 kHz 16-bit PCM WAV file (mono or
// stereo) and hands its samples on in chunks. Any other format fails init(): the decoder is absent.
package com.calverex.smart.audio.file.input.impl

import com.calverex.smart.ai.db.entity.FileImportStatus
import com.calverex.smart.earphone.enhance.api.IAudioFileImport
import com.calverex.smart.earphone.enhance.api.IAudioFileImporterReceiver
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FFmpegFileInput(private val source: String, receiver: IAudioFileImporterReceiver?) : IAudioFileImport {

    @Volatile
    private var receiver: IAudioFileImporterReceiver? = receiver

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var codec = AudioCodec.INVALID

    private var dataOffset = 0L

    private var dataLength = 0L

    private var stream: InputStream? = null

    private var job: Job? = null

    @Throws(IOException::class)
    override fun init(): Boolean {
        val file = File(source)
        if (!file.isFile) return false
        RandomAccessFile(file, "r").use { raf ->
            val head = ByteArray(12)
            if (raf.read(head) != 12 || String(head, 0, 4) != "RIFF" || String(head, 8, 4) != "WAVE") return false
            var channels = 0
            var sampleRate = 0
            var bits = 0
            var format = 0
            val chunk = ByteArray(8)
            while (raf.read(chunk) == 8) {
                val id = String(chunk, 0, 4)
                val size = le(chunk, 4, 4)
                if (id == "fmt ") {
                    val fmt = ByteArray(16)
                    raf.readFully(fmt)
                    format = le(fmt, 0, 2).toInt()
                    channels = le(fmt, 2, 2).toInt()
                    sampleRate = le(fmt, 4, 4).toInt()
                    bits = le(fmt, 14, 2).toInt()
                    raf.seek(raf.filePointer + size - 16 + (size and 1))
                } else if (id == "data") {
                    dataOffset = raf.filePointer
                    dataLength = minOf(size, raf.length() - dataOffset)
                    break
                } else {
                    raf.seek(raf.filePointer + size + (size and 1))
                }
            }
            if (format != 1 || sampleRate != 16000 || bits != 16 || dataOffset == 0L) return false
            codec = when (channels) {
                1 -> AudioCodec.PCM_L16_16KHZ_MONO
                2 -> AudioCodec.PCM_L16_16KHZ_STEREO
                else -> return false
            }
        }
        stream = file.inputStream().also { it.skip(dataOffset) }
        return true
    }

    override fun start() {
        val input = stream ?: return
        job = scope.launch {
            try {
                var left = dataLength
                val buffer = ByteArray(4096)
                while (left > 0) {
                    val read = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                    if (read <= 0) break
                    left -= read
                    receiver?.onAudioChunk(buffer.copyOf(read))
                }
                receiver?.onComplete()
            } catch (e: IOException) {
                receiver?.onImportError(FileImportStatus.DECODE_INTERRUPTED_BY_FILE_ERROR.code, e.message)
            }
        }
    }

    override fun stop() {
        receiver = null
        scope.cancel()
        try {
            stream?.close()
        } catch (_: IOException) {
        }
        stream = null
    }

    override fun getAudioCodec(): AudioCodec = codec

    private fun le(bytes: ByteArray, from: Int, count: Int): Long {
        var value = 0L
        for (i in count - 1 downTo 0) value = (value shl 8) or (bytes[from + i].toLong() and 0xFF)
        return value
    }
}
