/*
 * Wraps the caller's agreement callback so successful results are saved into ThingAgreementImpl
 * before being passed on.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AgreementEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException

internal class AgreementUrlCallback(
    private val agreementImpl: ThingAgreementImpl,
    private val callback: ILoginSdkCallback<AgreementEntity>?
) : ILoginSdkCallback<AgreementEntity> {
    override fun onError(e: ThingLoginSdkException) {
        callback?.onError(e)
    }

    override fun onSuccess(p: AgreementEntity?) {
        // A null result skips saving but is still forwarded as success.
        p?.let {
            agreementImpl.saveAgreementEntity(p)
        }
        callback?.onSuccess(p)
    }
}
