package com.calverex.smart.login.skt.api

import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AgreementEntity

/**
 * The registration and sign-in agreements: asks the cloud for their links.
 */
interface IThingAgreementApi : IThingClearable {

    fun requestAgreementUrl(callback: ILoginSdkCallback<AgreementEntity>?)
}
