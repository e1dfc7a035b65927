/*
 * Connects mini-app calls to a marketing booth service that is looked up through MicroContext on
 * each call. When that service is absent, both methods do nothing. initBoothKits sends version and
 * kit information as extra request parameters. showBoothView opens the booth pop-up with the
 * current relation id and fills defaults for missing values.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.marketing.booth.api.AbsMarketingBoothService

class MarketingBoothAdapter : IMarketingBoothAdapter {
    override fun initBoothKits(
        jssdkVersion: String?,
        containerVersion: String?,
        kitMap: Map<String, String>?
    ) {
        val marketingBoothService = MicroContext.getService(
            AbsMarketingBoothService::class.java.name
        ) as AbsMarketingBoothService?
        marketingBoothService?.let {
            val extendInfo = hashMapOf<String, String>()
            jssdkVersion?.let { extendInfo.put("BasicLibrary", jssdkVersion) }
            containerVersion?.let { extendInfo.put("containerVersion", containerVersion)}
            // Added last, so a kit entry keyed BasicLibrary or containerVersion replaces the
            // version value put above.
            kitMap?.let { extendInfo.putAll(it) }
            try {
                it.putExpandRequestParams(extendInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun showBoothView(
        context: Context,
        containerView: ViewGroup,
        devId: String?,
        groupId: Long?,
        pid: String?,
        uiId: String,
        isBoothAccessed: Boolean?
    ) {
        val marketingBoothService = MicroContext.getService(
            AbsMarketingBoothService::class.java.name
        ) as AbsMarketingBoothService?
        marketingBoothService?.let {
            // A missing relation service or a null groupId becomes 0L. The last argument inverts
            // isBoothAccessed: null or false passes true, and true passes false.
            val relationService = MicroContext.getService(
                AbsRelationService::class.java.name
            ) as AbsRelationService?
            it.showMarketingBoothPop(
                context,
                containerView,
                relationService?.getCurrentRelationId() ?: 0L,
                devId,
                groupId ?: 0L,
                pid,
                uiId,
                !(isBoothAccessed ?: false)
            )
        }
    }
}
