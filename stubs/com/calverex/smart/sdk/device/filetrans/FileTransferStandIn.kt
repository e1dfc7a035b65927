package com.calverex.smart.sdk.device.filetrans

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Stand-in for the recording devices at the far end of the file transfer (BLE or the device's
 * access point): no device radio is reached here. It keeps each device's files as they are put to
 * it ([putFile]), lists them, sends them into the caller's folder over "BLE" (Begin, then Success
 * with the written file's path, or Failure for a file the device doesn't hold), stops a running
 * send and deletes files. The device's access point can't be opened, so AP and UDP requests fail.
 */
object FileTransferStandIn : IFileTransfer {

    private class HeldFile(val model: FileInfoModel, val data: ByteArray)

    private val files = ConcurrentHashMap<String, MutableList<HeldFile>>()
    private val stopped = ConcurrentHashMap.newKeySet<String>()
    private val sender = Executors.newSingleThreadExecutor()

    /** The device [devId] now holds [model] with the given contents. */
    fun putFile(devId: String, model: FileInfoModel, data: ByteArray) {
        files.getOrPut(devId) { CopyOnWriteArrayList() }.add(HeldFile(model, data))
    }

    private fun held(devId: String): MutableList<HeldFile> = files[devId] ?: mutableListOf()

    override fun openDeviceAP(devId: String, resultCallback: IThingResultCallback<APInfo>) {
        resultCallback.onError("16013", "the device's access point can't be opened")
    }

    override fun queryDeviceAbilities(devId: String, resultCallback: IThingResultCallback<DeviceCapabilities>) {
        resultCallback.onSuccess(DeviceCapabilities(listOf(CmdChannel.BLE), listOf(FileChannel.Ble)))
    }

    override fun getDeviceFilesList(devId: String, fileRequest: FileRequest, resultCallback: IThingResultCallback<List<FileInfoModel>>) {
        val all = held(devId).map { it.model }
            .filter { fileRequest.type == FileType.AnyType || it.fileType == fileRequest.type.value }
            .drop(fileRequest.offset)
        resultCallback.onSuccess(if (fileRequest.count > 0) all.take(fileRequest.count) else all)
    }

    override fun deleteDeviceFile(devId: String, cmdChannel: CmdChannel, deleteInfoList: List<FileInfoModel>, resultCallback: IThingResultCallback<List<FileResponse>>) {
        val list = held(devId)
        val responses = deleteInfoList.map { model ->
            val found = list.firstOrNull { it.model.fileId == model.fileId }
            found?.let { list.remove(it) }
            FileResponse(model.fileType, model.fileId, if (found != null) 0 else 1)
        }
        resultCallback.onSuccess(responses)
    }

    override fun closeDeviceAp(devId: String, cmdChannel: CmdChannel, resultCallback: IThingResultCallback<APInfo>) {
        resultCallback.onError("16013", "the device's access point isn't open")
    }

    override fun stopTransportFiles(devId: String, cmdChannel: CmdChannel, deleteInfoList: List<FileInfoModel>, resultCallback: IThingResultCallback<List<FileResponse>>) {
        stopped.add(devId)
        resultCallback.onSuccess(deleteInfoList.map { FileResponse(it.fileType, it.fileId, 0) })
    }

    override fun startFileServer(apConfig: ApModeConfig, resultCallback: FileServerListener) {
        resultCallback.onStart(false, "no device access point")
    }

    override fun stopFileServer() {}

    override fun initBLEChannel() {}

    override fun destroyBLEChannel() {}

    override fun sendDeviceFiles(devId: String, reqType: ReqType, baseDir: File, files: List<FileInfoModel>, cmdChannel: CmdChannel, fileTransferListener: FileTransferListener) {
        stopped.remove(devId)
        sender.execute {
            for (model in files) {
                if (stopped.contains(devId)) {
                    break
                }
                val info = FileStatusInfo().apply {
                    fileId = model.fileId
                    fileSize = model.fileSize
                    fileType = model.fileType.toInt()
                    this.reqType = reqType
                }
                if (cmdChannel != CmdChannel.BLE) {
                    info.status = Status.Failure
                    info.error = Error(1, "only BLE reaches the device")
                    fileTransferListener.onFileTransfer(devId, info)
                    continue
                }
                fileTransferListener.onFileTransfer(devId, info)
                val file = held(devId).firstOrNull { it.model.fileId == model.fileId }
                if (file == null) {
                    info.status = Status.Failure
                    info.error = Error(2, "no such file on the device")
                } else {
                    val begin = System.currentTimeMillis()
                    val out = File(baseDir, model.fileName)
                    out.parentFile?.mkdirs()
                    out.writeBytes(file.data)
                    // bytes a second, as the SDK reports it
                    info.speed = (file.data.size * 1000L / maxOf(1L, System.currentTimeMillis() - begin)).toInt()
                    info.status = Status.Success
                    info.progress = 100
                    info.currentSize = file.data.size
                    info.filePath = out.absolutePath
                }
                fileTransferListener.onFileTransfer(devId, info)
            }
            fileTransferListener.onFinish(devId)
        }
    }
}
