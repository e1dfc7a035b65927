/*
 * Holds one highway request: url and version fixed, method and parameter maps optional.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * highway 请求参数：接口名、版本、方法与参数
 */
class HighwayApiParams(val url: String, val version: String) {

    var httpMethod: String? = null

    var businessParams: Map<String, Any>? = null

    var commonParams: Map<String, String>? = null
}
