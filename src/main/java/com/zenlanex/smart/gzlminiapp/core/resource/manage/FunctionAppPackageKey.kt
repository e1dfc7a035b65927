/*
 * Identifies a function app package by its host mini app and the function app.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

class FunctionAppPackageKey(
    val miniAppInfo: MiniAppInfo,
    val functionAppInfo: MiniAppInfo
) : ResourceJob.Key {

    /**
     * Only the two miniProgramId values count, so keys whose other info fields differ are still
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        val otherKey = other as? FunctionAppPackageKey ?: return false
        return this.miniAppInfo.miniProgramId == otherKey.miniAppInfo.miniProgramId && this.functionAppInfo.miniProgramId == otherKey.functionAppInfo.miniProgramId
    }

    /**
     * Consistent with equals: the function app id's hash plus 17 times the host id's hash.
     */
    override fun hashCode(): Int {
        return functionAppInfo.miniProgramId.hashCode() + miniAppInfo.miniProgramId.hashCode() * 17
    }
}
