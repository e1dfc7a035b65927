package unnamed

import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean

/** The address where a failed pairing is reported: the app's service page, from the common config. */
class HelpUrlRequest {

    fun request(response: IResultResponse<String>) {
        DomainManager.requestCommonConfig(object : ICommonConfigCallback {
            // a cloud that holds no common config answers none: no service page then
            override fun onSuccess(config: CommonConfigBean?) {
                val url = config?.service_url
                if (url.isNullOrEmpty()) {
                    response.onError("", "no service page")
                } else {
                    response.onSuccess(url)
                }
            }

            override fun onError(code: String, error: String) {
                response.onError(code, error)
            }
        })
    }
}
