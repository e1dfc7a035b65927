/*
 * Runs one file import by pairing a file importer with a bounded channel. start creates and
 * initializes the importer, opens a 100-slot channel, launches a coroutine that drains the channel
 * into the receiver, and then starts the importer. Chunks enter through onAudioChunk, which waits
 * for space, or onReceive, which does not. The importer's onComplete closes the channel, which
 * ends the drain loop and forwards onComplete. release stops the importer, closes the channel and
 * cancels the scope, so after stop a new launch in this scope starts no drain coroutine.
 */
package com.calverex.smart.ai.audio.impl.file_task

import com.calverex.smart.ai.db.entity.FileImportStatus
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IAudioFileImport
import com.calverex.smart.earphone.enhance.api.IAudioFileImporterReceiver
import com.calverex.smart.earphone.enhance.api.IFileImportTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal abstract class AbsFileImportTask(
    protected val filePath: String, executorReceiver: IAudioFileImporterReceiver
) :
    IFileImportTask, IAudioFileImporterReceiver {

    /**
     * SupervisorJob keeps a failing child from cancelling the scope; the scope is cancelled only
     * in release.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Set true by start and false by release; start reads it to reject a second start.
     */
    @Volatile
    private var running = false

    abstract val tag: String

    abstract fun createFileImporter(): IAudioFileImport

    protected var fileImporter: IAudioFileImport? = null
        private set

    private val transformerLazy = lazy {
        getTransformer()
    }

    private var receiver: IAudioFileImporterReceiver? = executorReceiver

    private var bufferChannel: Channel<ByteArray>? = null


    /**
     * The importer stops before the channel closes, so it stops producing while processBuffers
     * finishes.
     */
    private fun release() {
        fileImporter?.stop()
        fileImporter = null

        try {
            bufferChannel?.close()
        } catch (_: Exception) {
        }
        bufferChannel = null
        running = false

        scope.cancel()

        receiver = null
    }

    override suspend fun onAudioChunk(bytes: ByteArray) {
        if (bytes.isEmpty()) return
        // send suspends while 100 chunks are queued, which holds back the producer; after release
        // the field is null and the chunk is dropped.
        bufferChannel?.send(bytes)
    }

    private suspend fun processBuffers(channel: Channel<ByteArray>) {
        // Captured once, so the finally block still reaches the original receiver after release
        // nulls the field.
        val target = receiver
        try {
            for (bytes in channel) {
                receiver?.onAudioChunk(bytes)
            }
        } finally {
            // Runs when the channel closes and also when release cancels the scope.
            target?.onComplete()
        }
    }


    override fun onImportError(errorCode: Int?, errorMsg: String?) {
        receiver?.onImportError(errorCode, errorMsg)
    }

    override fun onComplete() {
        bufferChannel?.close()
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        receiver?.onError(errorCode, errorMsg)
    }

    override fun onReceive(bytes: ByteArray) {
        if (bytes.isEmpty()) return
        // trySend never waits: if 100 chunks are queued or the channel is closed, this chunk is
        // dropped.
        this@AbsFileImportTask.bufferChannel?.trySend(bytes)
    }

    override fun start() {
        if (running) {
            L.e(tag, "Task is already running")
            return
        }

        try {
            fileImporter = createFileImporter()

            //初始化
            if (!fileImporter!!.init()) {
                // Read before release clears receiver, so the init failure still reaches the
                // caller.
                val failed = receiver
                release()
                FileImportStatus.SDK_INIT_FAILED.apply {
                    failed?.onImportError(code, msg)
                }
                return
            }
            // The channel and its consumer must exist before the importer starts producing.
            bufferChannel = Channel(100)
            val channel = bufferChannel ?: run {
                release()
                return
            }
            //启动音频流处理任务
            scope.launch {
                processBuffers(channel)
            }


            //启动文件拉取任务
            fileImporter?.start()

            // Set only after the importer start returns, so an exception before this leaves
            // running false.
            running = true

        } catch (e: Exception) {
            L.e(tag, "Task start error: ${e.message}")
            val failed = receiver
            release()
            // A failure in creating, initializing or starting the importer is reported with code
            // 10001.
            failed?.onImportError(10001, e.message ?: "Unknown error")
        }


    }

    override fun stop() {
        release()
    }
}
