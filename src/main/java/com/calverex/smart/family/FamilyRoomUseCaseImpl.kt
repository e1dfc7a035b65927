package com.calverex.smart.family

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData
import com.calverex.smart.family.bean.RoomCheckBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase

/**
 * The rooms use case: the suggested rooms come from the cloud; cancelled on onDestroy.
 */
class FamilyRoomUseCaseImpl : IFamilyRoomUseCase {

    private val business = Business()

    override fun getRoomCheckList(source: Int, callback: IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>) {
        val api = ApiParams("thing.m.room.recommend.list", "1.0").apply {
            isSessionRequire = true
            putPostData("source", source)
        }
        business.asyncArrayList(api, RoomCheckBean::class.java, object : Business.ResultListener<ArrayList<RoomCheckBean>> {
            override fun onFailure(response: BusinessResponse?, data: ArrayList<RoomCheckBean>?, apiName: String?) {
                callback.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: ArrayList<RoomCheckBean>?, apiName: String?) {
                callback.onSuccess(BizResponseData.success(data.orEmpty()))
            }
        })
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
