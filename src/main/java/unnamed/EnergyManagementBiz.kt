package unnamed

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.bean.ProductBean
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener

/**
 * The cloud calls of the home's energy management: whether a home has the entrance, with the
 * product of its panel ({entrance, productId}), and that product's panel info (uiInfo, i18nTime).
 * The APIs' names are a choice: no file names them.
 */
class EnergyManagementBiz : Business() {

    private var product: ProductBean? = null

    fun checkEntrance(homeId: Long, listener: EnergyManagementResultListener) {
        val params = ApiParams(API_ENTRANCE, "1.0")
        params.setSessionRequire(true)
        params.setGid(homeId)
        asyncRequest(params, object : ResultListener<JSONObject> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: JSONObject?, apiName: String?) {
                listener.onResult(data?.getBooleanValue("entrance") == true, data?.getString("productId") ?: "")
            }

            override fun onFailure(bizResponse: BusinessResponse?, data: JSONObject?, apiName: String?) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /** The product's panel info; a product already loaded answers at once unless refresh asks the cloud again. */
    fun loadPanelInfo(homeId: Long, productId: String?, refresh: Boolean, listener: EnergyManagementPanelInfoResultListener) {
        val loaded = product
        if (!refresh && loaded != null && loaded.id == productId) {
            listener.onSuccess(loaded)
            return
        }
        val params = ApiParams(API_PANEL_PRODUCT, "1.0")
        params.setSessionRequire(true)
        params.setGid(homeId)
        params.putPostData("productId", productId)
        asyncRequest(params, ProductBean::class.java, object : ResultListener<ProductBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: ProductBean?, apiName: String?) {
                if (data == null) {
                    listener.onError(bizResponse?.errorCode, "no product $productId")
                } else {
                    product = data
                    listener.onSuccess(data)
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, data: ProductBean?, apiName: String?) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    private companion object {
        const val API_ENTRANCE = "thing.m.energy.home.entrance.check"
        const val API_PANEL_PRODUCT = "thing.m.energy.panel.product.get"
    }
}
