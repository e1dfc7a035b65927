/*
 * Wraps AdvertisementBusiness in an MVP model that reports results back through BaseModel's
 * handler. fetchAllAdvertisements loads every advertisement and reports the outcome with
 * resultSuccess under code 102 or resultError under code 101. deleteAdvertisements passes ids
 * straight to the business object, and onDestroy passes teardown on to it.
 */
package com.calverex.smart.advertisement.model

import android.content.Context
import com.calverex.smart.advertisement.api.bean.AdvertisementBean
import com.calverex.smart.advertisement.business.AdvertisementBusiness
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class AdvertisementModel(ctx: Context?, handler: SafeHandler?) : BaseModel(ctx, handler) {
    private val business: AdvertisementBusiness? = AdvertisementBusiness()

    /**
     * 获取所有广告
     */
    fun fetchAllAdvertisements() {
        business?.getAdvertisementAllData(object : Business.ResultListener<ArrayList<AdvertisementBean>>() {
            override fun onFailure(
                businessResponse: BusinessResponse,
                experienceBeans: ArrayList<AdvertisementBean>?,
                s: String?
            ) {
                L.i("AdvertisementModel", "getAdvertisementAllData onFailure:" + businessResponse.errorMsg)
                // Code 101 marks a failed fetch and carries the response's own error code and
                // message, so callers can tell it apart from the success code 102.
                resultError(101, businessResponse.errorCode, businessResponse.errorMsg)
            }

            override fun onSuccess(
                businessResponse: BusinessResponse,
                experienceBeans: ArrayList<AdvertisementBean>?,
                s: String?
            ) {
                // If the response succeeds but the list is null, neither result method runs, so
                // the caller hears nothing back.
                if (experienceBeans != null) {
                    resultSuccess(102, experienceBeans)
                }
            }
        })
    }

    /**
     * 删除广告
     */
    fun deleteAdvertisements(ids: List<String>) {
        business?.deleteAdvertisements(ids)
    }

    override fun onDestroy() {
        business?.onDestroy()
    }

    companion object

}
