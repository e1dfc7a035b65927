/*
 * Result of a package fetch, exposing only the package directory path while the mini app info
 * stays private.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

class MiniAppPackArtifact(
    private val miniAppInfo: MiniAppInfo,
    val packageDir: String
)
