package unnamed

import android.content.Context
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.smart.deviceconfig.sub.help.Contract

/**
 * The older sub-device help list's presenter, written from its one caller (deviceconfig
 * SubDeviceConfigHelpListActivity): given the gateway, it asks the cloud for the categories that can
 * be added under it and hands them to the screen, or the cloud's error text as a toast.
 */
class HelpListPresenter(private val context: Context, private val view: Contract.View) {

    fun setGatewayId(gatewayId: String) {
        ThingActivatorCoreKit.getCommonBizOpt().queryCategoryLevelThirdByGw(gatewayId, null,
            object : Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
                override fun onSuccess(response: BusinessResponse?, list: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {
                    view.showCategories(list ?: emptyList())
                }

                override fun onFailure(response: BusinessResponse?, list: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {
                    view.showToast(response?.errorMsg ?: "")
                }
            })
    }
}
