package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

/**
 * MiniApp 国际化产物
 *
 * 描述单个 MiniApp 国际化资源的更新结果，例如对应文件与数据内容。
 */
class MiniAppI18nArtifact(
    private val miniAppId: String,
    private val channelId: String?,
    private val version: String?,
    private val language: String,

    val filePath: String,
    val i18nData: JSONObject
) : Artifact
