/*
 * Carries the inputs identifying one full resource request for a function app.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Data-class equality covers every field, so keys differing only in language or page path are
 * distinct.
 */
data class FunctionAppResourcesKey(
    val miniAppInfo: MiniAppInfo,
    val functionEntryCode: String?,
    val functionAppId: String?,
    val functionAppVersion: String?,
    val lazyLoad: Boolean,
    val isPreview: Boolean,
    val jsFrameworkVersion: String?,
    val productId: String?,
    val language: String,
    val resolvedPagePath: String,
) : ResourceJob.Key
