package com.calverex.netdiagnosis.model

import androidx.annotation.Keep

import com.calverex.netdiagnosis.NetDiagnosisConfig

/**
 * One endpoint to diagnose; the three flags choose which of ping, socket connect and traceroute
 * run for it.
 */
@Keep
data class DomainPort @JvmOverloads constructor(
    val domain: String,
    val alias: String,
    val port: Int,
    val enablePing: Boolean = true,
    val enableSocket: Boolean = true,
    val enableTraceRoute: Boolean = true
) {
    /**
     * Label shown for this endpoint, read from the global showAlias flag on every access, e.g.
     * "api.example.com:443" or "Main API:443".
     */
    val content: String
        get() {
            return (if (NetDiagnosisConfig.showAlias) alias else domain) + ":" + port
        }
}
