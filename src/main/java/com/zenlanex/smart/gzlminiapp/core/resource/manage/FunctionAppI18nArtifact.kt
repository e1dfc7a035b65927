/*
 * Carries a mini app's parsed i18n data for one language, together with its source file path and
 * optional version.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

data class FunctionAppI18nArtifact(
    val miniAppId: String,
    val version: String?,
    val language: String,
    val filePath: String,
    val i18nData: JSONObject,
) : Artifact
