/*
 * Names the function whose load result is published.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import androidx.annotation.Keep

@Keep
data class FunctionResultBean(val functionKey: String? = null)
