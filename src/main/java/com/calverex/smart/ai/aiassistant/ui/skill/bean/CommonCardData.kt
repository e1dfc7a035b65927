/*
 * Style tag plus raw card JSON; "reference-1" makes cardData parse as HorizBean.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

class CommonCardData {
    var cardStyle: String = ""
    var cardData: com.alibaba.fastjson.JSONObject? = null
}
