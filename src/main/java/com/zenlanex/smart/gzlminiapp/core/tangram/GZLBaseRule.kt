/*
 * Reads values of one remote config group, fixed by configPath, for subclasses. Each typed getter
 * fetches the raw string through GZLWrapper.getConfigValue and falls back to a default when the
 * key is missing or any parse exception occurs, logging the error. Gray rollout builds on
 * getIntValue: isGrayEnabled reads a 0 to 100 percentage, and isGrayHit places the current user in
 * a bucket by uid hash.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import androidx.annotation.IntRange
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * GZLBaseRule
 *
 * <p>Mini App 相关配置读取基类
 *
 */
abstract class GZLBaseRule(private val configPath: String) : Loggable {

    /**
     * 计算灰度结果，是否命中AB策略组
     *
     * @param graySeed 参与随机运算的种子
     */
    private fun isGrayHit(@IntRange graySeed: Int): Boolean {
        // 100 and 0 return at once without reading the uid, so they mean all users and no user.
        if (graySeed == 100) {
            return true
        }
        if (graySeed == 0) {
            return false
        }
        val userId = GZLWrapper.getUid()
        // The bucket depends only on the uid, so a user gets the same result on every call. With
        // seed 30, mod 30 hits and mod 31 does not.
        val mod = Math.abs(userId.hashCode()) % 100
        val hit = mod <= graySeed
        verbose { "Calculate gray hit: userId=${userId}, mod=${mod}, seed=${graySeed}, hit=${hit}" }
        return hit
    }

    /**
     * 灰度是否开放
     */
    protected fun isGrayEnabled(key: String): Boolean {
        val open = getIntValue(key, 0)
        // A missing key reads as 0 and so disables the rollout. Values outside 0 to 100 are
        // treated as off rather than clamped.
        if (open < 0 || open > 100) {
            return false
        }
        return isGrayHit(open)
    }

    protected fun getIntValue(key: String, defaultValue: Int): Int {
        return try {
            // A non-numeric value throws NumberFormatException and ends in the catch, which
            // returns defaultValue.
            GZLWrapper.getConfigValue(configPath, key)?.toInt() ?: defaultValue
        } catch (e: Exception) {
            error(e) { "Parse config failed: $configPath:$key" }
            defaultValue
        }
    }

    protected fun getLongValue(key: String, defaultValue: Long): Long {
        return try {
            GZLWrapper.getConfigValue(configPath, key)?.toLong() ?: defaultValue
        } catch (e: Exception) {
            error(e) { "Parse config failed: $configPath:$key" }
            defaultValue
        }
    }

    protected fun getListValue(key: String): List<String>? {
        return try {
            // Any failure, including an element that is not a string failing the cast, returns
            // null rather than a partial list.
            JSON.parseArray(GZLWrapper.getConfigValue(configPath, key))
                .map { it as String }
        } catch (e: Exception) {
            error(e) { "Parse config failed: $configPath:$key" }
            null
        }
    }

    protected fun getStringValue(key: String, defaultValue: String? = null): String? {
        return try {
            GZLWrapper.getConfigValue(configPath, key) ?: defaultValue
        } catch (e: Exception) {
            error(e) { "Parse config failed: $configPath:$key" }
            defaultValue
        }
    }
}
