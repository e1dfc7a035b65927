/*
 * Detects a single dog face box and its 46 landmark points in a bitmap by chaining two TensorFlow
 * Lite models loaded from files. detect letterboxes the full image to 224x224 and runs the box
 * model. It maps the four box outputs to source pixels and crops that region. The crop is
 * letterboxed again and fed to the landmark model, whose outputs are scaled by the crop size and
 * shifted by the crop origin. Both interpreters live as long as the helper and are freed only by
 * close, so close must come after the last detect.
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
 * Helper class to run dog face bbs and landmarks TFLite models.
 *
 * @param bbsModelPath Path to external storage for bbs model file.
 * @param lmksModelPath Path to external storage for landmarks model file.
 */
class DogFaceLandmarkHelper(bbsModelPath: String, lmksModelPath: String) {

    /**
     * Box model interpreter, built once in init from a memory-mapped file and shared by every
     * detect call until close.
     */
    private val bboxInterpreter: InterpreterApi
    /**
     * Landmark model interpreter, with the same lifetime as bboxInterpreter.
     */
    private val landmarksInterpreter: InterpreterApi

    /**
     * Side in pixels of the square image both models take; buffer sizes and the letterbox math all
     * derive from it.
     */
    private val inputSize = 224
    /**
     * Letterbox record: the padded 224x224 bitmap plus the scale, the padding offsets and the size
     * of the bitmap it came from, kept so model outputs can be mapped back.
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
        bboxInterpreter = InterpreterApi.create(loadModelFile2(bbsModelPath),null)
        landmarksInterpreter = InterpreterApi.create(loadModelFile2(lmksModelPath), null)
    }

    /**
     * Frees both interpreters; no detect call may follow.
     */
    fun close() {
        bboxInterpreter.close()
        landmarksInterpreter.close()
    }

    /**
     * Keeps left and top at zero or above and right and bottom at the image size or below, so
     * cropBitmap stays inside the bitmap.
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
     * Turns a 224x224 bitmap into 224*224*3 native-order float32 values (602112 bytes), with R, G
     * and B interleaved per pixel and each channel divided by 255, so 0..255 becomes 0.0..1.0;
     * alpha is dropped. The array and buffer sizes assume the bitmap is exactly inputSize square,
     * which holds for every processedImg.
     */
    private fun toInputBuffer(bitmap: Bitmap): ByteBuffer {
        val inputBuffer = ByteBuffer.allocateDirect(inputSize * inputSize * 3 * 4)
        inputBuffer.order(ByteOrder.nativeOrder())

        val pixels = IntArray(inputSize * inputSize)
        // Using the bitmap width as the stride packs the rows back to back in row-major order.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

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
        // the bitmap and have positive width and height.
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
     * stream and its channel.
     */
    private fun loadModelFile2(modelPath: String): ByteBuffer {
        val file = File(modelPath)
        return FileInputStream(file).use { stream ->
            stream.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
        }
    }

    /**
     * Maps a normalized bounding box from the bbs model to the original image coordinates.
     */
    private fun mapBboxToOriginal(
        normalizedBbox: FloatArray,
        preprocessed: PreprocessedResult
    ): Rect {
        // 逆向映射：归一化 → 原始尺寸
        val x1 = normalizedBbox[0] * preprocessed.originalWidth
        // The four outputs are read as fractions of the source width and height. For example, in a
        // 640x480 image, x1=0.25 and y1=0.5 give the pixel (160, 240).
        val y1 = normalizedBbox[1] * preprocessed.originalHeight
        val x2 = normalizedBbox[2] * preprocessed.originalWidth
        val y2 = normalizedBbox[3] * preprocessed.originalHeight

        // Float-to-Int conversion truncates toward zero before the clamp.
        return clampRect(
            Rect(x1.toInt(),y1.toInt(),x2.toInt(),y2.toInt()),
            preprocessed.originalWidth,
            preprocessed.originalHeight
        )
    }

    /**
     * Even indices are x values scaled by the crop width, and odd indices are y values scaled by
     * the crop height, so outputs are read as fractions of the cropped face. Each pair is then
     * shifted by the crop origin. For example, 0.5 with a 200-pixel-wide crop at left 100 gives
     * x=200.
     */
    private fun postProcessLandmarks(
        predLmks: FloatArray,
        lazyRect: Rect,
        preprocessedFace: PreprocessedResult
    ): List<Point> {
        val normalizedFloats = predLmks.mapIndexed { index, value ->
            value * if (index % 2 == 0) preprocessedFace.originalWidth else preprocessedFace.originalHeight
        }


        // chunked(2) pairs consecutive x,y values, so 92 outputs give 46 points.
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
     * Letterboxes the cropped face the same way preprocessImage letterboxes the full image,
     * recording the crop's own size for postProcessLandmarks.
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
     * Scales the image so the longer side becomes 224 and centers it on a gray 224x224 canvas. For
     * example, a 640x480 image gives scale 0.35 and a 224x168 bitmap, with top (224-168)/2=28 and
     * left 0. The final true argument turns on bilinear filtering.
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
     * The output holds one batch of 46 (x, y) pairs flattened to 92 floats.
     */
    private fun runLandmarkModel(preprocessedFace: PreprocessedResult): FloatArray {
        val inputBuffer2 = toInputBuffer(preprocessedFace.processedImg)
        // Landmarks 模型输出 [46, 2] → flattened 92个float
        val output = Array(1) { FloatArray(46 * 2) }

        landmarksInterpreter.run(inputBuffer2, output)
        return output[0]
    }

    /**
     * Runs the full dog face detection and landmark detection pipeline.
     */
    fun detect(bitmap: Bitmap): Pair<Rect,List<Point>> {
        // bitmap.config must be non-null or the !! throws. The crop is cut from this mutable copy,
        // while the box model sees the original.
        val mutableBitmap = bitmap.copy(bitmap.config!!, true)
        // --- Stage 1: Bounding Box Detection ---
        val preprocessed = preprocessImage(bitmap)
        val startTime = System.currentTimeMillis()
        val normalizedBbox = runBboxModel(bboxInterpreter, preprocessed.processedImg)
        val runModelTime = System.currentTimeMillis() - startTime
        val bboxValues = mapBboxToOriginal(normalizedBbox, preprocessed)
        // The box is used twice, here as the crop region and later as the landmark origin offset,
        // so both results share source-image coordinates.
        val croppedRect = cropBitmap(mutableBitmap, bboxValues)
            val preprocessedFace = preprocessFace(croppedRect)
            val startTime2 = System.currentTimeMillis()
            val rawLandmarks = runLandmarkModel(preprocessedFace)
            val runModelTime2 = System.currentTimeMillis() - startTime2
            val finalLandmarks = postProcessLandmarks(rawLandmarks, bboxValues, preprocessedFace)
            // Returns the clamped box and the 46 points, both in pixels of the input bitmap.
            return Pair(bboxValues, finalLandmarks)


    }
}
