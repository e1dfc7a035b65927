/*
 * Model side of the profile cell: it asks MedalBusiness for the medal summary and passes a
 * successful result to its base class under what-code 36, the same code the presenter matches.
 */
package com.calverex.smart.personal.center.plug.cell.profile

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean

class PersonalProfileModel(context: Context, handler: SafeHandler) : BaseModel(context, handler), PersonalProfileContract.IModel {


    /**
     * 获取game code的接口
     */
    private val business by lazy { MedalBusiness() }

    /**
     * 检测勋章信息
     */
    fun checkMedalInfo() {
        // Failures are only logged and the view gets nothing; a blank game code means neither
        // callback runs.
        business.requestMedalSummary(object : Business.ResultListener<MedalInfoBean> {
            override fun onFailure(error: BusinessResponse?, result: MedalInfoBean?, id: String?) {
                //请求失败
                L.e("PersonalProfileModel", "checkMedalInfo onFailure  error = ${error?.errorMsg},code = ${error?.errorCode}")
            }

            override fun onSuccess(error: BusinessResponse?, result: MedalInfoBean?, id: String?) {
                // The result may be null here; the presenter drops a null bean.
                resultSuccess(36, result)
            }
        })
    }


    override fun onDestroy() {
        // Reading the lazy business here creates a MedalBusiness if checkMedalInfo was never
        // called, so teardown always reaches an instance.
        business.onDestroy()
    }

    companion object
}
