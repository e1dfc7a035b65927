/*
 * Runs one image upload as successive updates to the view model's shared optionParams. It first
 * publishes the image as a local entry, either new or reset from a retried one. It then marks the
 * entry uploading and replaces it with the upload result. Once the upload succeeds, it loads the
 * image as a bitmap. Each step reads the latest optionParams value before writing back a modified
 * copy.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import android.content.Context
import com.bumptech.glide.Glide
import com.calverex.smart.ai.aiassistant.ui.data.AIOptionParams
import com.calverex.smart.ai.aiassistant.ui.data.AIOptionResBean
import com.calverex.smart.ai.aiassistant.ui.data.ResStatus
import com.calverex.smart.ai.aiassistant.ui.data.StatusCode
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private const val TAG = "AI_LOG_AIOptionsSelectViewModel"

/**
 * 上传图片任务，将传入的图片上传到云端
 *
 *
 * @param id 图片唯一id
 * @param originalPath 图片地址
 */
internal class UploadingJobLambda(
    private val retry: Boolean,
    private val viewModel: AIOptionsSelectViewModel,
    private val retryId: String,
    private val originalPath: String,
    private val id: String,
    private val context: Context
) {

    /**
     * 上传图片任务，将传入的图片上传到云端
     *
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val aiOptionResBean = if (retry) {
            val aiOptionParams = viewModel.optionParams.value
            // On retry the entry is looked up by retryId and reset to local status. If it no
            // longer exists, the whole job stops after logging.
            val retryBean = aiOptionParams?.resList?.firstOrNull { it.id == retryId }
                ?: return L.w(TAG, "appendImageOption: retry but not found id = $retryId")
            retryBean.copy(
                status = ResStatus.Local(
                    StatusCode.LOCAL,
                    retryBean.path
                )
            )
        } else {
            // A new image gets its path through the view model before being wrapped under the
            // given id.
            val uploadReadyPath = viewModel.resolveUploadReadyPath(originalPath)
            AIOptionResBean(
                id = id,
                path = uploadReadyPath,
                ResStatus.Local(
                    StatusCode.LOCAL,
                    uploadReadyPath
                )
            )
        }
        // 添加一个本地图片
        viewModel.optionParams.value.also { lastParams ->
            val resList = if (retry) {
                // A retry replaces the entry in place and keeps the list order, while a new image
                // is appended at the end.
                lastParams?.resList?.map { oldRes ->
                    if (oldRes.id == aiOptionResBean.id) aiOptionResBean else oldRes
                }?.toMutableList() ?: mutableListOf()
            } else {
                (lastParams?.resList?.toMutableList() ?: mutableListOf()).apply {
                    add(aiOptionResBean)
                }
            }
            // With no earlier params, a new AIOptionParams is created with false and the list.
            viewModel.optionParams.value = lastParams?.copy(resList = resList)
                ?: AIOptionParams(false, resList)
        }
        // These 100 ms pauses set the local, uploading and result states a moment apart.
        delay(100)
        // 开始上传图片资源，并更新上传进度
        viewModel.optionParams.value.also { lastParams ->
            val status = ResStatus.Uploading(StatusCode.UPLOADING, 0)
            val uploadingBean = aiOptionResBean.copy(status = status)
            viewModel.pendingIds.add(aiOptionResBean.id)
            // Null params fall back to an empty AIOptionParams.
            viewModel.optionParams.value = lastParams?.updateRes(aiOptionResBean.id, uploadingBean)
                ?: AIOptionParams(false, mutableListOf())
            try {
                // The returned bean replaces the entry by id, so its status decides the bitmap
                // step below.
                val resBean = withContext(Dispatchers.IO) {
                    viewModel.uploadingJobResult(aiOptionResBean)
                }
                viewModel.optionParams.value.also { params ->
                    viewModel.optionParams.value =
                        params?.updateRes(aiOptionResBean.id, resBean) ?: AIOptionParams(false, mutableListOf())
                }
            } catch (e: Exception) {
                // A failed upload is only logged. The entry keeps the uploading status and no
                // bitmap is loaded.
                L.e(TAG, e.message, e)
            }
        }
        delay(100)
        // 上传成功后加载图片位图
        viewModel.optionParams.value.also { lastParams ->
            val bean = lastParams?.resList?.firstOrNull { it.id == aiOptionResBean.id }
            val status = bean?.status
            // Only a Succeed status loads publicUrl2, delivering the bitmap to UploadingJobTarget
            // with the scope and bean.
            if (status is ResStatus.Succeed) {
                Glide.with(context).asBitmap()
                    .load(status.publicUrl2)
                    .into(UploadingJobTarget(scope, viewModel, aiOptionResBean))
            }
        }
    }
}
