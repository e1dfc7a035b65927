/*
 * Turns a GIF file into a new GIF in which each frame is the same crop of the source, rotated,
 * scaled to fit and centered on a fixed-size canvas. processGif decodes the input on the IO
 * dispatcher, sizes the output from frame 0, then feeds every frame to the encoder with its own
 * delay. cropGif wraps that suspend call in runBlocking and turns the Result into a
 * GifProcessResult, so errors come back as values, not exceptions.
 */
package com.calverex.smart.gif.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import com.calverex.smart.android.common.utils.L
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * GIF 裁剪、旋转、缩放处理工具
 */
object GifProcessorUtils {

    /**
     * 处理指定路径的 GIF 文件，包括裁剪、旋转、缩放，并保存为新的 GIF 文件
     *
     * @param inputPath 输入 GIF 文件的路径
     * @param outputPath 处理后 GIF 文件的保存路径
     * @param cropRect 裁剪区域
     * @param rotationDegrees 旋转角度
     * @param targetOutputWidth 输出 GIF 的目标宽度
     * @param targetOutputHeight 输出 GIF 的目标高度
     * @return Result<String> 包含输出路径的成功结果或包含错误的失败结果
     */
    suspend fun processGif(
        inputPath: String,
        outputPath: String,
        cropRect: Rect,
        rotationDegrees: Float,
        targetOutputWidth: Int,
        targetOutputHeight: Int
    ): Result<String> = withContext(Dispatchers.io()) {
        // Declared outside the try so the catch knows whether the output was ever opened; only
        // then is it closed and deleted, so a failure before this point leaves any existing file
        // at outputPath untouched.
        var openedOutput: FileOutputStream? = null
        try {
            // 使用 FileInputStream 读取 GIF 文件
            FileInputStream(inputPath).use { fis ->
                // 创建 GIF 解码器
                val gifDecoder = GifDecoder(fis, AnimatedGifAction())

                // 开始解码
                gifDecoder.start()
                gifDecoder.join()

                // 检查是否完成解码（-1 表示解码完成）
                val status = gifDecoder.getStatus()
                if (status != -1) {
                    L.e("GifProcessorUtils", "GIF decode error, status: $status")
                    // Returning from inside use still closes the input stream, and no output file
                    // exists yet.
                    return@withContext Result.failure(IllegalStateException("GIF decode error, status: $status"))
                }

                // 创建输出文件
                val outputStream = FileOutputStream(outputPath)
                openedOutput = outputStream

                // 创建 GIF 编码器
                val gifEncoder = AnimatedGifEncoder()
                gifEncoder.start(outputStream)
                gifEncoder.setRepeat(0) // 设置循环次数为 0
                gifEncoder.setTransparent(Color.MAGENTA)
                // 第一帧（模拟封面）
                val coverFrame = gifDecoder.getFrameImage(0)
                // Frame 0 is cropped only to measure the result. cropRect must lie inside the
                // frame and be non-empty, or createBitmap throws and the catch returns that
                // failure.
                val originalCoverBitmap = Bitmap.createBitmap(coverFrame, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
                // 计算旋转后的边界矩形
                val rotationMatrixForCover = Matrix()
                rotationMatrixForCover.postRotate(rotationDegrees)
                val rectF = RectF(
                    0f,
                    0f,
                    originalCoverBitmap.width.toFloat(),
                    originalCoverBitmap.height.toFloat()
                )
                // mapRect replaces rectF with the axis-aligned bounds of the rotated rectangle, so
                // 90 degrees swaps width and height and angles between right angles give larger
                // bounds.
                rotationMatrixForCover.mapRect(rectF)

                val rotatedWidthForCover = rectF.width().toInt()
                val rotatedHeightForCover = rectF.height().toInt()

                // 计算缩放比例，确保旋转后的 GIF 能完整放入目标尺寸
                val scaleRatioForCover = minOf(
                    targetOutputWidth.toFloat() / rotatedWidthForCover,
                    targetOutputHeight.toFloat() / rotatedHeightForCover
                )
                // Example: a 200x100 crop rotated 90 degrees bounds to 100x200; with a 300x300
                // target the ratio is min(3.0, 1.5) = 1.5, giving 150x300. Truncating to Int can
                // leave the image a pixel short of the target.
                val newWidthForCover = (rotatedWidthForCover * scaleRatioForCover).toInt()
                val newHeightForCover = (rotatedHeightForCover * scaleRatioForCover).toInt()

                gifEncoder.setSize(targetOutputWidth, targetOutputHeight) // 设置 GIF 的宽度和高度

                // 遍历所有帧
                val frameCount = gifDecoder.getFrameCount()
                // Every frame reuses the crop and scaled size worked out from frame 0, so frames
                // are expected to share its dimensions.
                for (i in 0 until frameCount) {
                    val frame = gifDecoder.getFrameImage(i)
                    val delay = gifDecoder.getDelay(i)

                    gifEncoder.setDelay(delay) // 设置当前帧的延迟时间
                    val config = frame.config ?: Bitmap.Config.ARGB_8888
                    // 1. 裁剪：根据指定的矩形区域裁剪当前帧
                    val mutableCopy = frame.copy(config, true)
                    val croppedBitmapForFrames = Bitmap.createBitmap(
                        mutableCopy,
                        cropRect.left,
                        cropRect.top,
                        cropRect.width(),
                        cropRect.height()
                    )

                    // 2. 旋转处理：应用旋转矩阵到当前帧
                    val rotationMatrixForFrame = Matrix()
                    rotationMatrixForFrame.postRotate(rotationDegrees)
                    // With a rotation of 0 the matrix is the identity, and createBitmap may return
                    // croppedBitmapForFrames itself, which the recycle checks below allow for.
                    val rotatedBitmapForFrame = Bitmap.createBitmap(
                        croppedBitmapForFrames,
                        0,
                        0,
                        croppedBitmapForFrames.width,
                        croppedBitmapForFrames.height,
                        rotationMatrixForFrame,
                        true
                    )

                    // 3. 缩放：将裁剪并旋转后的帧缩放到目标尺寸
                    val scaledBitmapForFrame = Bitmap.createScaledBitmap(rotatedBitmapForFrame, newWidthForCover, newHeightForCover, true)

                    // 4. 创建画布：创建目标尺寸的画布，背景为洋红色
                    val finalBitmapForFrame = Bitmap.createBitmap(targetOutputWidth, targetOutputHeight, Bitmap.Config.ARGB_8888)
                    val canvasForFrame = Canvas(finalBitmapForFrame)
                    // Uses the same color passed to setTransparent, so the padding left around the
                    // fitted image is drawn in that color.
                    canvasForFrame.drawColor(Color.MAGENTA)

                    // 5. 绘制缩放后的图片，居中放置
                    val centeredLeftForFrame = (targetOutputWidth - scaledBitmapForFrame.width) / 2f
                    val centeredTopForFrame = (targetOutputHeight - scaledBitmapForFrame.height) / 2f
                    canvasForFrame.drawBitmap(scaledBitmapForFrame, centeredLeftForFrame, centeredTopForFrame, null)

                    // 6. 添加到 GIF 编码器
                    gifEncoder.addFrame(finalBitmapForFrame)

                    // 释放资源
                    mutableCopy.recycle()
                    // createBitmap can hand back its source object, so an intermediate is recycled
                    // only when it is a distinct bitmap.
                    if (croppedBitmapForFrames != mutableCopy) croppedBitmapForFrames.recycle()
                    if (rotatedBitmapForFrame != croppedBitmapForFrames) rotatedBitmapForFrame.recycle()
                    scaledBitmapForFrame.recycle()
                    finalBitmapForFrame.recycle()
                }

                // 结束编码并关闭输出流
                gifEncoder.finish()
                // Closed here on the success path; an exception thrown earlier leaves this stream
                // to the catch, which closes it and removes the partial file.
                outputStream.close()

                // 返回成功结果
                return@withContext Result.success(outputPath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.e("GifProcessorUtils", "GIF decode error: ${e.message}")
            if (openedOutput != null) {
                // runCatching keeps a close or delete error from replacing the original exception,
                // which is the one returned.
                runCatching { openedOutput?.close() }
                runCatching { File(outputPath).delete() }
            }
            return@withContext Result.failure(e)
        }
    }
}

/**
 * [GifProcessorUtils.processGif] for a caller off the main thread, waiting for it: the crop, the rotation in whole
 * degrees and the output size; the result holds the written file's path, or the failure.
 */
fun cropGif(
    inputPath: String,
    outputPath: String,
    cropRect: Rect,
    rotationDegrees: Int,
    targetOutputWidth: Int,
    targetOutputHeight: Int
): GifProcessResult {
    // Blocks the calling thread until processGif finishes on its IO dispatcher.
    val result = runBlocking {
        GifProcessorUtils.processGif(inputPath, outputPath, cropRect, rotationDegrees.toFloat(), targetOutputWidth, targetOutputHeight)
    }
    // Exactly one argument is non-null, since a Result holds either a value or an exception, so
    // isSuccess mirrors the Result.
    return GifProcessResult(result.getOrNull(), result.exceptionOrNull())
}
