/*
 * Default methods log a label with their arguments and forward booth setup and display to the
 * marketing booth adapter in MiniAppConfig.config. Exceptions are not caught.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter

 interface MarketingBoothWrapper : IMarketingBoothAdapter {

    override fun initBoothKits(
        jssdkVersion: String?,
        version: String?,
        params: Map<String, String>?
    ) {
        WrapperLog.log("putExpandRequestParams,jssdkVersion=$jssdkVersion,containerVersion=$version,kitMap=$params")
        MiniAppConfig.config.marketingBoothAdapter.initBoothKits(jssdkVersion, version, params)
    }

    /**
     * containerView is handed to the adapter as is, and what is added to it is decided there;
     * hasTabView is logged under the name isBoothAccessed.
     */
    override fun showBoothView(
        context: Context,
        containerView: ViewGroup,
        devId: String?,
        groupId: Long?,
        pid: String?,
        uiId: String,
        hasTabView: Boolean?
    ) {
        WrapperLog.log("showBoothView,devId=$devId,groupId=$groupId,pid=$pid,uiId=$uiId,isBoothAccessed=$hasTabView")
        MiniAppConfig.config.marketingBoothAdapter.showBoothView(
            context,
            containerView, devId, groupId, pid, uiId, hasTabView
        )
    }


}
