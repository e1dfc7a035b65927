package unnamed

import com.calverex.smart.iap.google.api.bean.ProductType
import com.calverex.smart.iap.google.util.GoogleBillingHelper

/** Whether the security services may be bought now: the store's billing plug-in is on and ready for in-app products. */
object PurchaseHelper {
    @JvmStatic
    fun checkPurchase(callback: (Boolean) -> Unit) {
        callback(GoogleBillingHelper.resolveBillingPlugin()?.isReady(ProductType.IN_APP) == true)
    }
}
