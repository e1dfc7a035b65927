package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Split package artifact
 */
class SplitPackageArtifact(
    private val miniAppInfo: MiniAppInfo,
    private val splitPackageName: String,
    private val destDir: String
) : Artifact
