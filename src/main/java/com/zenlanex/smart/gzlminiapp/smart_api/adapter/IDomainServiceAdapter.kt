/*
 * Checks domain access for a mini app version, returning an Int code, and tests type codes.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 *
 * 域名校验相关
 */
interface IDomainServiceAdapter {

    fun checkDomainAccess(miniAppId: String?, miniAppVersion: String?, domain: String?, accessType: Int?): Int

    fun isGrayType(type: Int?): Boolean

    fun isTypeSupported(type: Int?): Boolean
}
