/*
 * Identifies an i18n request by mini app, optional channel and language.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

data class MiniAppI18nArtifactKey(
    val miniAppId: String,
    val channelId: String?,
    val language: String
) : ResourceJob.Key {
}
