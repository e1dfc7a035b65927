package com.calverex.sdk.device

import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileRequest
import com.calverex.smart.sdk.device.filetrans.ReqType
import java.nio.ByteBuffer

/**
 * Builds the file transfer's commands to a device, in the frame that its answers come in
 * (FileTransferParser): the command, the transmission type (0 over BLE, 1 over the device's access
 * point), a secondary command (0), the payload's length (four bytes, big-endian) and the payload.
 * A file is named by a record of its type (one byte) and its id (64 bytes, zero-padded), the form of
 * the device's per-file answers.
 */
object FileCommandCodec {
    const val CMD_FILE_LIST: Byte = 0x02
    const val CMD_ABILITIES: Byte = 0x10
    const val CMD_AP: Byte = 0x11
    const val CMD_GET: Byte = 0x12
    const val CMD_PUT: Byte = 0x13
    const val CMD_DELETE: Byte = 0x14
    const val CMD_STOP: Byte = 0x15
    private const val ID_SIZE = 64

    /** Asks for the files of a type (FileType's byte), from an offset, at most count of them. */
    fun buildFileListRequest(request: FileRequest): ByteArray =
        frame(CMD_FILE_LIST, true, ByteBuffer.allocate(9).put(request.type.value)
            .putInt(request.offset).putInt(request.count).array())

    fun buildAbilitiesCommand(): ByteArray = frame(CMD_ABILITIES, true, ByteArray(0))

    /** Asks the device to open its access point (payload 1). */
    fun buildOpenApCommand(): ByteArray = frame(CMD_AP, true, byteArrayOf(1))

    /** Asks the device to close its access point (payload 0). */
    fun buildCloseDeviceAp(ble: Boolean): ByteArray = frame(CMD_AP, ble, byteArrayOf(0))

    /** Asks the device to get ready to send (GET) or receive (PUT) the files. */
    fun buildTransferCommand(reqType: ReqType, ble: Boolean, files: List<FileInfoModel>): ByteArray =
        frame(if (reqType == ReqType.GET) CMD_GET else CMD_PUT, ble, fileRecords(files))

    fun buildDeleteCommand(ble: Boolean, files: List<FileInfoModel>): ByteArray =
        frame(CMD_DELETE, ble, fileRecords(files))

    fun buildStopCommand(ble: Boolean, files: List<FileInfoModel>): ByteArray =
        frame(CMD_STOP, ble, fileRecords(files))

    private fun fileRecords(files: List<FileInfoModel>): ByteArray {
        val buffer = ByteBuffer.allocate(files.size * (1 + ID_SIZE))
        for (file in files) {
            val id = file.fileId.toByteArray(Charsets.UTF_8)
            buffer.put(file.fileType).put(id, 0, minOf(id.size, ID_SIZE))
            buffer.position(buffer.position() + ID_SIZE - minOf(id.size, ID_SIZE))
        }
        return buffer.array()
    }

    private fun frame(cmd: Byte, ble: Boolean, payload: ByteArray): ByteArray =
        ByteBuffer.allocate(7 + payload.size).put(cmd).put(if (ble) 0 else 1).put(0)
            .putInt(payload.size).put(payload).array()
}
