package com.calverex.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.logHomeBlock
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.sdk.bean.BleMeshBean

/**
 * Block "home_blemesh_v2_create", sent by the home view model after each home data update: asks the
 * cloud for the current home's BLE mesh (v2) through the home's BLE mesh manager, which keeps it.
 */
class BleMeshCreateBlock(lifecycleOwner: LifecycleOwner) :
    BaseLogicBlock(lifecycleOwner, "home_blemesh_v2_create") {

    override fun run(bundle: Bundle?) {
        val homeId = serviceOf<AbsFamilyService>()?.currentHomeId ?: 0L
        if (homeId == 0L) {
            return
        }
        val proxy = serviceOf<AbsHomeRepoService>()?.getDeviceCoreProxy() ?: return
        proxy.getBleMeshManager2().createBleMesh(homeId, object : IThingResultCallback<BleMeshBean> {
            override fun onSuccess(result: BleMeshBean?) {
                logHomeBlock(TAG, "home $homeId ble mesh:${result?.meshId}")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                logHomeBlock(TAG, "home $homeId ble mesh create failed:$errorCode $errorMessage")
            }
        })
    }

    companion object {
        private const val TAG = "BleMeshCreateBlock"
    }
}
