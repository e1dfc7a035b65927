/*
 * Queries the multi-terminal login setting through one shared SettingBusiness and relays the
 * outcome to an optional callback.
 */
package unnamed

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.personal.account.security.plug.business.SettingBusiness

object MultiTerminalServiceImpl {
    private val business = SettingBusiness()

    fun getMultiterminalLoginConfiguration(callback: IBooleanCallback?) {
        business.queryMultiTerminalLogin(object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // Error code and message are null when no business response came back.
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg);
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // The Boolean result is dropped; the callback learns only that the query
                // succeeded, not the setting's value.
                callback?.onSuccess();
            }

        });
    }
}
