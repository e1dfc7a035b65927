/*
 * Reads config values by business area and key; each getter takes a caller-supplied default.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 *
 * 读取配置
 *
 */
interface IConfigCenterAdapter {

    fun getConfigString(biz:String, key: String, defaultsValue:String): String

    fun getConfigBoolean(biz:String, key: String, defaultsValue: Boolean): Boolean
}
