/*
 * Holds a code plus custom and general JSON objects, all shown by toString.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

import com.alibaba.fastjson.JSONObject

class DataBean {
    var code: String? = null
    var custom: JSONObject? = null
    var general: JSONObject? = null
    override fun toString(): String {
        return "DataBean(code=$code, custom=$custom, general=$general)"
    }
}
