package com.zenlanex.smart.gzlminiapp.core.resource

import com.alibaba.fastjson.JSONObject

/**
 * I18n resource.
 */
class I18nResource(val data: JSONObject, val filePath: String, val deviceOrGroupId: String?)
