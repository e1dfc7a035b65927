/*
 * Declares the single callback for showing a cloud service's status, name and expiry time.
 */
package com.tuya.smart.ipc.camera.clouddisk.view

/**
 * @Description 云服务管理接口
 */

interface ICameraCloudDiskManagerView {

    fun showServiceStatus(serviceStatus: Int, serveName: String, expiredTime: String)
}
