/*
 * Classifies a domain through the audit check service, reports each access whose class is 1 or 2,
 * and returns the class to the caller. A missing check service yields 0, which is neither
 * supported nor gray and is not reported.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService
import com.calverex.smart.android.network.audit.api.AbsDomainReportEventService
import com.calverex.smart.api.service.MicroServiceManager

/**
 * IDomainServiceAdapter的具体实现
 *
 * 负责检查域名访问权限并上报访问事件
 */
class DomainServiceAdapter : IDomainServiceAdapter {
    private val primaryDomainType = 1

    private val secondaryDomainType = 2

    /**
     * 检查域名类型
     */
    private fun checkDomain(domain: String?): Int {
        val service = MicroServiceManager.b().a<AbsCheckDomainService>(AbsCheckDomainService::class.java.name)
        return service?.checkDomain(domain) ?: 0
    }

    /**
     * 上报域名访问事件
     */
    private fun reportDomainAccess(miniAppId: String?, miniAppVersion: String?, accessType: Int?, domain: String?, domainType: Int?) {
        val service = MicroServiceManager.b().a<AbsDomainReportEventService>(AbsDomainReportEventService::class.java.name)
        // Null arguments become empty strings, so the map never holds null. The capacity of 4
        // covers the three entries.
        val params = HashMap<String, Any>(4).apply {
            put("miniProgramId", miniAppId ?: "")
            put("miniProgramVersion", miniAppVersion ?: "")
            put("accessType", accessType ?: "")
        }
        // Nothing is reported when the report service is absent.
        service?.report(domain, params, domainType ?: 0, 4)
    }

    override fun isGrayType(type: Int?): Boolean =
        type == secondaryDomainType

    override fun isTypeSupported(type: Int?): Boolean =
        type == primaryDomainType

    override fun checkDomainAccess(miniAppId: String?, miniAppVersion: String?, domain: String?, accessType: Int?): Int {
        val typeDomain = this.checkDomain(domain)
        // For example, a check result of 2 is reported with domainType 2 and then returned, and
        // isGrayType(2) is true. A result of 0 is returned without a report.
        if (typeDomain == primaryDomainType || typeDomain == secondaryDomainType) {
            this.reportDomainAccess(miniAppId, miniAppVersion, accessType, domain, typeDomain)
        }
        return typeDomain
    }
}
