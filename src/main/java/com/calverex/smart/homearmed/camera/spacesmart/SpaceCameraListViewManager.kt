/*
 * A single process-wide cache of HomeCameraManager objects keyed by multiCameraId.
 * getOrCreateCameraManager builds and starts a manager the first time a key is seen, and later
 * calls with the same id return that instance. Nothing in this class removes entries.
 */
package com.calverex.smart.homearmed.camera.spacesmart

import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager
import com.calverex.smart.homearmed.camera.spacesmart.bean.MultiCameraBean

class SpaceCameraListViewManager {

    // 用于存储每个设备的管理器
    private var cameraManagers: MutableMap<String, HomeCameraManager> = mutableMapOf()

    // 通过 multiCameraId 查找管理器
    fun getCameraManager(cameraBean: MultiCameraBean): HomeCameraManager? {
        if (cameraManagers.containsKey(cameraBean.multiCameraId)) {
            return cameraManagers[cameraBean.multiCameraId]
        }
        return null
    }

    // 如果找不到就新建
    fun getOrCreateCameraManager(cameraBean: MultiCameraBean): HomeCameraManager {
        // A new manager gets the device and camera beans before initCamera(null) and isConnect()
        // are called, and it is stored only after that setup.
        if (!cameraManagers.containsKey(cameraBean.multiCameraId)) {
            val homeCameraManager = HomeCameraManager()
            homeCameraManager.setDeviceBean(cameraBean.deviceBean)
            homeCameraManager.setHomeCameraBean(cameraBean)
            homeCameraManager.initCamera(null)
            homeCameraManager.isConnect()
            cameraManagers[cameraBean.multiCameraId] = homeCameraManager
        }
        // The key is always present here, because the branch above inserts it when missing.
        return cameraManagers[cameraBean.multiCameraId]!!
    }

    companion object {
        private var instance: SpaceCameraListViewManager? = null

        private fun ensureInstance() = instance ?: SpaceCameraListViewManager().also { instance = it }

        /**
         * Only getInstance calls ensureInstance, and it is synchronized, so concurrent first calls
         * create a single instance.
         */
        @Synchronized
        fun getInstance() = ensureInstance()
    }
}
