/*
 * Carries the result of a panel i18n load, exposing the file path and parsed JSON and keeping the
 * identifying fields private.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

class PanelI18nArtifact(
    private val miniAppId: String,
    private val productId: String,
    private val timestamp: Long,
    private val language: String,
    val filePath: String,
    val i18nData: JSONObject
) : Artifact
