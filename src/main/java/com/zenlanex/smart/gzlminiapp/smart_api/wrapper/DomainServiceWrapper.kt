/*
 * Default methods log each domain check with its own label and forward it to the domain service
 * adapter in MiniAppConfig.config, returning the adapter's answer as is. Exceptions are not
 * caught. The companion object is empty.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter

 interface DomainServiceWrapper : IDomainServiceAdapter {
    companion object {
    }


    /**
     * The Int result comes straight from the adapter; its meaning is defined there, not here.
     */
    override fun checkDomainAccess(
        miniAppId: String?,
        miniAppVersion: String?,
        domain: String?,
        type: Int?
    ): Int {
        WrapperLog.log("checkDomainAndReport,miniAppId=$miniAppId,miniAppVersion=$miniAppVersion,domain=$domain,accessType=$type")
        return MiniAppConfig.config.domainServiceAdapter.checkDomainAccess(miniAppId,miniAppVersion,domain,type)
    }

    override fun isTypeSupported(type: Int?): Boolean {
        WrapperLog.log("isBlackType,type=$type")
        return MiniAppConfig.config.domainServiceAdapter.isTypeSupported(type)
    }

    override fun isGrayType(type: Int?): Boolean {
        WrapperLog.log("isGrayType,type=$type")
        return MiniAppConfig.config.domainServiceAdapter.isGrayType(type)
    }
}
