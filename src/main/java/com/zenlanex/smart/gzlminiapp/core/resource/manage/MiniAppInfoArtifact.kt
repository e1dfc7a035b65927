package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * MiniApp 信息产物
 *
 * 描述解析或查询后得到的 MiniApp 基本信息，供后续任务复用。
 */
class MiniAppInfoArtifact(
    val miniAppInfo: MiniAppInfo,
    private val isPreview: Boolean
) : Artifact
