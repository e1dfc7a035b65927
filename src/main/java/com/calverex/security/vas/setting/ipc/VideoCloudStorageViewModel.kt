/*
 * Runs camera-binding and cloud-storage service requests through one IpcBusiness instance and
 * turns each callback into a LiveData update for the screen to observe. Each request method passes
 * an anonymous listener. On success it writes the result, which may be null, into that request's
 * own LiveData; on failure it writes the response's errorMsg. Binding one camera and fetching
 * service info share errorMessage, so an observer cannot tell which of the two failed, while the
 * new-bind batch reports to its own newBindErrorMessage. The getters hand out the mutable LiveData
 * objects themselves.
 */
package com.calverex.security.vas.setting.ipc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.security.vas.setting.ipc.business.IpcBusiness
import com.calverex.security.vas.setting.ipc.business.bean.CameraBindBean
import com.calverex.security.vas.setting.ipc.business.bean.CameraNewBindBean
import com.calverex.security.vas.setting.ipc.business.bean.CloudBindServiceBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class VideoCloudStorageViewModel : ViewModel() {
    private val ipcBusiness = IpcBusiness()
    private val cloudBindServiceData = MutableLiveData<CloudBindServiceBean>()
    private val cameraBindData = MutableLiveData<CameraBindBean>()
    private val cameraNewBindData = MutableLiveData<ArrayList<CameraNewBindBean>>()
    private val newBindErrorMessage = MutableLiveData<String>()
    private val errorMessage = MutableLiveData<String>()


    /**
     * Arguments are reordered for IpcBusiness: devId and isBind go before type.
     */
    fun bindCamera(gid: Long, type: String, devId: String, isBind: Int) {
        ipcBusiness.bindCamera(gid, devId, isBind, type, object : Business.ResultListener<CameraBindBean> {
            override fun onFailure(
                resp: BusinessResponse,
                bean: CameraBindBean?,
                message: String?
            ) {
                // Uses resp.errorMsg and ignores the listener's message argument; assigning value
                // is setValue, which LiveData allows only on the main thread.
                errorMessage.value = resp.errorMsg
            }

            override fun onSuccess(
                response: BusinessResponse?,
                result: CameraBindBean?,
                message: String?
            ) {
                cameraBindData.value = result
            }
        })
    }

    fun getErrorMessage() = errorMessage
    fun getCameraBindData() = cameraBindData
    fun bindNewCameras(gid: Long, category: Int, uuids: ArrayList<String>) {
        // Calls getNewBindCameras with the whole uuid list in one request; its list result lands
        // in cameraNewBindData.
        ipcBusiness.getNewBindCameras(gid, category, uuids, object : Business.ResultListener<ArrayList<CameraNewBindBean>> {
            override fun onFailure(
                resp: BusinessResponse,
                bean: ArrayList<CameraNewBindBean>?,
                message: String?
            ) {
                newBindErrorMessage.value = resp.errorMsg
            }

            override fun onSuccess(
                response: BusinessResponse?,
                result: ArrayList<CameraNewBindBean>?,
                message: String?
            ) {
                cameraNewBindData.value = result
            }
        })
    }

    fun getCameraNewBindData() = cameraNewBindData
    fun fetchCloudBindService(gid: Long, category: Int) {
        ipcBusiness.getServiceInfo(gid, category, object : Business.ResultListener<CloudBindServiceBean> {
            override fun onFailure(
                resp: BusinessResponse,
                bean: CloudBindServiceBean?,
                message: String?
            ) {
                errorMessage.value = resp.errorMsg
            }

            override fun onSuccess(
                response: BusinessResponse?,
                result: CloudBindServiceBean?,
                message: String?
            ) {
                cloudBindServiceData.value = result
            }
        })
    }

    fun getCloudBindServiceData() = cloudBindServiceData
    fun getNewBindErrorMessage() = newBindErrorMessage
    override fun onCleared() {
        super.onCleared()
        // Called once when the ViewModel is discarded; it passes teardown to the IpcBusiness
        // instance shared by all three requests.
        ipcBusiness.onDestroy()
    }
}
