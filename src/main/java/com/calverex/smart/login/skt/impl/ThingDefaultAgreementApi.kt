/*
 * Fetches privacy settings through LoginBusiness and converts the outcome for the login SDK
 * callback. A PrivacyWrapper result becomes an AgreementEntity, and a failed request becomes a
 * ThingLoginSdkException built from the response's error code and message. onDestroy releases the
 * LoginBusiness.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.skt.api.IThingAgreementApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AgreementEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.bean.PrivacyWrapper
import com.calverex.smart.login.skt.business.LoginBusiness

class ThingDefaultAgreementApi : IThingAgreementApi {

    private val loginBusiness: LoginBusiness = LoginBusiness()

    override fun requestAgreementUrl(callback: ILoginSdkCallback<AgreementEntity>?) {
        // Nothing is cached; each call sends a new request.
        loginBusiness.getPrivacySetting(object : Business.ResultListener<PrivacyWrapper> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: PrivacyWrapper?,
                apiName: String?
            ) {
                // A null bizResponse gives an exception with null code and message.
                callback?.onFailure(
                    ThingLoginSdkException(
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: PrivacyWrapper?,
                apiName: String?
            ) {
                // Fields map in order: privacy, service, third-party SDK, child privacy. A null
                // bizResult still yields onSuccess with all four null.
                callback?.onSuccess(
                    AgreementEntity(
                        bizResult?.privacyUrl,
                        bizResult?.serviceUrl,
                        bizResult?.thirdSdkUrl,
                        bizResult?.childPrivacyUrl
                    )
                )
            }

        })
    }

    override fun onDestroy() {
        loginBusiness.onDestroy()
    }
}
