/*
 * Wraps a TensorFlow Lite image classifier that scores how blurry a bitmap is. Construction
 * memory-maps the model file and builds an interpreter on the GPU when the device supports it, or
 * on four CPU threads otherwise. It also sizes a reusable direct input buffer and output array
 * from the model's tensor shapes. Each detectSharpness call letterboxes the bitmap into that
 * buffer, runs inference into the output array and turns the first output value into clear and
 * unclear scores. Calls reuse the same buffers, and close releases the native interpreter and
 * delegate.
 */
package com.calverex.smart.ai.image.detector

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import com.calverex.smart.ai.image.detector.api.bean.SharpnessResult
import com.calverex.smart.android.common.utils.L
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import kotlin.math.min

class ImageBlurDetectorHelper(private val modelPath: String) : Closeable {
    private var interpreter: Interpreter? = null
    private var gpuDelegate: GpuDelegate? = null
    /**
     * Default edge length in pixels, replaced by the model's input height once the interpreter is
     * built.
     */
    private var inputSize = 224
    private var inputBuffer: ByteBuffer? = null
    private var outputArray: Any? = null

    companion object {
        private const val TAG = "ImageBlurDetector"
    }

    init {
        try {
            val modelBuffer = loadModelFile(modelPath)
            val compatibilityList = CompatibilityList()
            val options = Interpreter.Options().apply {
                // Check if the device has a compatible GPU
                if (compatibilityList.isDelegateSupportedOnThisDevice) {
                    // Add the GPU delegate
                    addDelegate(GpuDelegate(compatibilityList.bestOptionsForThisDevice).also { this@ImageBlurDetectorHelper.gpuDelegate = it })
                    L.i(TAG, "add GpuDelegate")
                } else {
                    // If not, use the CPU with multiple threads
                    setNumThreads(4)
                    L.i(TAG, "add CPU setNumThreads")
                }
            }

            interpreter = Interpreter(modelBuffer, options)

            val inputShape = interpreter?.getInputTensor(0)?.shape()
            // Dimension 1 of the input shape, the height in a [1, H, W, 3] layout, is used for
            // both width and height, so the input is treated as square.
            if (inputShape != null) { inputSize = inputShape[1] }
            val numBytesPerChannel = 4 // FLOAT32
            val numChannels = 3 // RGB
            // Holds one float per RGB channel per pixel, so for 224 that is 224 × 224 × 3 × 4 =
            // 602,112 bytes; native order matches how the interpreter reads a direct buffer.
            inputBuffer = ByteBuffer.allocateDirect(1 * inputSize * inputSize * numChannels * numBytesPerChannel).apply {
                order(ByteOrder.nativeOrder())
            }

            val outputShape = interpreter?.getOutputTensor(0)?.shape()
            // The output is shaped [1, classes], and buildResult reads only element [0][0].
            if (outputShape != null && outputShape.isNotEmpty()) {
                // Create a 2D array for output: [1, number_of_classes]
                outputArray = Array(1) { FloatArray(outputShape[1]) }
            }
        } catch (e: IOException) {
            // Only IOException is caught; after one, interpreter stays null and detectSharpness
            // skips inference, so buildResult falls back to an unclear score of 0.
            L.e(TAG, "Failed to initialize TFLite interpreter.", e)
            e.printStackTrace()
        }
    }

    /**
     * The mapping stays valid after the stream is closed, so the model bytes are never copied onto
     * the heap.
     */
    private fun loadModelFile(modelPath: String): ByteBuffer {
        val file = File(modelPath)
        FileInputStream(file).use { inputStream ->
            val inputChannel = inputStream.channel

            // Map the whole model file read-only
            return inputChannel.map(FileChannel.MapMode.READ_ONLY, 0L, file.length())
        }
    }

    fun detectSharpness(bitmap: Bitmap): SharpnessResult {
        val startTime = System.currentTimeMillis()

        // 1. Preprocess the input Bitmap
        preprocessBitmap(bitmap)

        // 2. Run inference
        interpreter?.run(inputBuffer, outputArray)

        // 3. Post-process the output and calculate inference time
        val inferenceTime = System.currentTimeMillis() - startTime

        // inferenceTime covers preprocessing as well as the interpreter run.
        return buildResult(inferenceTime)
    }

    private fun buildResult(inferenceTime: Long): SharpnessResult {
        val probabilities = outputArray as? Array<FloatArray>
        // The first output class is taken as the unclear probability and its complement as clear,
        // e.g. 0.2 unclear gives 0.8 clear.
        val scoreUnclear = probabilities?.get(0)?.get(0) ?: 0f

        val scoreClear = 1 - scoreUnclear
        return SharpnessResult(scoreClear, scoreUnclear, inferenceTime)
    }

    private fun preprocessBitmap(bitmap: Bitmap) {
        // 1. Create a target-sized bitmap
        val scale = min(inputSize.toFloat() / bitmap.width, inputSize.toFloat() / bitmap.height)
        // Scaling keeps the aspect ratio: a 448 × 224 bitmap with inputSize 224 gets scale
        // min(0.5, 1.0) = 0.5 and becomes 224 × 112.
        val newWidth = (bitmap.width * scale).toInt()
        val newHeight = (bitmap.height * scale).toInt()
        val scaledBitmap = bitmap.scale(newWidth, newHeight)

        // 2. Create a black canvas of inputSize x inputSize
        val finalBitmap = createBitmap(inputSize, inputSize)

        val canvas = Canvas(finalBitmap)
        canvas.drawColor(Color.BLACK) // Fill with black

        val left = (inputSize - newWidth) / 2f
        // Centering pads the shorter side: in that example top = (224 − 112) / 2 = 56 and left =
        // 0, leaving black bars above and below.
        val top = (inputSize - newHeight) / 2f
        canvas.drawBitmap(scaledBitmap, left, top, null)

        // 3. Rewind buffer and read pixel values
        inputBuffer?.rewind()
        // The buffer is rewound first because each putFloat advances its position; without it a
        // second call would run past the end.
        val intValues = IntArray(inputSize * inputSize)
        finalBitmap.getPixels(intValues, 0, inputSize, 0, 0, inputSize, inputSize)

        for (pixelValue in intValues) {
            // Pixels are packed ARGB ints; alpha is dropped and channels are written in R, G, B
            // order.
            val r = (pixelValue shr 16 and 0xFF).toFloat()
            val g = (pixelValue shr 8 and 0xFF).toFloat()
            val b = (pixelValue and 0xFF).toFloat()

            // 4. Normalize each channel to [-1, 1]
            val normalizedR = (r - 127.5f) / 127.5f
            val normalizedG = (g - 127.5f) / 127.5f
            val normalizedB = (b - 127.5f) / 127.5f

            // (v − 127.5) / 127.5 sends 0 to −1, 255 to 1 and 127.5 to 0.
            inputBuffer?.putFloat(normalizedR)
            inputBuffer?.putFloat(normalizedG)
            inputBuffer?.putFloat(normalizedB)
        }
    }

    override fun close() {
        // The interpreter is closed before the GPU delegate it was built with; either may be null
        // if initialization failed.
        interpreter?.close()
        gpuDelegate?.close()
    }
}
