/*
 * Pipeline task that, on run, starts two personal core queries and registers a native rendering
 * rule for third-party UI components. The authorization status result is stored in preferences
 * under "timezone". The home code for the family id from CustomConfigParser is stored in security
 * preferences under "PersonalConfig". Failures of the first query go to the network error handler,
 * while failures of the second are ignored.
 */
package com.calverex.smart.personal

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService

class PersonalCenterPipeLine : AbsPipelineTask() {

    private fun initPersonalCore() {
        val personalCenterCore = PersonalCore.newPersonalCenterCore()

        // query time zone config
        personalCenterCore.queryAuthorizationStatus(object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                NetworkErrorHandler.handleError(
                    MicroContext.getApplication(),
                    bizResponse?.errorCode,
                    bizResponse?.errorMsg
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                bizResult?.let {
                    PreferencesUtil.set("timezone", it)
                }
            }
        })
        // query home code
        CustomConfigParser().getFamilyId()?.let {
            personalCenterCore.getHomeCode(
                it, object : Business.ResultListener<String> {
                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: String?,
                        apiName: String?
                    ) {
                        // bizResult is passed as is, without a null check.
                        ThingSecurityPreferenceGlobalUtil.set(
                            "PersonalConfig", bizResult
                        )
                    }

                    override fun onFailure(
                        bizResponse: BusinessResponse,
                        bizResult: String?,
                        apiName: String?
                    ) {
                    }
                })
        }
    }

    private fun initUiBizComponents() {
        val componentNames = arrayListOf(
            "thirdParty",
            "thirdPartyMultiB",
            "thirdPartySingleB"
        )
        val service = MicroContext.getService(AbsUiBizCmpService::class.java.name) as AbsUiBizCmpService?
        service?.registerSpecialNativeRule { componentName, amnisTemplateNo -> componentName in componentNames }
    }

    /**
     * Both queries are started before the rule is registered; their listeners may fire after run
     * returns.
     */
    override fun run() {
        initPersonalCore()
        initUiBizComponents()
    }
}
