/*
 * Holds one domain per region: the default, cn and in entries.
 */
package com.calverex.smart.personal.customer.service.common

data class DomainConfig(
    val default: String,
    val cn: String,
    val inDomain: String
)
