/*
 * Declares asynchronous file operations keyed by a device id, grouped around the device's access
 * point, its files, a local file server and a BLE channel. No method returns a value: results come
 * only through the passed callback or listener, and the server and BLE lifecycle methods report
 * nothing.
 */
package com.calverex.smart.sdk.device.filetrans

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.io.File

interface IFileTransfer {
    fun openDeviceAP(devId: String,resultCallback: IThingResultCallback<APInfo>)
    fun queryDeviceAbilities(devId: String,resultCallback: IThingResultCallback<DeviceCapabilities>)
    fun getDeviceFilesList(devId: String,fileRequest: FileRequest,resultCallback: IThingResultCallback<List<FileInfoModel>>)
    fun deleteDeviceFile(devId: String,cmdChannel: CmdChannel,deleteInfoList: List<FileInfoModel>,resultCallback: IThingResultCallback<List<FileResponse>>)
    fun closeDeviceAp(devId: String,cmdChannel: CmdChannel,resultCallback: IThingResultCallback<APInfo>)
    fun stopTransportFiles(devId: String,cmdChannel: CmdChannel,deleteInfoList: List<FileInfoModel>,resultCallback: IThingResultCallback<List<FileResponse>>)
    fun startFileServer(apConfig: ApModeConfig,resultCallback: FileServerListener)
    fun stopFileServer()
    fun initBLEChannel()
    fun destroyBLEChannel()
    /**
     * Progress comes through fileTransferListener as FileStatusInfo updates rather than through a
     * result callback.
     */
    fun sendDeviceFiles(devId: String, reqType: ReqType, baseDir: File, files: List<FileInfoModel>,cmdChannel: CmdChannel,fileTransferListener: FileTransferListener)
}
