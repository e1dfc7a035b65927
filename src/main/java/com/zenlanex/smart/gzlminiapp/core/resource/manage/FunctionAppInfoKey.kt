/*
 * Identifies a function app info request; as a data class, all six fields take part in equality
 * and hashing.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

data class FunctionAppInfoKey(
    val miniAppInfo: MiniAppInfo,
    val functionAppId: String,
    val functionAppVersion: String?,
    val isPreview: Boolean,
    val jsFrameworkVersion: String?,
    val productId: String?,
) : ResourceJob.Key
