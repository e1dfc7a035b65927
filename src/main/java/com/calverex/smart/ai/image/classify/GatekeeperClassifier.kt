/*
 * Decides whether a bitmap is "oral" or "non_oral" with a single-output TensorFlow Lite model. The
 * constructor memory-maps the model file and builds the interpreter with a GPU delegate when the
 * device supports one, or four CPU threads otherwise. classify scales the image to 224x224, packs
 * it as floats and turns the one output value into a labelled score; close frees the interpreter
 * and any delegate.
 */
package com.calverex.smart.ai.image.classify

import android.graphics.Bitmap
import android.graphics.Color
import com.calverex.smart.ai.image.classify.api.bean.ClassificationResult
import com.calverex.smart.android.common.utils.L
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate

class GatekeeperClassifier(private val modelPath: String) {
    private var interpreter: Interpreter? = null
    /**
     * Kept only so close can release the delegate; it stays null when the CPU path is chosen.
     */
    private var gpuDelegate: GpuDelegate? = null
    companion object {
        private val labels = listOf("non_oral", "oral")
    }

    init {
        val tfliteModel = loadModelBuffer()

        var options: Interpreter.Options
        // option 默认值为cpu, 使用GPU加速
        val compatList =  CompatibilityList();

        options = Interpreter.Options().apply{
            if(compatList.isDelegateSupportedOnThisDevice){
                // 判断该device是否支持该model的gpu代理
                val delegateOptions = compatList.bestOptionsForThisDevice
                this.addDelegate(GpuDelegate(delegateOptions).also { gpuDelegate = it })
                L.i("GatekeeperClassifier", "add GpuDelegate")
            } else {
                // 如果GPU无法加速,使用多线程CPU加速: 设置线程数为4
                setNumThreads(4)
                L.i("GatekeeperClassifier", "add CPU setNumThreads")
            }
        }
        interpreter = Interpreter(tfliteModel, options)
        L.i("GatekeeperClassifier", "TFLite model loaded from: $modelPath")
    }


    private fun bitmapToByteBuffer(bitmap: Bitmap): ByteBuffer {
        // One 224x224 image with three float channels of four bytes each is 602,112 bytes; native
        // byte order is set next because TensorFlow Lite reads direct buffers in that order.
        val floatByteBuffer = ByteBuffer.allocateDirect(1 * 224 * 224 * 3 * 4)
        floatByteBuffer.order(ByteOrder.nativeOrder())
        val intValues = IntArray(224 * 224)
        bitmap.getPixels(intValues, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Pixels go in row by row as raw 0 to 255 RGB floats with alpha dropped, so the buffer
        // fills exactly only for the 224x224 bitmap that classify passes.
        for (pixel in intValues) {
            val r = Color.red(pixel)
            val g = Color.green(pixel)
            val b = Color.blue(pixel)
            floatByteBuffer.putFloat(r.toFloat())
            floatByteBuffer.putFloat(g.toFloat())
            floatByteBuffer.putFloat(b.toFloat())
        }
        return floatByteBuffer
    }

    private fun loadModelBuffer(): ByteBuffer {
        val file = File(modelPath)
        FileInputStream(file).use { fis ->
            val fileChannel = fis.channel
            // The returned mapping stays usable after use closes the stream, because a mapped
            // buffer does not depend on its channel.
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
        }
    }

    private fun toClassificationResult(predictionValue: Float): ClassificationResult {
        // Example: output 0.8 gives oral with 0.8, output 0.3 gives non_oral with 0.7, and exactly
        // 0.5 falls to non_oral with 0.5.
        return if (predictionValue > 0.5f) {
            ClassificationResult(labels[1], predictionValue)
        } else {
            ClassificationResult(labels[0], 1 - predictionValue)
        }
    }

    fun classify(bitmap: Bitmap): ClassificationResult {
        val resizedBitmap = Bitmap.createScaledBitmap(bitmap, 224, 224, true)
        val inputBuffer = bitmapToByteBuffer(resizedBitmap)
        val outputMap = Array(1) { FloatArray(1) }
        interpreter?.run(inputBuffer, outputMap)
        return toClassificationResult(outputMap[0][0])
    }

    fun close() {
        interpreter?.close()
        // The interpreter is closed before the delegate it was built with.
        gpuDelegate?.close()
    }
}
