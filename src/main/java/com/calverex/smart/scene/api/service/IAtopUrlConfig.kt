/*
 * Lets callers set a primary and a fallback Atop URL, each given as a pair of strings.
 */
package com.calverex.smart.scene.api.service

interface IAtopUrlConfig {

    /**
     * 主接口
     */
    fun setPrimaryAtopUrl(url: Pair<String,String>)

    /**
     * 兜底接口
     */
    fun setFallbackAtopUrl(url: Pair<String,String>)

}
