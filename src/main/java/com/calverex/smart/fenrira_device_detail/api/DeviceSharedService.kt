/*
 * Forwards share-source queries for a single device or a group to the device detail manager and
 * relays each reply to an IResultCallback. A failure passes the response's errorCode and errorMsg,
 * which are null when there is no response. A success passes the ShareInfoBean, which may be null.
 * The manager is obtained once from the DeviceBusinessDataManager singleton, and onDestroy passes
 * destruction on to it.
 */
package com.calverex.smart.fenrira_device_detail.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.device.group.IDeviceDetailManager

class DeviceSharedService : IDeviceSharedService {

    private val detailManager: IDeviceDetailManager

    init {
        detailManager = DeviceBusinessDataManager.getInstance().deviceDetailManager
    }

    override fun getShareDevFromInfo(devId: String, callback: IResultCallback<ShareInfoBean>) {
        // devId is passed through without checks, so an empty id is sent to the manager unchanged.
        detailManager.getShareDevSourceInfo(devId, object : Business.ResultListener<ShareInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ShareInfoBean?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ShareInfoBean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun getShareGroupFromInfo(
        groupId: Long,
        callback: IResultCallback<ShareInfoBean>
    ) {
        // This is the group counterpart of the device query: the id is a Long and the reply is
        // relayed the same way.
        detailManager.getShareGroupSourceInfo(groupId, object : Business.ResultListener<ShareInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ShareInfoBean?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ShareInfoBean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    /**
     * This releases the shared detail manager reference held since construction.
     */
    override fun onDestroy() {
        detailManager.onDestroy()
    }
}
