/*
 * Fetches a group's detail through a lazily created GroupDetailBusiness and passes only its
 * dpGroupOrNot flag to the caller, while destroy hands teardown to that same business object.
 */
package com.calverex.smart.light.group.device.manager.mvp.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.light.group.device.manager.bean.GroupDetailBean
import com.calverex.smart.light.group.device.manager.business.GroupDetailBusiness
import com.calverex.smart.sdk.api.IThingDataCallback

class LightGroupDetailModel {

    /**
     * Lazy, so the business object is built on the first query or destroy call; calling destroy
     * first therefore creates it just to destroy it.
     */
    private val groupDetailBusiness: Lazy<GroupDetailBusiness> = lazy { GroupDetailBusiness() }

    private fun getGroupDetailBusiness(): GroupDetailBusiness {
        return groupDetailBusiness.value
    }

    fun destroy() {
        getGroupDetailBusiness().onDestroy()
    }

    fun queryGroupDetail(groupId: Long, callback: IThingDataCallback<Boolean>?) {
        getGroupDetailBusiness().getGroupDetail(groupId, object : Business.ResultListener<GroupDetailBean> {
            override fun onSuccess(p0: BusinessResponse?, detailBean: GroupDetailBean?, p2: String?) {
                // A success with a null bean calls neither callback method.
                detailBean?.let {
                    callback?.onSuccess(it.dpGroupOrNot)
                }
            }

            override fun onFailure(p0: BusinessResponse?, p1: GroupDetailBean?, p2: String?) {
                // A failure without a response object is dropped too; otherwise its error code and
                // message are forwarded unchanged.
                p0?.let {
                    callback?.onError(it.getErrorCode(), it.getErrorMsg())
                }
            }
        })
    }

}
