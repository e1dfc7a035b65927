package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Wraps fetched function app info and whether it is a preview build.
 */
class FunctionAppInfoArtifact(
    val miniAppInfo: MiniAppInfo,
    val isPreview: Boolean,
) : Artifact
