/*
 * Each call answers through a nullable Business.ResultListener; getInformationExportEmailCode also
 * takes dismiss, a no-argument callback that its caller supplies.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.PrivacyBean

/**
 * Privacy settings and the export of the user's information by e-mail.
 */
interface IPersonalPrivacyCore {
    fun queryPrivacyState(listener: Business.ResultListener<Boolean>?)
    fun queryPrivacyInfo(listener: Business.ResultListener<PrivacyBean>?)
    fun exportInformationByEmail(email: String?, listener: Business.ResultListener<Boolean>?)
    fun getInformationExportEmailCode(email: String?, listener: Business.ResultListener<Boolean>?, dismiss: () -> Unit)
    fun onDestroy()
}
