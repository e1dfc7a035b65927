/*
 * Holds the AIHelp keys plus web and API domains per region.
 */
package com.calverex.smart.personal.customer.service.common

data class AihelpConfig(
    val appKey: String,
    val appId: String,
    val entranceId: String,
    val webDomain: DomainConfig,
    val apiDomain: DomainConfig
)
