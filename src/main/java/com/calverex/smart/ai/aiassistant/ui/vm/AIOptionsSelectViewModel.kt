/*
 * Keeps the state of an AI assistant's image option picker: a list of image entries with upload
 * status and an internet flag, published as one LiveData of AIOptionParams. Adding or retrying an
 * image starts a coroutine in viewModelScope, stored in uploadJobs under a task id, and the job
 * removes its own entry when it completes. Removing or clearing entries cancels their jobs. Each
 * state change replaces optionParams.value with a copy on the main dispatcher that viewModelScope
 * uses. Before upload, images can be compressed to a JPEG beside the original, and the original
 * path is used if that fails.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calverex.sdk.aistream.helper.ImageUtils
import com.calverex.smart.ai.aiassistant.ui.data.AIOptionResBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.SmartInitializer
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.ai.aiassistant.ui.data.AIOptionParams
import com.calverex.smart.ai.aiassistant.ui.data.ResStatus
import com.calverex.smart.ai.aiassistant.ui.data.StatusCode
import com.calverex.smart.file.uploader.UploaderFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

private const val TAG = "AI_LOG_AIOptionsSelectViewModel"

class AIOptionsSelectViewModel : ViewModel() {

    /**
     * The single state source for observers. It is null at first and again after clearAIOptions,
     * and each update sets a new value.
     */
    private val optionParams = MutableLiveData<AIOptionParams>()

    /**
     * Concurrent queue of task ids that clearAIOptions cancels one by one. It is handed out
     * through getPendingIds.
     */
    private val pendingIds = ConcurrentLinkedQueue<String>()

    /**
     * One running Job per task id. Entries are dropped by the job's completion handler, by
     * cancelTask and by onCleared.
     */
    private val uploadJobs = ConcurrentHashMap<String, Job>()

    /**
     * Works for unknown ids: each step only acts when the id is present, so calling it twice is
     * harmless.
     */
    private fun cancelTask(id: String) {
        if (pendingIds.contains(id)) {
            pendingIds.remove(id)
        }
        uploadJobs[id]?.let {
            if (it.isActive) {
                it.cancel()
            }
            uploadJobs.remove(id)
        }
    }

    /**
     * Suspends until the listener built by uploadingToCosListener resumes the continuation with
     * the updated bean. If the waiting coroutine is cancelled, uploadingToCosCancel gets the
     * uploader so the transfer can be stopped.
     */
    private suspend fun uploadingToCos(localRes: AIOptionResBean): AIOptionResBean =
        suspendCancellableCoroutine { continuation ->
            val listener = uploadingToCosListener(
                localRes = localRes,
                continuation = continuation,
                viewModel = this
            )

            val uploader =
                UploaderFactory.newImageUploader("ai_assistant", File(localRes.path))

            uploader.startUpload(listener)

            continuation.invokeOnCancellation {
                uploadingToCosCancel(localRes, this, uploader)
            }
        }

    /**
     * Launching in viewModelScope ties the job's life to this ViewModel; the work itself is in
     * makeUploadingJobBody.
     */
    private fun makeUploadingJob(
        context: Context,
        retry: Boolean,
        id: String?,
        imagePath: String,
        generateId: String
    ): Job = viewModelScope.launch {
        makeUploadingJobBody(
            retry = retry,
            viewModel = this@AIOptionsSelectViewModel,
            id = id,
            imagePath = imagePath,
            generateId = generateId,
            context = context,
        )
    }

    /**
     * Replaces the entry with toUpdate's id by a copy marked Illegal with code "-2". If there are
     * no params yet, state resets to an empty list with internet off.
     */
    private fun markLoadFailed(toUpdate: AIOptionResBean) {
        val onLoadFailed = StatusCode.ILLEGAL
        val status = ResStatus.Illegal(onLoadFailed, "-2", "onLoadFailed")
        val currentParams = optionParams.value
        val newParams = currentParams?.updateRes(toUpdate.id, toUpdate.copy(status = status))
            ?: AIOptionParams(internet = false, resList = mutableListOf())
        optionParams.value = newParams
    }

    fun appendOrReplaceImageOption(
        context: Context,
        imagePath: String,
        id: String? = null,
        retry: Boolean = false,
        appendedFunc: (() -> Unit)? = null
    ) {
        // A retry reuses the id only if that entry is still in the list; otherwise the call
        // returns and starts no job.
        val taskId = if (retry) {
            val retryId =
                optionParams.value?.resList?.find { it.id == id }?.id ?: return
            retryId
        } else {
            generateId(imagePath)
        }

        val job = makeUploadingJob(context, retry, id, imagePath, taskId)
        // Runs on normal end, failure or cancel, so finished jobs never linger in uploadJobs.
        job.invokeOnCompletion {
            uploadJobs.remove(taskId)
        }
        uploadJobs[taskId] = job
        // The callback fires only for new images, since a retry updates an entry that is already
        // shown.
        if (!retry) {
            appendedFunc?.invoke()
        }
    }

    /**
     * Cancels the tasks of every queued id before nulling the state, so no cancelled upload writes
     * back into the cleared list.
     */
    fun clearAIOptions() {
        viewModelScope.launch {
            pendingIds.forEach { cancelTask(it) }
            pendingIds.clear()
            optionParams.value = null
        }
    }

    /**
     * Sets the flag, creating empty params if none exist so the setting is not lost.
     */
    fun enabledInternet(enabled: Boolean) {
        viewModelScope.launch {
            val newParams = optionParams.value?.copy(internet = enabled)
                ?: AIOptionParams(internet = enabled, resList = mutableListOf())
            optionParams.value = newParams
        }
    }

    fun getOptionParams(): LiveData<AIOptionParams> = optionParams

    fun getPendingIds(): ConcurrentLinkedQueue<String> = pendingIds

    /**
     * Cancels any upload still running when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        uploadJobs.values.forEach { job ->
            if (job.isActive) {
                job.cancel()
            }
        }
        uploadJobs.clear()
    }

    /**
     * Example: limit 9 with 3 entries gives 6. With no params the count is 0, and the result goes
     * negative if the list exceeds the limit.
     */
    fun remainingSlots(limit: Int): Int {
        val currentCount = optionParams.value?.resList?.size ?: 0
        return limit - currentCount
    }

    /**
     * cancelTask also clears the id from pendingIds. The list is then rebuilt without that id, and
     * an empty params object with internet off is created if none existed.
     */
    fun removeImageOption(id: String) {
        viewModelScope.launch {
            if (pendingIds.contains(id)) {
                pendingIds.remove(id)
            }
            cancelTask(id)

            val currentParams = optionParams.value
            val newResList = currentParams?.resList
                .orEmpty()
                .filter { it.id != id }
                .toMutableList()
            val newParams = currentParams?.copy(resList = newResList)
                ?: AIOptionParams(internet = false, resList = newResList)
            optionParams.value = newParams
        }
    }

    /**
     * Intent variant of gallery handling; it hands off to galleryIntentResult on the main
     * dispatcher.
     */
    fun resolveGalleryResult(
        activity: Activity,
        data: Intent?,
        dirPath: String?,
        pickLimit: Int,
        appendedFunc: (() -> Unit)?
    ) {
        viewModelScope.launch {
            galleryIntentResult(
                pickLimit,
                appendedFunc,
                activity,
                data,
                dirPath,
                this@AIOptionsSelectViewModel
            )
        }
    }

    /**
     * Same as the Intent variant but for an already resolved URI list.
     */
    fun resolveGalleryResult(
        activity: Activity,
        uris: List<Uri>,
        dirPath: String?,
        pickLimit: Int,
        appendedFunc: (() -> Unit)?,
    ) {
        viewModelScope.launch {
            galleryUrisResult(
                pickLimit,
                appendedFunc,
                activity,
                uris,
                dirPath,
                this@AIOptionsSelectViewModel
            )
        }
    }

    // True when the list is not empty and every option has uploaded successfully
    fun hasAllSucceeded(): Boolean {
        val list = optionParams.value?.resList ?: return false
        // Any failed or pending item makes this false.
        return list.isNotEmpty() && list.all { it.status is ResStatus.Succeed }
    }

    /**
     * Null params count as off, so the first toggle turns internet on. Exceptions from the
     * callback are logged so they do not fail the launched coroutine.
     */
    fun switchInternetCheck(completeFunc: (() -> Unit)?) {
        viewModelScope.launch {
            val newInternetState = !(optionParams.value?.internet ?: false)
            val currentParams = optionParams.value
            val newParams = currentParams?.copy(internet = newInternetState)
                ?: AIOptionParams(internet = newInternetState, resList = mutableListOf())
            optionParams.value = newParams
            try {
                completeFunc?.invoke()
            } catch (e: Exception) {
                L.e(
                    "AI_LOG_AIOptionsSelectViewModel",
                    "switchInternetCheck completeFunc error: ${e.message}",
                    e
                )
            }
        }
    }

    /**
     * Reports false while no params exist.
     */
    fun isInternetEnabled(): Boolean {
        return optionParams.value?.internet ?: false
    }


    /**
     * 压缩文件。
     * @param path 文件路径。
     */
    suspend fun compressImage(path: String?, coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO): String? {
        // Returns null for a null or missing path, a directory, or any exception during
        // compression or saving, so callers can fall back to the original.
        return try {
            if (path == null) return null

            val inputFile = File(path)
            if (!inputFile.exists() || !inputFile.isFile) return null

            // Example: "/x/photo.png" becomes "/x/photo_compress.jpg" in the same folder.
            val outputFile = File(inputFile.parent, "${inputFile.nameWithoutExtension}_compress.jpg")

            // Compression and the file write both run on the given dispatcher, IO by default,
            // keeping disk work off the main thread.
            val compressBytes = withContext(coroutineDispatcher) {
                ImageUtils.compressImageToJpeg(path).imageData
            }
            withContext(coroutineDispatcher) {
                saveCompressedFile(outputFile, compressBytes)
            }
            outputFile.absolutePath
        } catch (e: Exception) {
            L.e(TAG, "compressImage error: ${e.message}", e)
            null
        }

    }

    /**
     * 加载图片并启动上传任务。
     * @param originalPath 原始文件路径。
     */
    fun makeUploadingJob(
        originalPath: String?,
        context: Context,
        bean: AIOptionResBean
    ): Job {
        // Starting Glide here runs it on the main dispatcher, and the target only receives
        // callbacks; the bitmap is not kept.
        val job = viewModelScope.launch {
            Glide.with(context).asBitmap().load(originalPath).into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    L.i(TAG, "loadImage onResourceReady. isDebug: ${SmartInitializer.isDebug}")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    L.i(TAG, "loadImage onLoadCleared")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    L.e(TAG, "loadImage onLoadFailed")

                    try {
                        // Throws CancellationException if the job was cancelled, so a removed or
                        // cleared entry is not marked failed afterwards.
                        this@launch.ensureActive()
                        markLoadFailedOf(bean)
                    } catch (e: CancellationException) {
                        L.e(TAG, "loadImage onLoadFailed, but CoroutineScope cancelled: ${e.message}", e)
                    }
                }
            })

            // into returns without waiting, so the upload starts on IO whether or not the Glide
            // load succeeds.
            val result = withContext(Dispatchers.IO) {
                uploadResult(bean)
            }
        }
        return job
    }

    /**
     * 异步获取上传就绪的路径。
     * 压缩的逻辑会执行在 IO线程。
     */
    suspend fun getUploadReadyPath(originalPath: String?): String? {
        // Compression errors already become null inside compressImage. Either a null result or an
        // exception from await yields originalPath.
        return coroutineScope {
            val uploadReadyPathDeferred: Deferred<String?> = async {
                val compressedPath = compressImage(originalPath)
                L.i(TAG, "getUploadReadyPath: originalPath = $originalPath, compressedPath = $compressedPath")
                return@async compressedPath ?: originalPath
            }
            try {
                uploadReadyPathDeferred.await()
            } catch (e: Exception) {
                L.e(TAG, "getUploadReadyPath exception: ${e.message}", e)
                originalPath
            } finally {
                L.i(TAG, "getUploadReadyPath onComplete with compressImage.")
            }
        }
    }

    /**
     * 上传结果数据。
     */
    private suspend fun uploadResult(
        model: AIOptionResBean
    ): AIOptionResBean? {
        return uploadToCosOf(model = model)
    }

    companion object {
        /**
         * Example form "<millis>_@1b6d3586". The hex part comes from the String object's identity,
         * not its text, so equal paths held in different objects get different ids.
         */
        fun generateId(path: String): String {
            return "${System.currentTimeMillis()}_@${
                Integer.toHexString(System.identityHashCode(path))
            }"
        }
    }
}
