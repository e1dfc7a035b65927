/*
 * Resolves device beans from the IPC SDK's cached home data and answers whether a device hangs
 * under a parent. getDeviceBean serves a cached bean directly and otherwise falls back to
 * queryDev, reporting through GetDeviceBeanCallback either way. The sub-device checks read a
 * bean's meshId as a parent device id and look that parent up in the same cache.
 */
package com.calverex.smart.camera.base.utils

import android.text.TextUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.camera.utils.L as AppLogger

object DeviceInfoUtils {
    private const val TAG = "DeviceInfoUtils"

    @JvmStatic
    fun getDeviceBean(devId: String?, callback: GetDeviceBeanCallback?) {
        // An empty devId is only logged; the cache lookup and query still run with it.
        if (TextUtils.isEmpty(devId)) {
            AppLogger.e(TAG, "devId is empty")
        }
        var deviceBean = ThingIPCSdk.getHomeProxy()?.getDataInstance()?.getDeviceBean(devId)
        //如果没有从缓存中获取到设备，需要主动去查询该设备信息
        if (deviceBean == null) {
            // Start time for the elapsed milliseconds logged when queryDev succeeds.
            val startTime = System.currentTimeMillis()
            ThingIPCSdk.getHomeProxy()?.getDataInstance()
                ?.queryDev(devId, object : ITuyaDataCallback<DeviceBean> {
                    override fun onSuccess(result: DeviceBean?) {
                        AppLogger.d(
                            TAG,
                            "getDeviceBean suc by queryDev, cost: " + (System.currentTimeMillis() - startTime)
                        )
                        // callback is nullable; with null the result is simply dropped.
                        callback?.success(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        AppLogger.e(TAG, "getDeviceBean err, msg: $errorMessage, code: $errorCode")
                        // Message is passed before code, matching GetDeviceBeanCallback.failed
                        // rather than the order onError receives them.
                        callback?.failed(errorMessage, errorCode)
                    }
                })
        } else {
            AppLogger.d(TAG, "getDeviceBean suc by TuyaHomeSdk")
            // Cache hit: the callback runs before getDeviceBean returns.
            callback?.success(deviceBean)
        }
    }

    @JvmStatic
    fun getSDKProviderByDeviceBean(deviceBean: DeviceBean?):Int {
        return CameraConstant.getSdkProvider(deviceBean)
    }

    @JvmStatic
    fun isNvrSubDevice(deviceBean: DeviceBean?): Boolean {
        // No bean or no meshId means there is no parent to check, so false.
        if (deviceBean == null || deviceBean.meshId == null) {
            return false
        }
        val bean = ThingIPCSdk.getHomeProxy()?.getDataInstance()?.getDeviceBean(deviceBean.meshId)
        bean?.let {
            val category = it.productBean.category
            // True only when the parent found through meshId has product category nvr or dvr; a
            // parent missing from the cache gives false.
            return category == "nvr" || category == "dvr"
        }
        return false
    }

    @JvmStatic
    fun isNvrSubDevice(devId: String?): Boolean {
        // A null devId, or an id not in the cache, gives false.
        return devId != null && isNvrSubDevice(ThingIPCSdk.getHomeProxy()?.getDataInstance()?.getDeviceBean(devId))
    }

    @JvmStatic
    fun isSubDevice(mDeviceBean: DeviceBean?): Boolean {
        if (mDeviceBean == null || mDeviceBean.meshId == null) {
            return false
        }
        val bean = ThingIPCSdk.getHomeProxy()?.getDataInstance()?.getDeviceBean(mDeviceBean.meshId)
        // Any cached parent counts whatever its category, so every device passing isNvrSubDevice
        // also passes this check.
        return bean != null
    }

    @JvmStatic
    fun isSubDevice(devId: String?): Boolean {
        if (devId != null) {
            val deviceBean = ThingIPCSdk.getHomeProxy()?.getDataInstance()?.getDeviceBean(devId)
            return isSubDevice(deviceBean)
        }
        return false
    }


    interface GetDeviceBeanCallback {
        fun success(bean: DeviceBean?)
        fun failed(msg: String?, code: String?)
    }


}
