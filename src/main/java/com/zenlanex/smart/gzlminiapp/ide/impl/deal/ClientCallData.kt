/*
 * Carries the module name, function name and params text of one IDE client call.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import androidx.annotation.Keep

@Keep
data class ClientCallData(
    val moduleName: String?,
    val funName: String?,
    val params: String?
)
