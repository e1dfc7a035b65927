/*
 * Immutable launch description naming the mini app, plus its optional version, entry code,
 * channel, page, pad support and experience code.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

class MiniAppSpec(
    val miniAppId: String,
    val miniAppVersion: String? = null,
    val entryCode: String? = null,
    val channelId: String? = null,
    val pagePath: String? = null,
    private val supportPad: Boolean? = null,
    val experienceCode: String? = null
)
