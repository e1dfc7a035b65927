/*
 * Read-only Artifact holding an entry code and mini app id; version, channel id and page path may
 * be null.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

internal class EntryCodeArtifact(
        val entryCode: String,
        val miniAppId: String,
        val miniAppVersion: String?,
        val channelId: String?,
        val pagePath: String?,
        val supportPad: Boolean,
) : Artifact
