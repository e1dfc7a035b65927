/*
 * Fetches the family list and parent-authorization data and hands each outcome to BaseModel's
 * resultSuccess or resultError with an integer code. The codes are 16 and 17 for families, 18 and
 * 19 for authorization info, 20 and 21 for the state call, and 22 for devices. Family data comes
 * from FamilyManagerCoreKit, while the other requests go through one ParentAuthorizeBusiness
 * instance. The family service supplies the current home id used to mark the selected family.
 */
package com.calverex.smart.privacy.setting.model

import android.content.Context

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.privacy.setting.bean.FamilySelectUIBean
import com.calverex.smart.privacy.setting.business.AuthorizeDevice
import com.calverex.smart.privacy.setting.business.ParentAuthorizeBusiness
import com.calverex.smart.privacy.setting.business.ParentAuthorizeInfo

/**
 * Basic model
 */
class ParentAuthorizeModel(context: Context?, handler: SafeHandler?) : BaseModel(context, handler) {

    /**
     * One instance issues the authorization info, device list and revoke requests.
     */
    private val businessHandler = ParentAuthorizeBusiness()
    /**
     * Looked up by its interface name; it is read only for the current home id.
     */
    private val familyService: AbsFamilyService =
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)

    fun fetchFamilies() {
        FamilyManagerCoreKit.getFamilyUseCase().getFamilyList(object : IFamilyDataCallback<BizResponseData<List<FamilyBean>>> {
            override fun onSuccess(responseData: BizResponseData<List<FamilyBean>>?) {
                // A null response reports neither a success nor an error.
                responseData?.apply {
                    convertFamilies(this.data)
                }
            }

            override fun onError(bizErrorCode: String?, bizErrorMessage: String?) {
                resultError(17, bizErrorCode, bizErrorMessage)
            }
        })
    }

    /**
     * Marks a family as selected when its homeId equals the current home id; with current id 1001
     * and homes 1001 and 1002, only the first is selected, and each id is passed on as a string.
     */
    private fun convertFamilies(familyBeans: List<FamilyBean>) {
        familyService?.apply {
            val currentHomeId = familyService.getCurrentHomeId()
            val families = familyBeans.map {
                FamilySelectUIBean(currentHomeId == it.homeId, it.familyName, it.homeId.toString())
            }
            resultSuccess(16, families)
        }
    }

    fun fetchParentAuthorizeInfo() {
        businessHandler.getParentAuthorizeInfo(object : Business.ResultListener<ParentAuthorizeInfo> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ParentAuthorizeInfo?, apiName: String?) {
                // A null result reports nothing, so code 18 is sent only with real info.
                bizResult?.apply {
                    resultSuccess(18, this)
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ParentAuthorizeInfo?, apiName: String?) {
                resultError(19, bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * Only a non-null success is reported, under code 22.
     */
    fun fetchAuthorizeDevices(homeId: String) {
        businessHandler.getAuthorizeDeviceList(homeId, object : Business.ResultListener<ArrayList<AuthorizeDevice>> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<AuthorizeDevice>?, apiName: String?) {
                bizResult?.apply {
                    resultSuccess(22, this)
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<AuthorizeDevice>?, apiName: String?) {
            }
        })
    }

    fun queryAuthorizeState() {
        // Sends revokeParentAuthorization and passes on its Boolean result under code 20, or the
        // response's error code and message under code 21.
        businessHandler.revokeParentAuthorization(object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                bizResult?.apply {
                    resultSuccess(20, this)
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                resultError(21, bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    override fun onDestroy() {
    }

    companion object
}
