package unnamed

import com.calverex.smart.camera.utils.IPCCameraUtils
import java.io.File

/**
 * The folders where a device's downloaded cloud pictures and videos are kept (the camera's download folder,
 * IPCCameraUtils.getCloudDownloadPath): the album lists them beside the device's own.
 */
class DeviceRecordHelper private constructor() {

    fun hasDownloadPath(devId: String): Boolean = File(IPCCameraUtils.getCloudDownloadPath(devId)).list()?.isNotEmpty() == true

    fun getSnapshotDownloadPath(devId: String): String = IPCCameraUtils.getCloudDownloadPath(devId)

    fun getRecordDownloadPath(devId: String): String = IPCCameraUtils.getCloudDownloadPath(devId)

    companion object {
        @JvmStatic
        val instance = DeviceRecordHelper()
    }
}
