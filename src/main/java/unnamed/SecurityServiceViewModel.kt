/*
 * queryThirdServices posts the offers to thirdServices from whatever thread the answer arrives on,
 * with an empty list on failure or when the list is missing, so an observer gets a list rather
 * than null. purchase checks the context and the billing plug-in first, then either sets the
 * refusal text on purchaseResult or hands the offer to the plug-in as an in-app product.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.security.armed.bean.ThirdServiceInfo
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.iap.google.api.bean.PaymentParams
import com.calverex.smart.iap.google.api.bean.ProductType
import com.calverex.smart.iap.google.util.GoogleBillingHelper

/**
 * The security page's service tab: the current home's service offers from the cloud
 * (thing.m.security.basic.service.config.get), and an offer bought through the store's billing plug-in.
 */
class SecurityServiceViewModel : ViewModel() {

    private val business = Business()
    /**
     * Exposed as read-only LiveData and cast back to MutableLiveData inside to write.
     */
    val thirdServices: LiveData<List<ThirdServiceInfo.ThirdEcommodityBean>> = MutableLiveData()
    val purchaseResult: LiveData<String> = MutableLiveData()

    fun queryThirdServices() {
        val params = ApiParams("thing.m.security.basic.service.config.get", "2.0")
        // Scopes the request to the current home.
        params.setGid(ArmedHomeUtil.getCurrentHomeId())
        business.asyncRequest(params, ThirdServiceInfo::class.java, object : Business.ResultListener<ThirdServiceInfo> {
            override fun onFailure(response: BusinessResponse?, data: ThirdServiceInfo?, apiName: String?) {
                (thirdServices as MutableLiveData).postValue(emptyList())
            }

            override fun onSuccess(response: BusinessResponse?, data: ThirdServiceInfo?, apiName: String?) {
                (thirdServices as MutableLiveData).postValue(data?.thirdEcommodityList ?: emptyList())
            }
        })
    }

    /** Starts the store's purchase of the offer; without a page or a ready store it says it is refused. */
    fun purchase(context: Context, ecommodityCode: String, categoryCode: String) {
        val plugin = GoogleBillingHelper.resolveBillingPlugin()
        // The plug-in's purchase flow is given the context as an Activity, so any other context is
        // refused, as is a missing or unready plug-in.
        if (context !is Activity || plugin == null || !plugin.isReady(ProductType.IN_APP)) {
            (purchaseResult as MutableLiveData).value = context.getString(StringRes.hs_purchase_denied)
            return
        }
        plugin.purchase(context, PaymentParams().apply {
            // The offer's ecommodity code is the store product id.
            productId = ecommodityCode
            productType = ProductType.IN_APP
        })
    }
}
