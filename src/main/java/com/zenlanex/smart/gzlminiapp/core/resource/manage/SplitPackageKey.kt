/*
 * Keys a split-package job by mini-program id plus split package name. originalSubPackageInfo is
 * carried along but plays no part in equality or hashing. splitPackageInfo is looked up on first
 * access and kept for the key's lifetime. The nested SplitPackageProperties is a value type that
 * compares all three of its fields.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo
import com.zenlanex.smart.gzlminiapp.core.utils.SplitPackageInfo
import com.zenlanex.smart.gzlminiapp.core.utils.SplitPackageUtils

/**
 * Split package key
 */
class SplitPackageKey(
    val miniAppInfo: MiniAppInfo,
    val originalSubPackageInfo: MiniAppSubPackageInfo, // 原始从脚本配置解析出来的分包信息
    val splitPackageName: String
) : ResourceJob.Key {

    /**
     * Kotlin's default lazy is synchronized and runs the lookup at most once, and a null result is
     * kept as well.
     */
    val splitPackageInfo: SplitPackageInfo? by lazy { SplitPackageUtils.getSplitPackageInfo(miniAppInfo, splitPackageName) }

    override fun equals(other: Any?): Boolean {
        if (other !is SplitPackageKey) return false
        return miniAppInfo.miniProgramId == other.miniAppInfo.miniProgramId &&
                splitPackageName == other.splitPackageName
    }

    /**
     * For example, an id hash of 5 and a name hash of 3 give 5 + 3 * 17 = 56. Int overflow wraps,
     * and equal keys always hash alike because both use the same two fields.
     */
    override fun hashCode(): Int = miniAppInfo.miniProgramId.hashCode() + splitPackageName.hashCode() * 17

    override fun toString(): String {
        // Prints the full miniAppInfo and originalSubPackageInfo, even though equality ignores
        // everything but the id and the name.
        return "SplitPackageKey(miniAppInfo=$miniAppInfo, originalSubPackageInfo=$originalSubPackageInfo, splitPackageName=$splitPackageName)"
    }

    /**
     * Split package properties
     */
    class SplitPackageProperties(
        val root: String,
        private val independent: Boolean,
        private val assetDir: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SplitPackageProperties) return false

            if (root != other.root) return false
            if (independent != other.independent) return false
            if (assetDir != other.assetDir) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier fold, with independent adding 1 or 0.
         */
        override fun hashCode(): Int {
            var result = root.hashCode()
            result = 31 * result + if (independent) 1 else 0
            result = 31 * result + assetDir.hashCode()
            return result
        }

        override fun toString(): String {
            return "SplitPackageProperties(root=$root, independent=$independent, assetDir=$assetDir)"
        }
    }
}
