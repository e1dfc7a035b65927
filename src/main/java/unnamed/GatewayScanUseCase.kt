/*
 * Scan use case that listens through the activator's gateway searcher and keeps only the first
 * report of each gateway ID. For each new gateway it looks up product info, then passes a
 * SearchDeviceInfoBean to the scan callback. A failed lookup still reports the gateway without
 * icon or name. A product marked appExcluded is dropped. stopScan releases the product business
 * and unregisters the listener that startScan registered.
 */
package unnamed

import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.utils.b
import com.calverex.smart.activator.core.kit.utils.c
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback

class GatewayScanUseCase : BaseScanUseCase() {

    private var gwSearcher: IThingGwSearcher? = null
    /**
     * Keyed by gateway ID and never cleared, so a gateway seen once stays suppressed even after
     * stopScan and a new startScan on the same instance.
     */
    private val gwMap = HashMap<String, HgwBean>()
    private var business = ProductInfoBusiness()

    override fun startScan() {
        val searcher = ThingActivatorDeviceCoreKit.getActivatorInstance().newThingGwActivator().newSearcher()
        searcher.registerGwSearchListener {
            onGwFound(it)
        }
        gwSearcher = searcher
    }

    private fun onGwFound(bean: HgwBean?) {
        // Each gateway is reported only once
        if (bean != null && gwMap.get(bean.gwId) == null) {
            val gwId = bean.gwId
            gwMap.put(gwId, bean)
            requestProductInfo(bean)
        }
    }

    private fun requestProductInfo(hgwBean: HgwBean) {
        val bean = SearchDeviceInfoBean()
        bean.hgwBean = hgwBean
        business.queryProductInfo(hgwBean.productKey, hgwBean.getGwId(), null, false,
            object : IThingDataCallback<ConfigProductInfoBean?> {
                override fun onSuccess(productInfoBean: ConfigProductInfoBean?) {
                    if (productInfoBean != null) {
                        // An excluded product is never reported, and because its ID is already in
                        // gwMap, later sightings are ignored too.
                        if (productInfoBean.appExcluded) {
                            c("AppExcluded config : GatewayScanUseCase appExcluded is true !!!", this::class.java.simpleName)
                            return
                        } else {
                            bean.icon = productInfoBean.icon
                            bean.name = productInfoBean.name
                            bean.bindLevel = productInfoBean.bindLevel
                        }
                    }
                    // A null product info still reports the gateway, with only hgwBean filled in.
                    onSearchResult(bean)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Lookup errors are not surfaced; the gateway is reported with the bare
                    // hgwBean.
                    onSearchResult(bean)
                }
            })
    }

    private fun onSearchResult(searchBean: SearchDeviceInfoBean) {
        if (searchBean.hgwBean == null) {
            c("onResponse : hgwBean is Null !!!", this::class.java.simpleName)
        } else {
            getScanCallback().onDeviceFound(searchBean)
        }
    }

    override fun stopScan() {
        b("stop ${GatewayScanUseCase::class.java.simpleName} scan !!")
        business?.onDestroy()
        gwSearcher?.unRegisterGwSearchListener()
    }
}
