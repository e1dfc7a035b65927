/*
 * Decodes binary frames from a device's file-transfer protocol into typed results. parse reads a
 * 7-byte header made of a command byte, two bytes it does not use and a big-endian payload length.
 * It slices out the payload and dispatches on the command to one payload decoder, and each decoder
 * walks a ByteBuffer from the payload start. The decoders share readString and requireRemaining to
 * pull out fixed or length-prefixed text. parse catches any exception thrown below it, including
 * buffer underflow on a short or malformed payload, and returns a ParseData with command -1 and an
 * error message, so callers check cmd before casting data.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.FileChannel
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.charset.Charset

object FileTransferParser {

    /**
     * Size of one file-response record: 1 reserved byte, 64 bytes of description and 1 value byte.
     */
    const val FILE_RESPONSE_SIZE = 65
    /**
     * Exposed as a static field so Java callers read it without a getter; readString decodes all
     * protocol text with it.
     */
    @JvmField
    val UTF_8: Charset = Charset.forName("UTF-8")


    const val TAG = "FileTransferParser"

    /**
     * Result of parse: cmd is the frame's command byte, or -1 on failure, in which case data is a
     * message string instead of a decoded object.
     */
    data class ParseData(val cmd: Byte, val data: Any)

    fun parse(data: ByteArray): ParseData {
        try {
            // Seven bytes is the header alone, so a frame with an empty payload is still accepted.
            if (data.size < 7) {
                L.e(TAG, "Invalid data length: ${data.size}")
                return ParseData(-1, "Invalid data length")
            }
            val cmdValue = data[0].toInt() and 0xFF
            val transmissionType = data[1]
            val secondaryCommand = data[2]
            // ByteBuffer defaults to big-endian, so header bytes 00 00 00 0A give a payload of 10
            // bytes at indices 7 to 16.
            val payloadSize = ByteBuffer.wrap(data.copyOfRange(3, 7)).int
            // A length past the end of the frame, or a negative one, makes copyOfRange throw into
            // the catch below; bytes after the payload are ignored.
            val payload = data.copyOfRange(7, 7 + payloadSize)

            return when (cmdValue) {
                0x02 -> ParseData(cmdValue.toByte(), parseFileInfoList(payload))
                0x10 -> ParseData(cmdValue.toByte(), parseDeviceCapabilities(payload))
                0x11 -> ParseData(cmdValue.toByte(), parseApInfo(payload))
                // Commands 0x12 to 0x15 share one record format and are decoded the same way.
                0x12, 0x13, 0x14, 0x15 -> ParseData(
                    cmdValue.toByte(),
                    parseFileResponses(payload)
                )

                else -> {
                    L.w(TAG, "Unknown command: $cmdValue")
                    ParseData(cmdValue.toByte(), "Unknown command")
                }
            }
        } catch (e: Exception) {
            // Logs the whole frame as hex so a malformed frame can be inspected.
            L.e(TAG, "Error parsing data:" + HexUtil.bytesToHexString(data), e)
            return ParseData(-1, "Error parsing data: ${e.message}")
        }
    }

    fun parseFileInfoList(payload: ByteArray): List<FileInfoModel> {
        val fileInfoList = mutableListOf<FileInfoModel>()
        val buffer = ByteBuffer.wrap(payload)
        // 86 bytes is the fixed part of one record; the bizKey and bizValue lengths come from the
        // record itself and are checked separately, and trailing bytes short of 86 are dropped.
        while (buffer.remaining() >= 64 + 1 + 4 + 4 + 4 + 1 + 2 + 2 + 4) {
            val fileName = readString(buffer, 64)
            val fileType = buffer.get()
            // Read as a signed int and then widened, so a set high bit gives a negative Long.
            val lastOption = buffer.int.toLong()
            val fileOffset = buffer.int
            val modifyTimeSec = buffer.int
            val isSupportFeature = buffer.get()
            val lastMtFileOffset = buffer.short.toInt()
            // A negative length passes requireRemaining and then fails when the array is
            // allocated; either way parse reports an error and the whole list is lost.
            val bizValueLen = buffer.short
            val bizKey = readString(buffer, bizValueLen.toInt())
            val bizValueLen2 = buffer.int

            // Checked before allocating, so a length larger than what is left fails with underflow
            // instead of building a large array.
            requireRemaining(buffer, bizValueLen2)
            val bizValue = ByteArray(bizValueLen2)
            buffer.get(bizValue)
            fileInfoList.add(
                FileInfoModel(
                    fileName,
                    fileType,
                    lastOption,
                    fileOffset,
                    modifyTimeSec,
                    isSupportFeature,
                    lastMtFileOffset,
                    bizKey,
                    bizValue
                )
            )
        }
        return fileInfoList
    }

    fun parseDeviceCapabilities(payload: ByteArray): DeviceCapabilities {
        // The first byte holds file-channel bits and the second command-channel bits; only bits 0
        // to 2 of each are read.
        if (payload.size != 2) {
            throw IllegalArgumentException("Invalid data length")
        }
        L.i(TAG, "Parsing Device Capabilities:" + HexUtil.bytesToHexString(payload))
        // For example, payload 05 03 yields file channels HttpsPsk and Http and command channels
        // BLE and LAN.
        val bit1Data = payload[0].toInt()
        val fileTransferTypes = mutableListOf<FileChannel>()
        if (bit1Data and 0x01 != 0) {
            fileTransferTypes.add(FileChannel.HttpsPsk)
        }
        if (bit1Data shr 1 and 0x01 != 0) {
            fileTransferTypes.add(FileChannel.Ble)
        }
        if (bit1Data shr 2 and 0x01 != 0) {
            fileTransferTypes.add(FileChannel.Http)
        }
        val bit2Data = payload[1].toInt()
        val cmdTransferTypes = mutableListOf<CmdChannel>()
        if (bit2Data and 0x01 != 0) {
            cmdTransferTypes.add(CmdChannel.BLE)
        }
        if (bit2Data shr 1 and 0x01 != 0) {
            cmdTransferTypes.add(CmdChannel.LAN)
        }
        if (bit2Data shr 2 and 0x01 != 0) {
            cmdTransferTypes.add(CmdChannel.AP)
        }
        return DeviceCapabilities(cmdTransferTypes, fileTransferTypes)
    }

    fun parseApInfo(payload: ByteArray): APInfo {
        val buffer = ByteBuffer.wrap(payload)
        // A zero first byte means the AP is closed.
        val isApClose = buffer.get() == 0.toByte()
        // A one-byte payload returns closed, an empty SSID and password type 0x01, whatever that
        // byte held; an empty payload already fails on the get above.
        if (payload.size == 1) {
            L.i(TAG, "AP Close: " + "$isApClose")
            return APInfo(true, "", 0x01)
        }
        val ssidLength = buffer.int
        val ssid = readString(buffer, ssidLength)
        val passwordType = buffer.get()
        // Password type 0 means no length field follows; any other type is followed by a 4-byte
        // length and, when that length is positive, the password text.
        val password = if (passwordType == 0.toByte()) 0 else buffer.int
        val passwordStr = if (passwordType != 0.toByte() && password > 0) {
            readString(buffer, password)
        } else {
            ""
        }
        return APInfo(isApClose, ssid, passwordType, passwordStr)
    }

    fun parseFileResponses(payload: ByteArray): List<FileResponse> {
        val responses = mutableListOf<FileResponse>()
        val buffer = ByteBuffer.wrap(payload)
        // A 130-byte payload gives two responses, and so does a 140-byte one, whose last 10 bytes
        // are ignored.
        while (buffer.remaining() >= FILE_RESPONSE_SIZE) {
            val reserved = buffer.get()
            val description = readString(buffer, 64)
            val value = buffer.get()
            responses.add(FileResponse(reserved, description, value))
        }
        return responses
    }

    fun readString(buffer: ByteBuffer, length: Int): String {
        requireRemaining(buffer, length)
        val bytes = ByteArray(length)
        buffer.get(bytes)
        // Trimming every character up to the space character strips NUL padding from fixed-width
        // fields as well as surrounding whitespace, so a 64-byte name holding abc followed by
        // zeros becomes abc.
        return String(bytes, UTF_8).trim { it <= ' ' }
    }

    private fun requireRemaining(buffer: ByteBuffer, length: Int) {
        if (length > buffer.remaining()) {
            throw BufferUnderflowException()
        }
    }
}
