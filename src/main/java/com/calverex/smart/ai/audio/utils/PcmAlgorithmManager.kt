/*
 * Converts 16-bit little-endian PCM, halving its sample count either through an external algorithm
 * service or by averaging neighbouring samples. processWithChunking queues incoming samples and
 * feeds them in 512-sample blocks to AbsRDXAlgorithmService.processAudio together with a key taken
 * from the device's encrypted_interaction data point, collecting 256 samples per block. Until both
 * the service and that key are present, or when processing throws or returns 0, it falls back to
 * averageAdjacentSamples on the current input. The key arrives through the device listener, which
 * only accepts updates for the stored device id.
 */
package com.calverex.smart.ai.audio.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.standardproduct.DpConverter
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.AbsRDXAlgorithmService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDeviceListManager
import java.nio.ByteBuffer
import java.nio.ByteOrder

class PcmAlgorithmManager {

    /**
     * Resolved once on first use; null when no AbsRDXAlgorithmService is registered, which keeps
     * processWithChunking on the averaging fallback.
     */
    private val algorithmServiceLazy = lazy {
        MicroContext.getService(AbsRDXAlgorithmService::class.java.name) as AbsRDXAlgorithmService?
    }

    private val algorithmService by algorithmServiceLazy

    /**
     * Used only to map data-point ids to codes in onDpUpdate; a null result passes a null schema
     * map to DpConverter.
     */
    private val deviceListManagerLazy = lazy {
        PluginManager.service(IThingDevicePlugin::class.java)?.fenriRaDeviceInstance
    }

    private val deviceListManager by deviceListManagerLazy

    private fun shortsToLittleEndianBytes(shorts: ShortArray): ByteArray {
        // The byte order is set before asShortBuffer because the view takes the order in force
        // when it is created; the short 0x0102 is then written as bytes 02 01.
        val buffer = ByteBuffer.allocate(shorts.size * 2)
        buffer.order(ByteOrder.LITTLE_ENDIAN) // 关键：按 LE 顺序写
        val shortBuffer =
            buffer.asShortBuffer() // 从 ByteBuffer 中获取一个 ShortBuffer，用来“以 short 类型”视图写入（内部仍然按 buffer 的字节序写）
        shortBuffer.put(shorts)
        return buffer.array()
    }

    /**
     * Reads each pair as low byte then high byte, and an odd trailing byte is ignored; bytes 0x34
     * 0x12 give 0x1234, and 0xFF 0xFF give -1.
     */
    fun bytesToShorts(byteArray: ByteArray): ShortArray {
        val length = byteArray.size / 2
        val shortArray = ShortArray(length)

        for (i in 0 until length) {
            shortArray[i] =
                ((byteArray[i * 2].toInt() and 0xFF) or (byteArray[i * 2 + 1].toInt() and 0xFF shl 8)).toShort()
        }

        return shortArray
    }


    /**
     * 将相邻两个 PCM16 样本取平均，输出数据长度减半
     */
    fun averageAdjacentSamples(input: ByteArray): ByteArray {
        // Reads samples i and i+1 (4 bytes) and writes 2 bytes at output[i]; a trailing odd
        // sample is skipped.
        val sampleCount = input.size / 2
        val output = ByteArrayPool.getInstance().acquire(sampleCount)
        // 步长为2，每次读取两个相邻样本，写入一个输出样本

        for (i in 0 until sampleCount - 1 step 2) {
            // 读取当前样本：每2个字节组成1个PCM16样本（小端序）
            val firstSample = // 高字节左移8位，低字节与0xFF掩码
                (input[i * 2].toInt() and 0xFF) or (input[i * 2 + 1].toInt() shl 8)
            val secondSample =
                (input[i * 2 + 2].toInt() and 0xFF) or (input[i * 2 + 3].toInt() shl 8)

            // Integer division truncates toward zero: samples 16 and 32 give 24, while -3 and 0
            // give -1.
            val average = ((firstSample + secondSample) / 2).toShort()

            output[i] = (average.toInt() and 0xFF).toByte()
            output[i + 1] = (average.toInt() shr 8 and 0xFF).toByte()
        }

        return output!!
    }

    /**
     * Only data-point updates whose device id equals this value change cipherText.
     */
    private var deviceId: String? = null

    // 存储未处理的数据
    private val pendingSamples = mutableListOf<Short>()

    /**
     * Key passed to processAudio, parsed from the encrypted_interaction hex string; while null,
     * every call uses the averaging fallback.
     */
    private var cipherText: ByteArray? = null

    /**
     * 分片处理版本
     * 每个处理块为512个short，输出256个short
     */
    fun processWithChunking(inData: ByteArray): ByteArray {

        L.i("PcmAlgorithmManager", "processWithChunking inData size: ${inData.size}")

        if (algorithmService == null) {
            L.e("PcmAlgorithmManager", "algorithmService is null")
            return averageAdjacentSamples(inData)
        }
        if (cipherText == null) {
            L.e("PcmAlgorithmManager", "processWithChunking cipherText is null return inData")
            return averageAdjacentSamples(inData)
        }
        // Worked case: 1500 bytes is 750 samples; with an empty queue one 512-sample block runs,
        // 256 samples (512 bytes) are returned and 238 stay queued, so the next 1500-byte call
        // holds 988 samples and again runs one block.
        val outData = mutableListOf<Short>()
        val inputChunkSize = 512
        val outputChunkSize = inputChunkSize / 2

        // 将输入 ByteArray 转换为 ShortArray
        val shortArray = bytesToShorts(inData)

        // 将新数据添加到待处理队列
        pendingSamples.addAll(shortArray.toList())

        // Exceptions from the block loop or processAudio end in the same fallback as a zero
        // result, after the queue is cleared.
        try {
            // 使用临时缓冲区减少内存分配
            val tempOutputChunk = ShortArray(outputChunkSize)

            // 处理完整的块
            while (pendingSamples.size >= inputChunkSize) {
                // 获取并处理一个块
                val currentChunk = pendingSamples.subList(0, inputChunkSize).toShortArray()

                // 处理当前块
                val result =
                    algorithmService!!.processAudio(currentChunk, tempOutputChunk, cipherText!!)
                // A zero result drops to the fallback for the whole input, clearing the queue
                // and discarding blocks already processed this call.
                if (result == 0) {
                    L.w("PcmAlgorithmManager", "process returned 0, exiting")
                    pendingSamples.clear()
                    return averageAdjacentSamples(inData)
                }

                // 添加到输出列表
                outData.addAll(tempOutputChunk.toList())

                // 从队列中移除已处理的数据
                pendingSamples.subList(0, inputChunkSize).clear()
            }

            // outData is empty when fewer than 512 samples are queued, so the caller then gets an
            // empty array while those samples wait for the next call.
            L.i("PcmAlgorithmManager", "processWithChunking outData size: ${outData.size}")

            // 直接返回输出数据
            return shortsToLittleEndianBytes(outData.toShortArray())

        } catch (e: Exception) {

            e.printStackTrace()
            pendingSamples.clear()
            return averageAdjacentSamples(inData)
        }
    }

    private val devListener = object : IDevListener {
        override fun onDevInfoUpdate(devId: String?) {

        }

        override fun onDpUpdate(devId: String?, dpIdStr: String?) {

            L.i("PcmAlgorithmManager", "onDpUpdate dpIdStr: $dpIdStr")

            // Updates for any device other than deviceId are ignored.
            if (devId != deviceId) return

            // Translates the data-point id keys in dpIdStr to their codes using the device's
            // schema, so the value can be looked up by the code encrypted_interaction.
            val dpCodes = DpConverter.convertIdToCodeMap(
                dpIdStr,
                deviceListManager?.getDpCodeSchemaMap(devId)
            )
            L.i("PcmAlgorithmManager", "onDpUpdate dpCodes: $dpCodes")


            if (dpCodes != null && dpCodes.isNotEmpty() && dpCodes.containsKey("encrypted_interaction")) {
                val dpValue = dpCodes["encrypted_interaction"].toString()

                // Replaces any earlier key; blocks processed after this use the new value.
                cipherText = HexUtil.hexStringToBytes(dpValue)

                L.i("PcmAlgorithmManager", "cipherText:  ${cipherText?.contentToString()}")
            }

        }

        override fun onRemoved(devId: String?) {
        }

        override fun onStatusChanged(devId: String?, online: Boolean) {
        }

        override fun onNetworkStatusChanged(devId: String?, status: Boolean) {
        }

    }

    /**
     * Only logs the outcome of a data-point publish.
     */
    class PublishDpsCallback : IResultCallback {
        override fun onError(code: String?, error: String?) {
            L.e("PcmAlgorithmManager", "publishDps onError code:$code, error:$error")
        }

        override fun onSuccess() {
            L.i("PcmAlgorithmManager", "publishDps onSuccess")
        }

    }

    companion object
}
