/*
 * Denoises Android bitmaps with a TensorFlow Lite model that takes and returns a 1x512x512x3 float
 * image. Images up to IMAGE_SIZE_THRESHOLD pixels are letterboxed into one 512x512 input, run
 * once, then cropped and scaled back to their original size. Larger images are cut into
 * overlapping 512x512 tiles, and each output tile is added into per-pixel sums that are averaged
 * at the end. In both paths, preprocessBitmap divides channel values by 255 on the way in and
 * tensorBufferToBitmap multiplies by 255 on the way out. The constructor loads the interpreter
 * once, and denoiseImage and close share one Mutex, so inference and release never overlap.
 */
package com.calverex.smart.ai.image.denoise

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import androidx.core.graphics.createBitmap
import androidx.core.graphics.get
import com.calverex.smart.android.common.utils.L
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

/**
 * Owns one interpreter and an optional GPU delegate built from the file at modelPath. A load
 * failure does not throw out of the constructor; it leaves the interpreter null, and denoiseImage
 * then returns null.
 */
class ImageDenoiseHelper(modelPath: String) {

    /**
     * Data class to hold a tile bitmap and its original X, Y coordinates.
     */
    data class TiledBitmap(val bitmap: Bitmap, val originalX: Int, val originalY: Int)

    /**
     * Interface to report inference progress.
     */
    interface DenoiseProgressListener {
        /**
         * Receives a percentage from 0 to 100. The value 0 is also sent when inference cannot
         * start or fails, so 0 does not only mean that work has begun.
         */
        fun onProgress(progress: Int)
    }

    /**
     * Guards interpreter and gpuDelegate. denoiseImage holds it for the whole inference, so close
     * waits for a running call to finish, and concurrent calls on one instance run one after
     * another.
     */
    private val mutex = Mutex()

    /**
     * Null before a successful load, after a load failure and after close; denoiseImage checks it
     * under the mutex before doing any work.
     */
    private var interpreter: Interpreter? = null

    /**
     * Set only on devices that support the GPU delegate. It is closed after the interpreter that
     * uses it, both in close and in the init failure path.
     */
    private var gpuDelegate: GpuDelegate? = null

    init {
        try {
            // loadModel throws an IOException when the file cannot be opened; the catch below
            // turns that, or any interpreter construction error, into a null interpreter.
            val loadModel = loadModel(modelPath)
            val compatibilityList = CompatibilityList()

            val options = Interpreter.Options().apply {
                if (compatibilityList.isDelegateSupportedOnThisDevice) {
                    // if the device has a supported GPU, add the GPU delegate
                    val delegateOptions = compatibilityList.bestOptionsForThisDevice
                    // Assigning the field inside the options block means the delegate is already
                    // recorded if the Interpreter constructor then throws, so the catch block can
                    // still close it.
                    gpuDelegate = GpuDelegate(delegateOptions).also { this.addDelegate(it) }
                    L.i(
                        "AiImageDenoiseHelper",
                        "add GpuDelegate"
                    )
                } else {
                    // if the GPU is not supported, run on 4 threads
                    setNumThreads(4)
                    L.i(
                        "AiImageDenoiseHelper",
                        "add CPU setNumThreads"
                    )
                }

            }
            interpreter = Interpreter(loadModel, options)
            L.i(
                "AiImageDenoiseHelper",
                "TFLite model loaded from: $modelPath"
            )
            // These logs show the tensor shapes the model declares; the rest of the class assumes
            // [1, 512, 512, 3] for both input and output.
            L.i(
                "AiImageDenoiseHelper",
                "Model input tensor shape (initial): ${interpreter?.getInputTensor(0)?.shape()?.joinToString()}"
            )
            L.i(
                "AiImageDenoiseHelper",
                "Model input tensor type: ${interpreter?.getInputTensor(0)?.dataType()}"
            )
            L.i(
                "AiImageDenoiseHelper",
                "Model output tensor shape (initial): ${
                    interpreter?.getOutputTensor(0)?.shape()?.joinToString()
                }"
            )
            L.i(
                "AiImageDenoiseHelper",
                "Model output tensor type: ${interpreter?.getOutputTensor(0)?.dataType()}"
            )
        } catch (e: Exception) {
            L.e("AiImageDenoiseHelper", "Error loading TFLite model: ${e.message}")
            interpreter = null
            // Releases a delegate that was created before the failure, because no usable
            // interpreter is left to be closed with it.
            gpuDelegate?.close()
            gpuDelegate = null
        }
    }

    companion object {
        /**
         * TILE_SIZE is both the model input edge and the tile edge, and every shape and letterbox
         * formula below uses it. IMAGE_SIZE_THRESHOLD evaluates to the Double 393216.0, and
         * TILE_OVERLAP sets how far adjacent tiles share pixels.
         */
        private const val TILE_SIZE = 512 // Model input dimension: 512x512

        // Image size threshold triggering tiling (512*768) = 393216 pixels.
        private const val IMAGE_SIZE_THRESHOLD = TILE_SIZE * TILE_SIZE * 1.5

        // Overlap size to stitch tiles, prevents artifacts at the edges
        private const val TILE_OVERLAP = 32 // Overlap 32 pixels
    }

    /**
     * A missing path makes FileInputStream throw FileNotFoundException, which is an IOException,
     * so the init block's catch handles it.
     */
    @Throws(IOException::class)
    private fun loadModel(modelPath: String): ByteBuffer {
        val file = File(modelPath)
        // Memory-maps the whole model file read-only. The mapping stays valid after the stream
        // is closed, and the interpreter reads the model directly from it.
        return FileInputStream(file).use { stream ->
            stream.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
        }
    }

    /**
     * Post-processes the 512x512 model output Bitmap to get the original-sized denoised Bitmap.
     * Includes cropping and resizing.
     */
    private fun postprocessOutput(
        outputBuffer: TensorBuffer,
        originalWidth: Int,
        originalHeight: Int
    ): Bitmap {
        // Converts the full padded 512x512 output first; the image area is cut out of it below.
        val fullDenoisedBitmap = tensorBufferToBitmap(outputBuffer)

        val modelOutputWidth = fullDenoisedBitmap.width // Should be 512
        val modelOutputHeight = fullDenoisedBitmap.height // Should be 512
        L.d(
            "AiImageDenoiseHelper",
            "Post-processing image from TensorBuffer shape: ${modelOutputWidth}x${modelOutputHeight}"
        )
        L.d(
            "AiImageDenoiseHelper",
            "Original dimensions for final output: ${originalWidth}x${originalHeight}"
        )

        // 1. Calculate the scale factor used in preprocessing (letterboxing).
        val scale =
            min(TILE_SIZE.toFloat() / originalWidth.toFloat(), TILE_SIZE.toFloat() / originalHeight.toFloat())

        // 2. Recalculate the scaled dimensions (includes padding).
        val scaledWidth = (originalWidth.toFloat() * scale).toInt()
        val scaledHeight = (originalHeight.toFloat() * scale).toInt()

        // 3. Calculate the starting point (X, Y) for cropping.
        val offsetX = (TILE_SIZE - scaledWidth) / 2
        // Example: a 1024x256 input gives scale = min(0.5, 2.0) = 0.5, scaled size 512x128,
        // offsetX = 0 and offsetY = (512 - 128) / 2 = 192. This matches the black bands that
        // letterboxToTensor added above and below the image.
        val offsetY = (TILE_SIZE - scaledHeight) / 2

        L.d(
            "AiImageDenoiseHelper",
            "Cropping padded output from (X=$offsetX, Y=$offsetY) with size (W=$scaledWidth, H=$scaledHeight)"
        )

        // The crop rectangle has to lie inside the model output. Otherwise createBitmap would
        // throw, so this branch returns an all-transparent bitmap of the original size instead.
        return if (offsetX >= 0 && offsetY >= 0 && (offsetX + scaledWidth) <= fullDenoisedBitmap.width && (offsetY + scaledHeight) <= fullDenoisedBitmap.height) {
            val croppedBitmap =
                Bitmap.createBitmap(fullDenoisedBitmap, offsetX, offsetY, scaledWidth, scaledHeight)

            // 4. Resize the cropped image back to the original dimensions.
            val finalBitmap = if (croppedBitmap.width != originalWidth || croppedBitmap.height != originalHeight) {
                // Undoes the letterbox scale. For the 1024x256 example, the 512x128 crop is
                // stretched back to 1024x256 with bilinear filtering.
                val resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, originalWidth, originalHeight, true)
                croppedBitmap.recycle()
                resizedBitmap
            } else {
                croppedBitmap
            }
            L.d(
                "AiImageDenoiseHelper",
                "Final denoised bitmap dimensions: ${finalBitmap.width}x${finalBitmap.height}"
            )
            finalBitmap
        } else {
            L.e(
                "AiImageDenoiseHelper",
                "Calculated cropping rectangle out of bounds. Returning blank bitmap."
            )
            fullDenoisedBitmap.recycle()
            // The result keeps the caller's dimensions even on this error path, so callers get a
            // bitmap of the expected size.
            createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * Helper function to convert model output (TensorBuffer) to Bitmap.
     */
    private fun tensorBufferToBitmap(outputBuffer: TensorBuffer): Bitmap {
        val outputFloats = outputBuffer.floatArray
        val outputShape = outputBuffer.shape

        // Reads the shape as NHWC [1, height, width, 3], so index 1 is rows and index 2 is
        // columns.
        val outputHeight = outputShape[1]
        val outputWidth = outputShape[2]

        val fullDecomposedPixels = IntArray(outputWidth * outputHeight)

        for (y in 0 until outputHeight) {
            for (x in 0 until outputWidth) {
                // Channels are interleaved per pixel. For example, pixel (x=1, y=0) in a 512-wide
                // output starts at float index (0 * 512 + 1) * 3 = 3.
                val index = (y * outputWidth + x) * 3

                // Protects against an output buffer shorter than the shape implies; pixels without
                // data become black instead of throwing.
                if (index + 2 < outputFloats.size) {
                    // The model output is expected in 0..1. Values outside it are clamped, so 1.2
                    // becomes 255 and -0.1 becomes 0, and toInt truncates, so 0.5 becomes 127
                    // rather than 128.
                    val r = (outputFloats[index] * 255.0f).toInt().coerceIn(0, 255)
                    val g = (outputFloats[index + 1] * 255.0f).toInt().coerceIn(0, 255)
                    val b = (outputFloats[index + 2] * 255.0f).toInt().coerceIn(0, 255)

                    fullDecomposedPixels[y * outputWidth + x] = Color.rgb(r, g, b)
                } else {
                    L.e("AiImageDenoiseHelper", "postprocessModelOutputToTileBitmap: Index out of bounds: index = $index, outputFloats size = ${outputFloats.size}. Filling with BLACK.")
                    fullDecomposedPixels[y * outputWidth + x] = android.graphics.Color.BLACK
                }
            }
        }
        return Bitmap.createBitmap(fullDecomposedPixels, outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
    }

    /**
     * Preprocesses a single Bitmap (already resized) to a TensorBuffer for the model.
     * Only performs normalization from 0-255 to 0-1.
     * Assumes the input Bitmap is already 512x512.
     */
    private fun preprocessBitmap(bitmap: Bitmap): TensorBuffer {
        // The TensorImage uses the model's input data type. Loading a bitmap keeps only the RGB
        // channels, which gives the 3-channel layout the model expects.
        val inputDataType = interpreter?.getInputTensor(0)?.dataType()
        val tensorImage = TensorImage(inputDataType)
        tensorImage.load(bitmap)

        // NormalizeOp with mean 0 and stddev 255 computes value / 255, which maps 0..255 to 0..1
        // and is the inverse of the * 255 in tensorBufferToBitmap.
        val imageProcessor = ImageProcessor.Builder()
            .add(NormalizeOp(0.0f, 255.0f)) // Normalize 0-255 to 0-1
            .build()

        val processedTensor = imageProcessor.process(tensorImage)

        // Ensure the TensorBuffer's shape is fixed at [1, TILE_SIZE, TILE_SIZE, 3]
        val outputTensor = TensorBuffer.createFixedSize(
            intArrayOf(1, TILE_SIZE, TILE_SIZE, 3),
            DataType.FLOAT32
        )
        // loadBuffer copies the processed values into a fixed 1x512x512x3 float buffer, and their
        // size must match that shape. The input bitmap must therefore be exactly TILE_SIZE square,
        // which both callers ensure by padding.
        outputTensor.loadBuffer(processedTensor.buffer)

        return outputTensor
    }


    /**
     * Function to resize/pad large images (e.g., > TILE_SIZE)
     * to the target input size (TILE_SIZE) while maintaining aspect ratio.
     * The image is resized to fit and then padded with black, completely centered.
     */
    private fun letterboxToTensor(imageBitmap: Bitmap): TensorBuffer {
        val originalWidth = imageBitmap.width
        val originalHeight = imageBitmap.height

        // Fits the whole image inside the tile by using the smaller ratio. A 1024x256 image gets
        // 0.5 and becomes 512x128, and a 100x100 image gets 5.12 and becomes 512x512.
        val scale = min(TILE_SIZE.toFloat() / originalWidth.toFloat(), TILE_SIZE.toFloat() / originalHeight.toFloat())
        val newScaledWidth = (originalWidth.toFloat() * scale).toInt()
        val newScaledHeight = (originalHeight.toFloat() * scale).toInt()

        // Use black as padding color
        val paddedBitmap = createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(paddedBitmap)
        // The uncovered bands stay black and are cut off again by the crop in postprocessOutput.
        canvas.drawColor(Color.BLACK)

        val matrix = Matrix()
        // Scaling first and translating second keeps dx and dy in output pixels. In the reverse
        // order, the offset would be scaled as well.
        matrix.postScale(scale, scale)
        // For the 1024x256 example, dx = 0 and dy = 192.0, which centers the 128-pixel-high strip.
        val dx = (TILE_SIZE - newScaledWidth) / 2.0f
        val dy = (TILE_SIZE - newScaledHeight) / 2.0f
        matrix.postTranslate(dx, dy)

        canvas.drawBitmap(imageBitmap, matrix, null)

        val processedTensor = preprocessBitmap(paddedBitmap) // Call preprocessBitmap with the padded image

        // Recycling here does not affect the tensor, which holds its own float copy of the pixels.
        paddedBitmap.recycle() // Recycle temporary bitmap

        return processedTensor
    }

    /**
     * Splits a large Bitmap into multiple TILE_SIZE x TILE_SIZE square tiles with overlap.
     * The function is made robust to handle images whose dimensions are smaller than TILE_SIZE.
     */
    private fun splitIntoTiles(originalBitmap: Bitmap, targetTileWidth: Int, targetTileHeight: Int, overlap: Int): List<TiledBitmap> {
        val tiles = mutableListOf<TiledBitmap>()
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height

        val effectiveTileWidth = targetTileWidth
        val effectiveTileHeight = targetTileHeight

        // The distance between neighbouring tile origins; with 512 and 32, it is 480, so adjacent
        // tiles share a 32-pixel band.
        val stepX = effectiveTileWidth - overlap
        val stepY = effectiveTileHeight - overlap

        // An overlap at least as large as the tile would give a zero or negative step. The empty
        // list then leaves every stitched pixel without a contribution in denoiseImage.
        if (stepX <= 0 || stepY <= 0) {
            L.e("AiImageDenoiseHelper", "Overlap ($overlap) is too large for tile size ($effectiveTileWidth x $effectiveTileHeight). Steps must be positive.")
            return emptyList()
        }

        // Example: a 2000x1000 image gives ceil(1968 / 480) = 5 columns and ceil(968 / 480) = 3
        // rows, 15 tiles in all. coerceAtLeast(1) keeps one tile when a dimension is at most the
        // overlap.
        val numTilesX = ceil((originalWidth - overlap).toFloat() / stepX).toInt().coerceAtLeast(1)
        val numTilesY = ceil((originalHeight - overlap).toFloat() / stepY).toInt().coerceAtLeast(1)

        for (y in 0 until numTilesY) {
            for (x in 0 until numTilesX) {
                var currentX = x * stepX
                var currentY = y * stepY

                // Pulls the last tile back so that it ends at the image edge. In the 2000x1000
                // example, column origin 1920 becomes 1488 and row origin 960 becomes 488, so the
                // last tiles overlap more than 32 pixels.
                if (currentX + effectiveTileWidth > originalWidth) {
                    currentX = originalWidth - effectiveTileWidth
                }
                if (currentY + effectiveTileHeight > originalHeight) {
                    currentY = originalHeight - effectiveTileHeight
                }

                // When a dimension is smaller than the tile, the clamp above produces a negative
                // origin, for example 400 - 512 = -112, and this resets it to 0.
                val safeCurrentX = max(0, currentX)
                val safeCurrentY = max(0, currentY)

                // Only shorter than the tile in that narrow case; for example, a 400-pixel-wide
                // image yields a 400-wide raw tile.
                val actualTileWidth = minOf(effectiveTileWidth, originalWidth - safeCurrentX)
                val actualTileHeight = minOf(effectiveTileHeight, originalHeight - safeCurrentY)

                val rawTile = Bitmap.createBitmap(originalBitmap, safeCurrentX, safeCurrentY, actualTileWidth, actualTileHeight)

                // Create the final tile bitmap with the target size (e.g., 512x512)
                val processedTile = createBitmap(effectiveTileWidth, effectiveTileHeight, Bitmap.Config.ARGB_8888)
                // The raw tile is drawn at the top-left of a black 512x512 canvas, so any
                // shortfall becomes black padding on the right or bottom. This keeps every tile at
                // the size preprocessBitmap requires.
                val canvas = Canvas(processedTile)
                canvas.drawColor(Color.BLACK) // Use black for padding
                canvas.drawBitmap(rawTile, 0f, 0f, null)

                // The clamped origin is stored so that stitching can map each output pixel back to
                // the right place in the image.
                tiles.add(TiledBitmap(processedTile, safeCurrentX, safeCurrentY))

                // Only the cropped copy is released here; the padded tile belongs to the caller,
                // which recycles it right after preprocessing.
                rawTile.recycle()
            }
        }
        return tiles
    }

    /**
     * Closes the TFLite interpreter and releases its resources.
     */
    suspend fun close() {
        // The interpreter is closed before its delegate. Because this runs under the same lock as
        // denoiseImage, an inference that has started finishes first, and later calls return null.
        mutex.withLock {
            interpreter?.close()
            interpreter = null
            gpuDelegate?.close()
            gpuDelegate = null
            L.i("AiImageDenoiseHelper", "TFLite interpreter closed.")
        }
    }

    /**
     * Main function to perform image denoising.
     * Automatically decides to use direct inference or tiling inference based on image size.
     *
     * @param originalBitmap The original Bitmap to be denoised.
     * @param listener The listener to report progress.
     * @return A Bitmap that has been denoised, or null if an error occurs.
     */
    suspend fun denoiseImage(originalBitmap: Bitmap, listener: DenoiseProgressListener?): Bitmap? {
        // The null check and all inference run while the lock is held, so close cannot clear the
        // interpreter part-way through a call.
        mutex.withLock {
            if (interpreter == null) {
                L.e(
                    "AiImageDenoiseHelper",
                    "Interpreter not initialized. Cannot run inference."
                )
                listener?.onProgress(0)
                return null
            }

            val startTime = System.currentTimeMillis()

            try {
                val originalWidth = originalBitmap.width
                val originalHeight = originalBitmap.height
                // The product is computed in Long so that very large dimensions cannot overflow
                // Int. For example, 600x700 = 420000 exceeds 393216 and is tiled, while 1024x256 =
                // 262144 runs directly.
                val shouldTile = originalWidth.toLong() * originalHeight.toLong() > IMAGE_SIZE_THRESHOLD
                val finalBitmap: Bitmap

                if (shouldTile) {
                    L.d(
                        "AiImageDenoiseHelper",
                        "Image size too large (${originalWidth}x${originalHeight}), performing tiling inference."
                    )
                    val tiles = splitIntoTiles(originalBitmap, TILE_SIZE, TILE_SIZE, TILE_OVERLAP)
                    val totalTiles = tiles.size
                    // Use Float to store sums for blending
                    val imageDataSum = FloatArray(originalWidth * originalHeight * 3)
                    // Counts how many tiles covered each pixel; it is the divisor in the averaging
                    // pass below.
                    val imagePixelCount = FloatArray(originalWidth * originalHeight)
                    var processedTiles = 0

                    for (tiledBitmap in tiles) {
                        processedTiles++
                        val tileStartTime = System.currentTimeMillis()

                        // Progress is reported before each tile's inference and spans 0 to 90.
                        // With 15 tiles, the first report is (1 / 15) * 90 = 6.
                        val progress = ((processedTiles.toFloat() / totalTiles) * 90).toInt()
                        listener?.onProgress(progress.coerceIn(0, 90))

                        val tensor = preprocessBitmap(tiledBitmap.bitmap)
                        // The tensor holds its own copy, so the tile bitmap can be freed before
                        // inference.
                        tiledBitmap.bitmap.recycle() // Recycle preprocessed bitmap right after preprocessing.

                        val currentInputShape = interpreter?.getInputTensor(0)?.shape()
                        val expectedInputShape = intArrayOf(1, TILE_SIZE, TILE_SIZE, 3)
                        // Only height and width are compared. The interpreter is resized when the
                        // model declares an input other than 512x512, so the 512x512 tile buffer
                        // fits.
                        if (currentInputShape != null &&
                            (currentInputShape[1] != expectedInputShape[1] || currentInputShape[2] != expectedInputShape[2])
                        ) {
                            L.d(
                                "AiImageDenoiseHelper",
                                "Tile input dimensions mismatch, resizing interpreter from ${
                                    currentInputShape.joinToString()
                                } to ${expectedInputShape.joinToString()}"
                            )
                            interpreter?.resizeInput(0, expectedInputShape)
                        }

                        // Create output tensor buffer.
                        val outputDataType = interpreter?.getOutputTensor(0)?.dataType() ?: DataType.FLOAT32
                        // Assumes that the output has the same 1x512x512x3 shape as the input; its
                        // element type is taken from the model.
                        val outputTensor = TensorBuffer.createFixedSize(
                            expectedInputShape, // Output shape matches input shape
                            outputDataType
                        )

                        val inputBuffers = arrayOf(tensor.buffer)
                        val outputBuffers = mapOf<Int, Any>(0 to outputTensor.buffer)
                        // The model writes its result into outputTensor's backing buffer, which is
                        // converted to a bitmap next.
                        interpreter?.runForMultipleInputsOutputs(inputBuffers, outputBuffers)

                        // Convert TensorBuffer output back to a Bitmap tile.
                        val denoisedTileBitmap = tensorBufferToBitmap(outputTensor)

                        // Stitching the output tile into the sum image.
                        val startX = tiledBitmap.originalX
                        val startY = tiledBitmap.originalY

                        for (tileY in 0 until denoisedTileBitmap.height) {
                            for (tileX in 0 until denoisedTileBitmap.width) {
                                val currentOriginalX = startX + tileX
                                val currentOriginalY = startY + tileY

                                // Skips output pixels that fall outside the image. For a 400-wide
                                // image, columns 400 to 511 of each tile come from the black
                                // padding and are dropped.
                                if (currentOriginalX in 0..<originalWidth && currentOriginalY >= 0 && currentOriginalY < originalHeight) {
                                    val pixel = denoisedTileBitmap[tileX, tileY]
                                    val r = Color.red(pixel).toFloat()
                                    val g = Color.green(pixel).toFloat()
                                    val b = Color.blue(pixel).toFloat()

                                    val dataIndex = (currentOriginalY * originalWidth + currentOriginalX) * 3
                                    imageDataSum[dataIndex] += r
                                    imageDataSum[dataIndex + 1] += g
                                    imageDataSum[dataIndex + 2] += b

                                    // Each tile that covers a pixel adds its colour to the sums
                                    // and 1 to the count, so overlapping areas are averaged
                                    // evenly.
                                    imagePixelCount[currentOriginalY * originalWidth + currentOriginalX]++
                                }
                            }
                        }
                        denoisedTileBitmap.recycle()

                        val tileInferenceTime = System.currentTimeMillis() - tileStartTime
                        L.v(
                            "AiImageDenoiseHelper",
                            "Tile $processedTiles inference and accumulation time: $tileInferenceTime ms"
                        )
                    }
                    listener?.onProgress(90)

                    val finalDecomposedPixels = IntArray(originalWidth * originalHeight)
                    // Averages each pixel over the tiles that covered it. A red sum of 210 from
                    // two tiles (100 and 110) gives 105.
                    for (i in finalDecomposedPixels.indices) {
                        val count = imagePixelCount[i]
                        if (count > 0) {
                            val r = (imageDataSum[i * 3] / count).toInt().coerceIn(0, 255)
                            val g = (imageDataSum[i * 3 + 1] / count).toInt().coerceIn(0, 255)
                            val b = (imageDataSum[i * 3 + 2] / count).toInt().coerceIn(0, 255)
                            finalDecomposedPixels[i] = Color.rgb(r, g, b)
                        } else {
                            // A pixel that no tile covered becomes black, for example when
                            // splitIntoTiles returned no tiles.
                            finalDecomposedPixels[i] = Color.BLACK
                            L.w("AiImageDenoiseHelper", "Pixel index $i had no contribution during stitching. Filling with BLACK.")
                        }
                    }

                    finalBitmap = Bitmap.createBitmap(finalDecomposedPixels, originalWidth, originalHeight, Bitmap.Config.ARGB_8888)
                    listener?.onProgress(100)

                } else {
                    L.d(
                        "AiImageDenoiseHelper",
                        "Image size within threshold (${originalWidth}x${originalHeight}), performing direct inference (resizing)."
                    )
                    // The direct path reports fixed steps of 10, 40, 70 and 100, before and after
                    // the main stages.
                    listener?.onProgress(10)

                    val singleInferenceStartTime = System.currentTimeMillis()
                    // Letterbox the image to the model input size
                    val tensor = letterboxToTensor(originalBitmap)
                    listener?.onProgress(40)

                    val currentInputShape = interpreter?.getInputTensor(0)?.shape()
                    val expectedInputShape = intArrayOf(1, TILE_SIZE, TILE_SIZE, 3)
                    if (currentInputShape != null &&
                        (currentInputShape[1] != expectedInputShape[1] || currentInputShape[2] != expectedInputShape[2])
                    ) {
                        L.d(
                            "AiImageDenoiseHelper",
                            "Direct inference input dimensions mismatch, resizing interpreter from ${
                                currentInputShape.joinToString()
                            } to ${expectedInputShape.joinToString()}"
                        )
                        interpreter?.resizeInput(0, expectedInputShape)
                    }

                    val fixedPaddedOutputShape = intArrayOf(1, TILE_SIZE, TILE_SIZE, 3)
                    val outputDataType =
                        interpreter?.getOutputTensor(0)?.dataType() ?: DataType.FLOAT32
                    val outputTensor = TensorBuffer.createFixedSize(
                        fixedPaddedOutputShape,
                        outputDataType
                    )

                    val inputBuffers = arrayOf(tensor.buffer)
                    val outputBuffers = mapOf<Int, Any>(0 to outputTensor.buffer)
                    interpreter?.runForMultipleInputsOutputs(inputBuffers, outputBuffers)
                    listener?.onProgress(70)

                    // Removes the letterbox bands and scales back to the caller's size, so the
                    // result always matches the input dimensions.
                    finalBitmap = postprocessOutput(outputTensor, originalWidth, originalHeight)

                    val singleInferenceTime = System.currentTimeMillis() - singleInferenceStartTime
                    L.d("AiImageDenoiseHelper", "Direct inference time: $singleInferenceTime ms")
                    listener?.onProgress(100)
                }

                val endTime = System.currentTimeMillis()
                val totalInferenceTime = endTime - startTime
                L.d(
                    "AiImageDenoiseHelper",
                    "Total inference completed in: $totalInferenceTime ms"
                )
                return finalBitmap

            } catch (e: Exception) {
                // Any exception during inference is logged, reported as progress 0 and turned into
                // a null result, the same outcome as an uninitialized interpreter.
                L.e("AiImageDenoiseHelper", "Error during inference: ${e.message}", e)
                val endTime = System.currentTimeMillis()
                val totalInferenceTime = endTime - startTime
                L.d(
                    "AiImageDenoiseHelper",
                    "Total inference aborted after: $totalInferenceTime ms"
                )
                listener?.onProgress(0)
                return null
            }
        }
    }
}
