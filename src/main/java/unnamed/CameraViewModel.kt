/*
 * Loads the cloud cover images for a list of cameras in the current home and exposes them as a
 * Resource through coverList. Each call first posts LOADING, then posts SUCCESS with the covers or
 * ERROR with the cloud's code and message.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.security.vas.base.Status
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.homearmed.camera.bean.CoverBean
import com.calverex.smart.homearmed.camera.business.CameraBusiness
import com.tuya.smart.homearmed.data.bean.Resource

/**
 * The camera list's covers: setCameraIds asks the cloud for the cameras' covers in the current home
 * (CameraBusiness.getCover); coverList holds the loading, then the covers or the error.
 */
class CameraViewModel : ViewModel() {

    private val business = CameraBusiness()

    /**
     * Kept private and mutable, while coverList exposes the same data read-only.
     */
    private val covers = MutableLiveData<Resource<ArrayList<CoverBean>>?>()

    val coverList: LiveData<Resource<ArrayList<CoverBean>>?> get() = covers

    fun setCameraIds(devIds: List<String>) {
        // postValue is used here and in both callbacks because LiveData accepts it from any
        // thread. The callbacks' thread is not fixed by this code.
        covers.postValue(Resource(Status.LOADING, null, null, null))
        // ArrayList(devIds) copies the ids into the list type that getCover takes.
        business.getCover(ServiceStatusHub.getHome(), ArrayList(devIds), object : Business.ResultListener<ArrayList<CoverBean>> {
            override fun onFailure(response: BusinessResponse?, result: ArrayList<CoverBean>?, apiName: String?) {
                covers.postValue(Resource(Status.ERROR, null, response?.errorCode, response?.errorMsg))
            }

            override fun onSuccess(response: BusinessResponse?, result: ArrayList<CoverBean>?, apiName: String?) {
                covers.postValue(Resource(Status.SUCCESS, result, null, null))
            }
        })
    }

    override fun onCleared() {
        // Releases the business object's pending requests when the model is cleared.
        business.onDestroy()
        super.onCleared()
    }
}
