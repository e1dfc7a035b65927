/*
 * Shows a camera list by handing view creation, binding and pause or teardown to a service
 * resolved through ServiceDelegate, while this adapter only holds the data. loadCameraData fetches
 * camera beans, removes unsupported cloud storage menu entries and posts the list to a LiveData
 * that getCameraList exposes. The item count comes from that LiveData, not from the ListAdapter's
 * submitted list.
 */
package com.calverex.smart.homearmed.camera.dpc

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.camera.api.AbsSecurityCameraListService
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.android.common.utils.L

class DPCHomeCameraAdapter(
    context: Context?,
    diffCallback: DPCHomeCameraAdapterDiff
) :
    ListAdapter<String, DPCHomeCameraAdapterViewHolder>(diffCallback) {
    val securityCameraService: AbsSecurityCameraListService? by ServiceDelegate<AbsSecurityCameraListService>(AbsSecurityCameraListService::class.java.name)
    private val cameraList = MutableLiveData<List<HomeCameraBean>?>()
    init {
        // Context must be a non-null Activity, since a null throws and any other Context fails the
        // cast.
        securityCameraService?.init(context!! as Activity)
    }

    override fun getItemCount(): Int {
        // Null and empty lists both give zero, while a three-camera list gives 3.
        return if (cameraList.value.isNullOrEmpty()) {
            L.i("DPCHomeCameraAdapter", "getItemCount 0")
            0
        } else {
            L.i("DPCHomeCameraAdapter", "getItemCount " + cameraList.value!!.size)
            cameraList.value!!.size
        }
    }

    fun loadCameraData() {
        L.i("DPCHomeCameraAdapter", "getCameraData")
        securityCameraService?.loadCameraList(object : Business.ResultListener<List<HomeCameraBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: List<HomeCameraBean>?, apiName: String?) {
                // A failed load still posts whatever list the callback carries, possibly null,
                // which getItemCount treats as zero.
                cameraList.postValue(bizResult)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: List<HomeCameraBean>?, apiName: String?) {
                bizResult?.forEach { item ->
                    //去掉不支持云存储设备的云存储菜单项
                    val findOperation = item.deviceMenuList.find { it.getItemId() == "cloud_storage" && !ThingIPCSdk.getCloud().isSupportCloudStorage(item.getDevId())}
                    findOperation?.let {
                        item.deviceMenuList = item.deviceMenuList.minus(findOperation).toMutableList()
                    }
                }
                // postValue delivers the list later on the main thread.
                cameraList.postValue(bizResult)
            }
        })
    }

    fun getCameraList(): MutableLiveData<List<HomeCameraBean>?> {
        return cameraList
    }

    override fun onBindViewHolder(holder: DPCHomeCameraAdapterViewHolder, position: Int) {
        L.i("DPCHomeCameraAdapter", "onBindViewHolder")
        // Each bind hands the full list to the service, whatever the position.
        cameraList.value?.let { list->
                securityCameraService?.updateCameraList(list)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DPCHomeCameraAdapterViewHolder {
        L.i("DPCHomeCameraAdapter", "onCreateViewHolder")
        return DPCHomeCameraAdapterViewHolder(
            securityCameraService?.createListView(LayoutInflater.from(parent.context), parent, false)!!)
    }

    fun destroyService() {
        securityCameraService?.onDestroy()
    }

    fun stopCameraList() {
        // This only pauses the list, while destroyService does the final teardown.
        securityCameraService?.pauseList()
    }
}
