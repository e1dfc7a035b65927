package com.calverex.smart.control.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * Binds a mesh device to a gateway of its home (the cloud's `thing.m.device.mesh.gateway.bind`, a
 * name chosen here: the code names none); [bindResult] tells the page whether the bind was taken.
 */
class BleGatewayViewModel : ViewModel() {

    val bindResult = MutableLiveData<Boolean>()

    private val business = object : Business() {}

    fun bindToGateway(gwId: String, devId: String) {
        val params = ApiParams("thing.m.device.mesh.gateway.bind", "1.0")
        params.putPostData("gwId", gwId)
        params.putPostData("devId", devId)
        params.setSessionRequire(true)
        business.asyncRequestBoolean(params, object : Business.ResultListener<Boolean> {
            override fun onFailure(response: com.calverex.smart.android.network.http.BusinessResponse?, result: Boolean?, apiName: String?) {
                bindResult.postValue(false)
            }

            override fun onSuccess(response: com.calverex.smart.android.network.http.BusinessResponse?, result: Boolean?, apiName: String?) {
                bindResult.postValue(result == true)
            }
        })
    }

    /** The name the switch page gives bindToGateway. */
    fun addDeviceToGateway(gwId: String, devId: String) = bindToGateway(gwId, devId)

    override fun onCleared() {
        business.onDestroy()
    }
}
