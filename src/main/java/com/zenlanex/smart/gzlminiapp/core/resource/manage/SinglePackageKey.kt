/*
 * Keys a whole mini-program package by miniProgramId only, so keys whose MiniAppInfo differs
 * elsewhere but shares that id are equal and hash alike.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Mini Program Package Resource Key
 */
class SinglePackageKey(val miniAppInfo: MiniAppInfo) : ResourceJob.Key {
    override fun equals(other: Any?): Boolean {
        // 单个小程序的包，只要小程序miniProgramId一样，就认为是同一个包
        return miniAppInfo.miniProgramId == (other as? SinglePackageKey)?.miniAppInfo?.miniProgramId
    }

    override fun hashCode(): Int {
        return miniAppInfo.miniProgramId.hashCode()
    }
}
