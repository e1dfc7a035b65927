/*
 * Classifies a bitmap into seven oral conditions and draws a class activation heatmap for the top
 * class. The constructor loads a TensorFlow Lite model with two outputs, a 7x7x1280 feature map
 * and seven class scores, plus a CSV weight matrix. classify scales the image to 224x224, runs the
 * model, weights the feature channels by the top class's column, keeps positive sums, normalises
 * them and blends them over the caller's bitmap with HeatmapBlendFilter. It returns the scores
 * sorted high to low together with that image.
 */
package com.calverex.smart.ai.image.classify

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Pair
import com.calverex.smart.ai.image.classify.api.bean.ClassificationResult
import com.calverex.smart.ai.image.gpu.GPUImage
import com.calverex.smart.android.common.utils.L
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import org.tensorflow.lite.Interpreter

class OralClassifierWithHeatmap(
    private val context: Context,
    private val modelPath: String,
    private val hotWeightPath: String
) {
    private var interpreter: Interpreter
    private val weights: Array<FloatArray>
    companion object {
        // Order must match the model's score output, since buildSortedResults names each score by
        // its index here.
        private val classNames = listOf(
            "Calculus",
            "Caries",
            "Gingivitis",
            "Ulcers",
            "Discoloration",
            "Hypodontia",
            "Normal",
        )
    }
    init {
        val tfliteModel = loadModelBuffer()
        val options = Interpreter.Options().apply {
            setNumThreads(4)  // 设置线程数
        }
        interpreter = Interpreter(tfliteModel, options)
        L.i("OralClassifierWithHeatmap", "TFLite model loaded from: $modelPath")
        weights = loadWeights()
    }


    private fun bitmapToByteBuffer(bitmap: Bitmap): ByteBuffer {
        val floatByteBuffer = ByteBuffer.allocateDirect(1 * 224 * 224 * 3 * 4)
        floatByteBuffer.order(ByteOrder.nativeOrder())
        val intValues = IntArray(224 * 224)
        bitmap.getPixels(intValues, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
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

    private fun computeClassActivationMap(
        featureMaps: Array<Array<FloatArray>>,
        classIndex: Int
    ): Array<FloatArray> {
        // With no winning class or no weights, a 7x7 grid of zeros comes back; overlayHeatmap then
        // normalises it to all zeros, so the whole image gets a blue tint at alpha 200.
        if (classIndex < 0 || weights.isEmpty()) {
            return Array(7) { FloatArray(7) }
        }
        val dims = listOf(featureMaps.size, featureMaps[0].size, featureMaps[0][0].size)
        val height = dims[0]
        val width = dims[1]
        val channels = dims[2]  // 通道数
        val heatmap = Array(height) { FloatArray(width) }
        // 从 weights 中提取对应类别的权重
        val weightsForClass = weights.map { it[classIndex] }.toFloatArray()
        // 计算热力图：对每个空间位置的所有通道进行加权求和
        for (y in 0 until height) {  // 遍历特征图的高度
            for (x in 0 until width) {  // 遍历特征图的宽度
                var weightedSum = 0f
                for (c in 0 until channels) {  // 遍历通道数
                    weightedSum += featureMaps[y][x][c] * weightsForClass[c]  // 累加每个通道的加权特征值
                }
                // Example with two channels, features 2 and 3, weights 0.5 and -1: the sum is -2,
                // stored as 0.
                heatmap[y][x] = maxOf(0f, weightedSum)  // 保证值非负（对应 ReLU 操作）
            }
        }
        return heatmap
    }

    private fun loadModelBuffer(): ByteBuffer {
        val file = File(modelPath)
        FileInputStream(file).use { fis ->
            val fileChannel = fis.channel
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
        }
    }

    private fun loadWeights(): Array<FloatArray> {
        val weightsList = mutableListOf<FloatArray>()
        val file = File(hotWeightPath)

        // A missing file yields no weights, which turns off the heatmap instead of failing
        // construction.
        if (!file.exists()) {
            return arrayOf()
        }

        file.useLines { lines ->
            lines.forEach { line ->
                if (line.isNotBlank()) {
                    // Each non-blank line is one comma-separated row; a token that is not a number
                    // makes toFloat throw NumberFormatException.
                    val row = line.split(",").map { it.trim().toFloat() }.toFloatArray()
                    weightsList.add(row)
                }
            }
        }
        L.i("OralClassifierWithHeatmap", "Loaded weights shape: [${weightsList.size}, ${if (weightsList.isNotEmpty()) weightsList[0].size else 0}]")
        return weightsList.toTypedArray()
    }

    // 归一化热力图并叠加到原图上
    private fun overlayHeatmap(
        originalBitmap: Bitmap,
        classActivationMap: Array<FloatArray>,
    ): Bitmap {
        // Starting above zero avoids dividing by zero when every value is 0; a peak of 4.0 turns a
        // cell of 1.0 into 0.25, keeping values in the 0 to 1 range mapValueToColor expects.
        var maxValue = 0.0001f
        for (row in classActivationMap) {
            for (value in row) {
                if (value > maxValue) {
                    maxValue = value
                }
            }
        }
        val normalizedHeatmap = classActivationMap.map { row ->
            row.map { it / maxValue }.toFloatArray()
        }.toTypedArray()
        val heatmapData = normalizedHeatmap.flatMap { it.asIterable() }.toFloatArray()
        val gpuImage = GPUImage(context)
        gpuImage.r(originalBitmap)
        val colorMapping = listOf(Color.BLUE, Color.RED)
        // Width is the column count and height the row count, matching the row-major flattening
        // above.
        gpuImage.q(HeatmapBlendFilter(heatmapData, normalizedHeatmap[0].size, normalizedHeatmap.size, 0.7f, colorMapping))
        val finalBitmap = gpuImage.j()

        return finalBitmap
    }

    private fun buildSortedResults(predictions: FloatArray): List<ClassificationResult> {
        // 转化 predictions 为 List<ClassificationResult> 并根据 score 降序排列
        return predictions.mapIndexed { index, score ->
            ClassificationResult(classNames[index], score) // 创建 ClassificationResult
        }.sortedByDescending { it.score } // 根据 score 降序排列
    }

    fun classify(bitmap: Bitmap): Pair<List<ClassificationResult>, Bitmap> {
        val resizedBitmap = Bitmap.createScaledBitmap(bitmap, 224, 224, true)
        val inputBuffer: ByteBuffer = bitmapToByteBuffer(resizedBitmap)
        val inputs = arrayOf<Any>(inputBuffer)
        val outputs = mutableMapOf<Int, Any>()

        // 准备输出容器
        val featureMaps = Array(7) { Array(7) { FloatArray(1280) } }
        // Output index 0 receives the feature maps and index 1 the scores, following the model's
        // output tensor order.
        val featureMapArray = arrayOf(featureMaps)  // 4D: [1][7][7][1280]
        val predictions = arrayOf(FloatArray(classNames.size)) // 2D: [1][7]
        outputs[0] = featureMapArray
        outputs[1] = predictions

        interpreter.runForMultipleInputsOutputs(inputs, outputs)
        // 使用预测到的类别激活图生成热力图
        val globalMaxIndex = predictions[0].indices.maxByOrNull { predictions[0][it] } ?: -1
        val heatmap = computeClassActivationMap(featureMapArray[0], globalMaxIndex)
        // overlayHeatmap receives the caller's unscaled bitmap, not the 224x224 model input.
        val finalBitmap = overlayHeatmap(bitmap, heatmap)
        return Pair(buildSortedResults(predictions[0]), finalBitmap)
    }

    fun close() {
        interpreter.close()
    }
}
