package com.calverex.netdiagnosis

import androidx.annotation.Keep

import com.calverex.netdiagnosis.model.DomainPort

/**
 * What the network diagnosis screens check and how they look: the endpoints (set by
 * NetDiagnosisManager before a screen opens), the share actions of the result screen and the bars.
 */
@Keep
object NetDiagnosisConfig {
    @JvmStatic
    var urls: Array<DomainPort> = emptyArray()

    /** Endpoints are labelled by their alias rather than their host. */
    @JvmStatic
    var showAlias: Boolean = true

    /** A finished diagnosis shows its log (result screen) rather than the upload screen. */
    @JvmStatic
    var showLogDetail: Boolean = true

    @JvmStatic
    var supportSendWechat: Boolean = false

    @JvmStatic
    var supportSendEmail: Boolean = false

    /** Where the result screen's e-mail action sends the log; empty lets the user choose. */
    @JvmStatic
    var email: String = ""

    @JvmStatic
    var lightStatusBar: Boolean = false

    @JvmStatic
    var systemBarColor: Int = 0
}
