package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Wraps fetched function app info; isPreview is stored but never read here.
 */
class FunctionAppInfoArtifact(
    private val functionAppInfo: MiniAppInfo,
    private val isPreview: Boolean,
) : Artifact {

    fun getMiniAppInfo(): MiniAppInfo = functionAppInfo
}
