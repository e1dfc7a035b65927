package com.calverex.smart.ai.image.generation

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import com.calverex.smart.android.common.utils.L
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Random
import org.tensorflow.lite.InterpreterApi
import org.tensorflow.lite.a_2

class DiffusionImageGeneratorCfg(
    modelPath: String,
    private val timesteps: Int = 500, // T: Total number of diffusion steps
    private val betaStart: Float = 1e-4f,
    private val betaEnd: Float = 0.02f
) : Closeable {

    private var interpreter: InterpreterApi? = null

    private lateinit var betas: FloatArray
    private lateinit var alphas: FloatArray
    private lateinit var alphasCumprod: FloatArray

    private lateinit var inputImageBuffer: ByteBuffer    // For x_t
    private lateinit var outputNoiseBuffer: ByteBuffer   // For predicted noise
    private lateinit var outputNoiseArray: Array<Array<Array<FloatArray>>> // Reusable buffer
    private var inputImageHeight: Int = 0
    private var inputImageWidth: Int = 0
    private var inputImageChannels: Int = 0
    private var numClasses: Int = 0

    private val random = Random()

    private lateinit var inputTimestepBuffer: ByteBuffer // For timestep embedding
    private lateinit var inputContextBuffer: ByteBuffer // For one-hot context vector
    private var inputTensorCount: Int = 0

    init {
        try {
            val options = InterpreterApi.Options()
            options.setNumThreads(2)
            L.i(TAG, "run on CPU 2 threads")
            interpreter = a_2.b(loadModelFile(modelPath), options)
            L.i(TAG, "TFLite Interpreter loaded successfully")
            // Buffer sizes come from the model's own tensor shapes. This must run before any
            // generate call, because generate assumes H, W, C and numClasses are already set.
            initModelBuffers() // Initialize buffers based on loaded model's shapes
            interpreter?.allocateTensors()
            L.i(TAG, "Interpreter tensors allocated.")
            initDiffusionParams()
            L.i(TAG, "Diffusion parameters initialized.")
        } catch (e: Exception) {
            L.e(TAG, "Error initializing DiffusionImageGenerator", e)
            interpreter?.close()
            interpreter = null
            throw e // Re-throw to indicate failure
        }
    }

    private fun sqrt(x: Float): Float = kotlin.math.sqrt(x.toDouble()).toFloat()

    private fun loadModelFile(modelPath: String): MappedByteBuffer {
        val modelFile = File(modelPath)
        FileInputStream(modelFile).use { fileInputStream ->
            val fileChannel = fileInputStream.channel
            // The model is memory-mapped read-only over the whole file length. The size of the mapping
            // is fixed at the moment it is created.
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, modelFile.length())
        }
    }

    private fun initDiffusionParams() {
        betas = FloatArray(timesteps) {
            // Linear interpolation for betas
            betaStart + (betaEnd - betaStart) * (it / (timesteps - 1).toFloat().coerceAtLeast(1f)) // Avoid division by zero if timesteps is 1
        }
        alphas = FloatArray(timesteps) { 1 - betas[it] }
        // Entry 0 holds 1 for the clean image, and entry t+1 holds the product of the first t+1
        // alphas. This offset lets diffusion time t index the array directly.
        alphasCumprod = FloatArray(timesteps + 1)
        alphasCumprod[0] = 1f
        var cumprod = 1f
        for (t_idx in 0 until timesteps) {
            cumprod *= alphas[t_idx]
            alphasCumprod[t_idx + 1] = cumprod
        }
        L.i(TAG, "Diffusion parameters (aT, abT) calculated.")
    }

    private fun initModelBuffers() {
        interpreter?.apply {
            // Input tensors (inputIndex 0, 1, 2)
            // Input 0: Image - [1, model_H, model_W, C_in_model]
            val inputTensorImage = getInputTensor(0)
            val inputShape0: IntArray =  inputTensorImage.shape() // e.g., [1, 16, 16, 1]
            inputImageHeight = inputShape0[1]
            inputImageWidth = inputShape0[2]
            inputImageChannels = inputShape0[3]
            this@DiffusionImageGeneratorCfg.inputTensorCount = getInputTensorCount()

            val inputTensorTimestep = getInputTensor(1)
            val inputShape1: IntArray = inputTensorTimestep.shape() // e.g., [1, 1]
            L.i(TAG, "Model Input Image Shape: [1, $inputImageHeight, $inputImageWidth, $inputImageChannels]")
            L.i(TAG, "Model Input Timestep Shape: ${inputShape1.contentToString()}")
            val inputTensorContext = getInputTensor(2)
            val inputShape2: IntArray = inputTensorContext.shape() // e.g., [1, NUM_CLASSES]
            L.i(TAG, "Model Input Context Shape: ${inputShape2.contentToString()}")

            val outputTensorDefault = getOutputTensor(0)
            val outputShape0: IntArray = outputTensorDefault.shape() // e.g., [1, 16, 16, 1]
            L.i(TAG, "Model Output Noise Shape: ${outputShape0.contentToString()}")

            // The class count is read from dimension 1 of input tensor 2. It sets both the one-hot
            // length and the valid range of contextLabel.
            numClasses = inputTensorContext.shape().get(1)

            // Image Input Buffer: [1, H, W, C] * 4 bytes/float
            val imageSize = inputImageHeight * inputImageWidth * inputImageChannels
            inputImageBuffer = ByteBuffer.allocateDirect(1 * imageSize * 4)
                .order(java.nio.ByteOrder.nativeOrder())

            // Timestep Input Buffer: [1,1] * 4 bytes/float
            val timestepSize = 1
            inputTimestepBuffer = ByteBuffer.allocateDirect(timestepSize * 4)
                .order(java.nio.ByteOrder.nativeOrder())

            // Context Input Buffer (One-hot): [1,NUM_CLASSES] floats
            val contextSize = 1 * numClasses
            inputContextBuffer = ByteBuffer.allocateDirect(contextSize * 4)
                .order(java.nio.ByteOrder.nativeOrder())


            val outputSize = inputImageHeight * inputImageWidth * inputImageChannels
            outputNoiseBuffer = ByteBuffer.allocateDirect(1 * outputSize * 4)
                .order(java.nio.ByteOrder.nativeOrder())

            // This array is reused on every step: it receives the conditional prediction and then
            // holds the guided noise in place.
            outputNoiseArray = Array(1) { Array(inputImageHeight) { Array(inputImageWidth) { FloatArray(inputImageChannels) } } }
            L.i(TAG, "Input/Output buffers initialized based on model shape.")
        } ?: L.e(TAG, "Interpreter is null, cannot initialize model details and buffers.")
    }

    // Helper for converting float image data to Bitmap
    /* Convert [-1,1] to [0,1], then to [0,255] */
    private fun toBitmap(imageArray: Array<Array<FloatArray>>): Bitmap {
        val height = imageArray.size
        val width = imageArray[0].size
        // The channel count is taken from the first pixel, and every pixel is assumed to have it.
        // With two channels, the image falls back to grayscale using channel 0.
        val initialChannels = imageArray[0][0].size // Channels of the input imageArray (e.g., 1 for grayscale, 3 for RGB)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(width * height)

        for (y in 0 until height) {
            for (x in 0 until width) {
                val pixelFloatData = imageArray[y][x]
                val r: Float
                val g: Float
                val b: Float

                // Normalize from [-1,1] to [0,1], then scale to [0,255]
                r = (pixelFloatData[0] + 1f) / 2f * 255f

                if (initialChannels == 1) { // Grayscale
                    g = r
                    b = r
                } else if (initialChannels >= 3) { // RGB or RGBA (use first 3 channels)
                    g = (pixelFloatData[1] + 1f) / 2f * 255f
                    b = (pixelFloatData[2] + 1f) / 2f * 255f
                } else {
                    L.w(TAG, "Unexpected channel count: $initialChannels. Defaulting to grayscale.")
                    g = r; b = r
                }
                // Ensure values are within [0,255] after scaling and convert to Int
                pixels[y * width + x] = Color.rgb(
                    r.coerceIn(0f, 255f).toInt(),
                    g.coerceIn(0f, 255f).toInt(),
                    b.coerceIn(0f, 255f).toInt()
                )
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun ddimStep(
        currentX: Array<Array<Array<FloatArray>>>,
        tInt: Int,
        tPrevInt: Int,
        predNoise: Array<Array<Array<FloatArray>>>,
        eta: Float
    ): Array<Array<Array<FloatArray>>> {
        val B = currentX.size
        val H = currentX[0].size
        val W = currentX[0][0].size
        val C = currentX[0][0][0].size

        // Indexes are clamped into alphasCumprod, which has timesteps + 1 entries, so index 0
        // means the clean image (cumulative product 1) and index timesteps means full noise.
        val tIdx = tInt.coerceIn(0, timesteps)
        val tPrevIdx = tPrevInt.coerceIn(0, timesteps)

        val alpha_t = alphasCumprod[tIdx]
        val alpha_tPrev = alphasCumprod[tPrevIdx]

        val sqrt_one_minus_alpha_t = sqrt(1.0f - alpha_t)
        // The divisor is floored so that recovering x0 at a fully noised step cannot divide by
        // zero.
        val sqrt_alpha_t = sqrt(alpha_t.coerceAtLeast(1e-9f))

        val x0PredArray = Array(B) { b_idx -> Array(H) { h_idx -> Array(W) { w_idx -> FloatArray(C) { c_idx -> (currentX[b_idx][h_idx][w_idx][c_idx] - predNoise[b_idx][h_idx][w_idx][c_idx] * sqrt_one_minus_alpha_t) / sqrt_alpha_t } } } }

        var variance = 0.0f
        var stdDev = 0.0f // This will be sigma_t
        if (eta != 0.0f && tPrevIdx != 0) {
            // Variance is eta squared times (1 - abPrev)/(1 - abT) times (1 - abT/abPrev), with
            // both denominators floored at 1e-9 and the result floored at 0. For a step into t=0
            // it stays zero, so the final step adds no noise.
            variance = eta * eta * ((1f - alpha_tPrev) / (1f - alpha_t).coerceAtLeast(1e-9f) * (1f - alpha_t / alpha_tPrev.coerceAtLeast(1e-9f))).coerceAtLeast(0f)
            stdDev = sqrt(variance)
        }

        // The coefficient on the predicted noise is sqrt(1 - abPrev - sigma squared). It is
        // floored at 0 so that a large eta cannot make the square root NaN.
        val dirXtCoeff = sqrt((1.0f - alpha_tPrev - variance).coerceAtLeast(0.0f))
        val sqrt_alpha_tPrev = sqrt(alpha_tPrev)

        val xtMinus1Array = Array(B) { b_idx -> Array(H) { h_idx -> Array(W) { w_idx -> FloatArray(C) { c_idx ->
            val random_noise_term = if (stdDev > 0f) random.nextGaussian().toFloat() else 0f
            x0PredArray[b_idx][h_idx][w_idx][c_idx] * sqrt_alpha_tPrev +
                    predNoise[b_idx][h_idx][w_idx][c_idx] * dirXtCoeff +
                    random_noise_term * stdDev
        } } } }

        return xtMinus1Array
    }

    /**
     * After close, interpreter is null and generate returns null instead of running.
     */
    override fun close() {
        L.i(TAG, "Closing DiffusionImageGenerator and releasing TFLite interpreter.")
        interpreter?.close()
        interpreter = null
    }

    /**
     * Generates an image using Denoising Diffusion Implicit Models (DDIM) sampling.
     *
     * @param contextLabel The integer index of the desired class.
     * @param numSamplingSteps The number of denoising steps to perform. Fewer steps mean faster generation.
     * @param eta DDIM hyperparameter: 0.0 for deterministic DDIM, 1.0 for DDPM-like stochasticity. Values between are possible.
     * @param guidanceScale Classifier-free guidance scale applied to the noise predictions.
     * @param onProgress Optional callback to receive intermediate images.
     * @param progressUpdateFrequency How often to call onProgress (in number of DDIM steps).
     * @return The generated image as a Bitmap, or null if an error occurs.
     */
    fun generate(
        contextLabel: Int,
        numSamplingSteps: Int,
        eta: Float = 1.0f,
        guidanceScale: Float = 5.0f,
        progressUpdateFrequency: Int = 1, // Default to every step
        onProgress: ((step: Int, totalSteps: Int, intermediateBitmap: Bitmap) -> Unit)? = null
    ): Bitmap? {
        if (interpreter == null) {
            L.e(TAG, "Interpreter not initialized. Cannot generate image.")
            return null
        }
        // A label is accepted only if it fits in the one-hot vector; anything else returns null.
        if (contextLabel < 0 || contextLabel >= numClasses) {
            L.e(TAG, "Context label $contextLabel is out of bounds for numClasses $numClasses.")
            return null
        }
        // The step count is bounded by timesteps, so every schedule entry falls within 0 to T.
        if (numSamplingSteps <= 0 || numSamplingSteps > timesteps) {
            L.e(TAG, "numSamplingSteps must be between 1 and timesteps ($timesteps). Provided: $numSamplingSteps")
            return null
        }

        L.i(TAG, "Starting DDIM image generation for label: $contextLabel, eta: $eta, steps: $numSamplingSteps, CFG scale: $guidanceScale")

        // 1. Setup Timesteps for Sampling
        // Create a schedule of diffusion timesteps to sample at, from T down to 0.
        val totalDiffusionSteps = timesteps
        // This takes numSamplingSteps points from totalDiffusionSteps down towards 0.
        // Example: if total=1000, num=10 -> [1000, 900, ..., 100, 0]
        val timestepSchedule = (0 until numSamplingSteps)
            .map { i -> totalDiffusionSteps - (i * totalDiffusionSteps / numSamplingSteps) }
            .toMutableList()
        timestepSchedule.add(0) // Ensure the final clean image is at t=0
        val sampledTimestepsT = timestepSchedule.distinct().sortedDescending() // [T, ..., last_sampling_t, 0]
        // The loop count is the schedule length minus one, because each step moves from entry i to
        // entry i+1.
        val diffusionTimesteps = sampledTimestepsT.size - 1
        val D = sampledTimestepsT.filter { it > 0 } // Timesteps excluding the final 0
        L.i(TAG, "Sampling at original timesteps: $D, total steps: $diffusionTimesteps")

        // 2. Initialize image with random noise at the start of the schedule (usually t=T)
        val H = inputImageHeight
        val W = inputImageWidth
        val C = inputImageChannels
        var currentXt: Array<Array<Array<FloatArray>>> = Array(1) { Array(H) { Array(W) { FloatArray(C) { random.nextGaussian().toFloat() } } } }

        // 3. Prepare Context (One-Hot Encoded) Inputs
        val conditionalContextData = FloatArray(numClasses).apply { this[contextLabel] = 1.0f }
        val unconditionalContextData = FloatArray(numClasses) // All zeros

        // These buffers are allocated on every call, separately from inputContextBuffer. They are
        // rewound so the interpreter reads them from position 0.
        val conditionalContextBuffer = ByteBuffer.allocateDirect(numClasses * 4).order(java.nio.ByteOrder.nativeOrder()).also { it.asFloatBuffer().put(conditionalContextData).rewind() }
        val unconditionalContextBuffer = ByteBuffer.allocateDirect(numClasses * 4).order(java.nio.ByteOrder.nativeOrder()).also { it.asFloatBuffer().put(unconditionalContextData).rewind() }

        // Allocate input/output buffers once outside the loop
        val inputsBuffer = arrayOfNulls<Any>(inputTensorCount)
        val outputsBuffer = mutableMapOf<Int, Any>()
        // This will hold the unconditional noise prediction from the model
        val unconditionalNoisePred = Array(1) { Array(H) { Array(W) { FloatArray(C) } } }

        val startTime = SystemClock.uptimeMillis()

        for (i in 0 until diffusionTimesteps) {
            val stepStartTime = SystemClock.uptimeMillis()
            val tInt = sampledTimestepsT[i]
            val tPrevInt = sampledTimestepsT[i + 1] // The next timestep in the schedule

            // --- Prepare inputs for the model ---
            inputImageBuffer.rewind()
            // The model input is filled pixel by pixel in row-major H, W, C order. This matches
            // the [1, H, W, C] layout that was read from input tensor 0.
            inputImageBuffer.asFloatBuffer().apply { for (y in 0 until H) for (x in 0 until W) put(currentXt[0][y][x]) }
            inputsBuffer[0] = inputImageBuffer

            // The timestep is passed to the model as a fraction of the total steps, so t=T becomes
            // 1.0 and t=0 becomes 0.0.
            val timeData = floatArrayOf(tInt.toFloat() / totalDiffusionSteps)
            inputTimestepBuffer.rewind()
            inputTimestepBuffer.asFloatBuffer().put(timeData)
            inputsBuffer[1] = inputTimestepBuffer

            // --- CFG: Perform two forward passes ---

            // 1. Unconditional pass
            inputsBuffer[2] = unconditionalContextBuffer
            outputsBuffer[0] = outputNoiseBuffer
            interpreter!!.runForMultipleInputsOutputs(inputsBuffer, outputsBuffer)
            // The output buffer has to be rewound before it is read back. The unconditional result
            // is copied out at this point because the conditional pass writes into the same
            // buffer.
            outputNoiseBuffer.rewind()
            outputNoiseBuffer.asFloatBuffer().apply { for (y in 0 until H) for (x in 0 until W) get(unconditionalNoisePred[0][y][x]) }

            // 2. Conditional pass
            inputsBuffer[2] = conditionalContextBuffer
            interpreter!!.runForMultipleInputsOutputs(inputsBuffer, outputsBuffer)
            outputNoiseBuffer.rewind()
            outputNoiseBuffer.asFloatBuffer().apply { for (y in 0 until H) for (x in 0 until W) get(outputNoiseArray[0][y][x]) }

            // --- Combine predictions using the CFG formula ---
            for (y in 0 until H) {
                for (x in 0 until W) {
                    for (c in 0 until C) {
                        val uncondVal = unconditionalNoisePred[0][y][x][c]
                        val condVal = outputNoiseArray[0][y][x][c]
                        // Formula: final_noise = uncond + scale * (cond - uncond)
                        // The result is stored back into outputNoiseArray to be used by ddimStep
                        outputNoiseArray[0][y][x][c] = uncondVal + guidanceScale * (condVal - uncondVal)
                    }
                }
            }

            currentXt = ddimStep(currentXt, tInt, tPrevInt, outputNoiseArray, eta)

            // When a callback is given, the final step always reports, whatever the frequency. A
            // frequency of 0 or less would make this modulo throw.
            if (onProgress != null && ((i + 1) % progressUpdateFrequency == 0 || (i + 1) == diffusionTimesteps)) {
                val intermediateBitmap = toBitmap(currentXt[0])
                // Exceptions thrown by the callback are logged and swallowed, so a faulty listener
                // does not stop sampling.
                try {
                    onProgress(i + 1, diffusionTimesteps, intermediateBitmap)
                } catch (e: Exception) {
                    L.e(TAG, "Error in onProgress callback", e)
                }
            }

            val stepEndTime = SystemClock.uptimeMillis()
            if ((i + 1) % 10 == 0 || (i + 1) == diffusionTimesteps) {
                L.i(TAG, "DDIM Step ${i + 1}/$diffusionTimesteps (t=$tInt) in ${stepEndTime - stepStartTime} ms")
            }
        }

        val totalTime = SystemClock.uptimeMillis() - startTime
        L.i(TAG, "DDIM sampling complete. Total time: $totalTime ms.")

        return toBitmap(currentXt[0])
    }

    companion object {
        private const val TAG = "DiffusionGenerator"
    }
}
