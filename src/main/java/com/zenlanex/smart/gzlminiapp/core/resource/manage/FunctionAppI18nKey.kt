/*
 * Identifies one function app's i18n resource by tag, app id and language.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

data class FunctionAppI18nKey(
    val functionTag: String,
    val functionAppId: String,
    val language: String,
) : ResourceJob.Key
