/*
 * Adapts the common-config callback to a Resource lambda: errors pass the code and message
 * through, and successes carry the service URL.
 */
package com.calverex.security.vas.setting.hosting.setting

import com.calverex.security.vas.base.Resource
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean

class FetchUserAgreementPolicyUrlCallback : ICommonConfigCallback {

    /**
     * Must be assigned before either callback fires, since an unset lateinit throws when read.
     */
    lateinit var callback: (Resource<String>) -> Unit

    override fun onError(code: String, error: String) {
        callback(Resource.error(code, error))
    }

    override fun onSuccess(configBean: CommonConfigBean) {
        callback(Resource.success(configBean.service_url))
    }
}
