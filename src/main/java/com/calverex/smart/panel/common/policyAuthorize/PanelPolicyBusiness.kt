/*
 * Sends the privacy-agreement and parent-authorization server calls for a device panel and hands
 * their parsed results back through ResultListener callbacks. Each method builds ApiParams with an
 * API name and version "1.0", marks the request as needing a session, and adds any post fields. It
 * then passes the params, the expected response class and the caller's listener to asyncRequest or
 * asyncArrayList. The methods share no state and return nothing, so a caller can only get results
 * through the listener.
 */
package com.calverex.smart.panel.common.policyAuthorize

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * Desc: 隐私协议相关业务
 */
class PanelPolicyBusiness : Business() {

    fun agreePolicy(
        devId: String,
        pid: String,
        agreementCodeVersion: Map<String, String>,
        callback: ResultListener<Boolean>
    ) {
        // The device id is posted under the key bizId, the same field PanelPolicyAgreeInfo
        // carries. agreementCodeVersion pairs each agreement code with the version being agreed
        // to, and the whole map is posted as one field.
        val params =
            ApiParams("m.life.app.product.agreement.agree", "1.0")
                .apply {
                    setSessionRequire(true)
                    putPostData("bizId", devId)
                    putPostData("productId", pid)
                    putPostData("agreementCodeVersion", agreementCodeVersion)
                }
        asyncRequest(params, Boolean::class.java, callback)
    }

    /**
     * Sends no fields besides the session, so the result depends only on the signed-in user.
     */
    fun getParentAuthorizeInfo(callback: ResultListener<ParentAuthorizeInfo>) {
        val params =
            ApiParams("m.life.user.parent.authorization.info", "1.0")
                .apply {
                    setSessionRequire(true)
                }
        asyncRequest(params, ParentAuthorizeInfo::class.java, callback)
    }

    fun getPolicyAgreeInfo(
        devId: String,
        pid: String,
        callback: ResultListener<PanelPolicyAgreeInfo>
    ) {
        // The bizId and productId keys match those posted by agreePolicy, so both calls refer to
        // the same device and product.
        val params =
            ApiParams("m.life.app.product.agreement.sign.info", "1.0")
                .apply {
                    setSessionRequire(true)
                    putPostData("bizId", devId)
                    putPostData("productId", pid)
                }
        asyncRequest(params, PanelPolicyAgreeInfo::class.java, callback)
    }

    fun getPrivatePolicyList(
        pid: String,
        agreementCodeList: List<String>,
        callback: ResultListener<ArrayList<DevicePrivatePolicyInfo>>
    ) {
        val params =
            ApiParams("m.life.app.product.agreement.list", "1.0")
                .apply {
                    setSessionRequire(true)
                    putPostData("agreementCodeList", agreementCodeList)
                    putPostData("productId", pid)
                }
        // asyncArrayList is used here instead of asyncRequest, so the response is parsed into an
        // ArrayList of DevicePrivatePolicyInfo.
        asyncArrayList(params, DevicePrivatePolicyInfo::class.java, callback)
    }

    fun openParentAuthorize(pid: String, callback: ResultListener<Boolean>) {
        val params =
            ApiParams("m.life.app.product.agreement.parent.authorize.open", "1.0")
                .apply {
                    setSessionRequire(true)
                    putPostData("productId", pid)
                }
        asyncRequest(params, Boolean::class.java, callback)
    }

}
