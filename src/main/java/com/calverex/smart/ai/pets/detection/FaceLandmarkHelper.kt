/*
 * Finds one face box and nine landmark points in a bitmap through two TensorFlow Lite models
 * loaded from files. detect letterboxes the image to 224x224, runs the box model, removes the
 * padding and scale from its four outputs, then enlarges the box around its center and crops it.
 * The crop is letterboxed again for the landmark model. The landmark outputs are unpadded,
 * unscaled and shifted by the crop origin. The interpreters are created in init and held until
 * close, which must come after the last detect.
 */
package com.calverex.smart.ai.pets.detection

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.util.Pair
import androidx.core.graphics.createBitmap
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import kotlin.math.max
import org.tensorflow.lite.InterpreterApi

/**
 * Helper class to run face bbs and landmarks TFLite models.
 *
 * @param bbsModelPath Path to external storage for bbs model file.
 * @param lmksModelPath Path to external storage for landmarks model file.
 */
class FaceLandmarkHelper(bbsModelPath: String, lmksModelPath: String) {

    /**
     * Box model interpreter, built once in init and reused by every detect call until close.
     */
    private val bboxInterpreter: InterpreterApi
    /**
     * Landmark model interpreter, with the same lifetime as bboxInterpreter.
     */
    private val landmarksInterpreter: InterpreterApi

    /**
     * Side in pixels of the square input for both models; buffer sizes and padding all derive from
     * it.
     */
    private val inputSize = 224

    /**
     * Carries the scale ratio and the left/top padding, which mapBboxToOriginal and
     * postProcessLandmarks subtract and divide out, plus the size of the pre-letterbox bitmap.
     */
    private data class PreprocessedResult(
        val processedImg: Bitmap,
        val ratio: Float,
        val top: Int,
        val left: Int,
        val originalWidth: Int,
        val originalHeight: Int
    )

    /**
     * Both models are mapped before any method can run, so a missing model file makes construction
     * throw.
     */
    init {
        // Load all models
        bboxInterpreter = InterpreterApi.create(loadModelFile3(bbsModelPath), null)
        landmarksInterpreter = InterpreterApi.create(loadModelFile3(lmksModelPath), null)
    }

    /**
     * Frees both interpreters; no detect call may follow.
     */
    fun close() {
        bboxInterpreter.close()
        landmarksInterpreter.close()
    }

    /**
     * Keeps left and top at zero or above and right and bottom at the image size or below, so the
     * enlarged box can be cropped from the bitmap.
     */
    private fun clampRect(rect: Rect, maxWidth: Int, maxHeight: Int): Rect {
        return Rect(
            rect.left.coerceAtLeast(0),
            rect.top.coerceAtLeast(0),
            rect.right.coerceAtMost(maxWidth),
            rect.bottom.coerceAtMost(maxHeight)
        )
    }

    /**
     * Packs a 224x224 bitmap as 224*224*3 native-order float32 values (602112 bytes), interleaved
     * RGB per pixel with each channel divided by 255; alpha is dropped. It assumes an exactly
     * inputSize-square bitmap, as every processedImg is.
     */
    private fun toInputBuffer(bitmap: Bitmap): ByteBuffer {
        val inputBuffer = ByteBuffer.allocateDirect(inputSize * inputSize * 3 * 4)
        inputBuffer.order(ByteOrder.nativeOrder())

        val pixels = IntArray(inputSize * inputSize)
        // Using the bitmap width as the stride packs the rows back to back.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        // RGB and normalize
        for (pixel in pixels) {
            val r = (pixel shr 16 and 0xFF) / 255.0f
            val g = (pixel shr 8 and 0xFF) / 255.0f
            val b = (pixel and 0xFF) / 255.0f
            inputBuffer.putFloat(r)
            inputBuffer.putFloat(g)
            inputBuffer.putFloat(b)
        }
        return inputBuffer
    }

    /**
     * Crops a rectangular region from a Bitmap.
     */

    private fun cropBitmap(bitmap: Bitmap, cropRect: Rect): Bitmap {
        // Returns a sub-bitmap of the rect's size at its top-left corner; the rect must lie inside
        // the bitmap with positive width and height.
        return Bitmap.createBitmap(
            bitmap,
            cropRect.left,
            cropRect.top,
            cropRect.width(),
            cropRect.height()
        )
    }

    /**
     * Memory-maps the whole model file read-only; the mapping stays usable after use closes the
     * stream.
     */
    private fun loadModelFile3(modelPath: String): ByteBuffer {
        val file = File(modelPath)
        return FileInputStream(file).use { stream ->
            stream.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
        }
    }

    /**
     * Maps a normalized bounding box from the bbs model to the original image coordinates.
     */
    private fun mapBboxToOriginal(
        predBB: FloatArray,
        preprocessed: PreprocessedResult
    ): Rect {
        // Box outputs are read as pixels of the padded 224x224 input: x values lose the left pad,
        // y values lose the top pad, and both are divided by the scale. For example, a 640x480
        // source has ratio 0.35 and top 28, so an output y1=63 maps to (63-28)/0.35=100.
        val predBBOriginal = FloatArray(4)
        for (j in 0 until 4) {
            val pad = if (j % 2 == 0) preprocessed.left else preprocessed.top
            predBBOriginal[j] = (predBB[j] - pad) / preprocessed.ratio
        }

        // NME-style 多一圈
        val (x1, y1, x2, y2) = predBBOriginal
        // Grows the box about its center, by 1.1 in width and 1.3 in height. For example, a
        // 100x100 box at (100,100) has center (150,150) and becomes x 95..205 and y 85..215 before
        // clamping.
        val bx = x1
        val by = y1
        val bw = x2 - bx
        val bh = y2 - by
        val cx = bx + bw / 2f
        val cy = by + bh / 2f
        val new_w = 1.1f * bw
        val new_h =1.3f * bh
        val x1_new = cx - new_w / 2f
        val y1_new = cy - new_h / 2f
        val x2_new = cx + new_w / 2f
        val y2_new = cy + new_h / 2f
        // Float-to-Int conversion truncates toward zero, then the box is clipped to the source
        // size.
        return clampRect(
            Rect(x1_new.toInt(),y1_new.toInt(),x2_new.toInt(),y2_new.toInt()),
            preprocessed.originalWidth,
            preprocessed.originalHeight
        )
    }

    /**
     * Each output is in the padded 224-pixel space of the face crop. Subtracting the pad and
     * dividing by ratio gives crop pixels, and adding the crop origin gives source pixels. For
     * example, a 112x224 crop has ratio 1 and left 56, so x=100 becomes 44 in the crop and 44 plus
     * rect.left in the image.
     */
    private fun postProcessLandmarks(
        predLmks: FloatArray,
        lazyRect: Rect,
        preprocessedFace: PreprocessedResult
    ): List<Point> {
        val normalizedFloats = predLmks.mapIndexed { index, value ->
            val pad = if (index % 2 == 0) preprocessedFace.left else preprocessedFace.top
            (value - pad) / preprocessedFace.ratio
        }


        // chunked(2) pairs consecutive x,y values, so 18 outputs give 9 points.
        val finalPoints = normalizedFloats.chunked(2) { pair ->
            val xInCroppedFace = pair[0]
            val yInCroppedFace = pair[1]

            // Map back to original image coordinates
            val xInOriginalImage = xInCroppedFace + lazyRect.left
            val yInOriginalImage = yInCroppedFace + lazyRect.top

            Point(xInOriginalImage.toInt(), yInOriginalImage.toInt())

        }
        return finalPoints
    }

    /**
     * Letterboxes the cropped face the same way preprocessImage does, so its ratio, left and top
     * undo the landmark outputs.
     */
    private fun preprocessFace(faceBitmap: Bitmap): PreprocessedResult {
        val scale = inputSize.toFloat() / max(faceBitmap.width, faceBitmap.height)
        val scaledMatrix = Matrix().apply { postScale(scale, scale) }
        val resizedBitmap =
            Bitmap.createBitmap(
                faceBitmap,
                0,
                0,
                faceBitmap.width,
                faceBitmap.height,
                scaledMatrix,
                true
            )
        val top = (inputSize - resizedBitmap.height) / 2
        val left = (inputSize - resizedBitmap.width) / 2
        val paddedBitmap = createBitmap(inputSize, inputSize)
        val c = Canvas(paddedBitmap)
        c.drawColor(Color.GRAY)
        c.drawBitmap(resizedBitmap, left.toFloat(), top.toFloat(), null)
        return PreprocessedResult(
            processedImg = paddedBitmap,
            ratio = scale,
            top = top,
            left = left,
            originalWidth = faceBitmap.width,
            originalHeight = faceBitmap.height
        )
    }

    /**
     * Scales the image so the longer side is 224 and centers it on a gray 224x224 canvas. For
     * example, a 640x480 image gives scale 0.35 and a 224x168 bitmap, with top 28 and left 0. The
     * final true argument turns on bilinear filtering.
     */
    private fun preprocessImage(srcBitmap: Bitmap): PreprocessedResult {
        val maxDim = max(srcBitmap.width, srcBitmap.height).toFloat()
        val scale = inputSize / maxDim
        val scaledMatrix = Matrix().apply { postScale(scale, scale) }
        val resizedBitmap = Bitmap.createBitmap(
            srcBitmap,
            0,
            0,
            srcBitmap.width,
            srcBitmap.height,
            scaledMatrix,
            true
        )
        // Integer division puts any odd leftover pixel at the bottom or right.
        val top = (inputSize - resizedBitmap.height) / 2
        val left = (inputSize - resizedBitmap.width) / 2
        val paddedBitmap = createBitmap(inputSize, inputSize)
        val c = Canvas(paddedBitmap)
        c.drawColor(Color.GRAY)
        c.drawBitmap(resizedBitmap, left.toFloat(), top.toFloat(), null)
        return PreprocessedResult(
            processedImg = paddedBitmap,
            ratio = scale,
            top = top,
            left = left,
            originalWidth = srcBitmap.width,
            originalHeight = srcBitmap.height
        )
    }

    /**
     * The model must emit one batch of four floats; output[0] is that row.
     */
    private fun runBboxModel(interpreter: InterpreterApi, inputBitmap: Bitmap): FloatArray {
        val inputBuffer = toInputBuffer(inputBitmap)
        // BBS 模型输出 [x1, y1, x2, y2]
        val output = Array(1) { FloatArray(4) }
        interpreter.run(inputBuffer, output)
        return output[0]
    }

    /**
     * The output holds one batch of 9 (x, y) pairs flattened to 18 floats.
     */
    private fun runLandmarkModel(preprocessedFace: PreprocessedResult): FloatArray {
        val inputBuffer2 = toInputBuffer(preprocessedFace.processedImg)
        // Landmarks 模型输出 [9, 2] → flattened 18个float
        val output = Array(1) { FloatArray(9*2) }

        landmarksInterpreter.run(inputBuffer2, output)
        return output[0]
    }

    /**
     * Runs the full face detection and landmark detection pipeline.
     */
    fun detect(bitmap: Bitmap): Pair<Rect,List<Point>> {
        // bitmap.config must be non-null or the !! throws. The crop is cut from this mutable copy,
        // while the box model sees the original.
        val mutableBitmap = bitmap.copy(bitmap.config!!, true)
        val preprocessed = preprocessImage(bitmap)
        val normalizedBbox = runBboxModel(bboxInterpreter, preprocessed.processedImg)
        // bboxValues is already enlarged and clamped, so the crop includes a margin around the
        // detected face.
        val bboxValues = mapBboxToOriginal(normalizedBbox, preprocessed)

        // The same rect gives the crop and, later, the landmark offset, so the points land in
        // source-image coordinates.
        val croppedRect = cropBitmap(mutableBitmap, bboxValues)
        val preprocessedFace = preprocessFace(croppedRect)
        val rawLandmarks = runLandmarkModel(preprocessedFace)
        val finalLandmarks = postProcessLandmarks(rawLandmarks, bboxValues, preprocessedFace)

        // Returns the enlarged, clamped box and the nine points, both in pixels of the input
        // bitmap.
        return Pair(bboxValues,finalLandmarks)
    }
}
