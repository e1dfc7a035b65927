/*
 * Models one recommended action read by fastjson, each property bound to the JSON key of its own
 * name; every field defaults to null or an empty param list, so keys missing from the JSON leave
 * them unset.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

@Keep
data class RecommendAction(
    @JSONField(name = "actionId")
    var actionId: String? = null,
    @JSONField(name = "actionName")
    var actionName: String? = null,
    @JSONField(name = "actionCode")
    var actionCode: String? = null,
    @JSONField(name = "actionIcon")
    var actionIcon: String? = null,
    @JSONField(name = "greeting")
    var greeting: String? = null,
    @JSONField(name = "limitText")
    var limitText: Long? = null,
    @JSONField(name = "miniprogramId")
    var miniprogramId: String? = null,
    @JSONField(name = "recommendDesc")
    var recommendDesc: String? = null,
    @JSONField(name = "actionDesc")
    var actionDesc: String? = null,
    @JSONField(name = "param")
    var param: MutableList<ActionParam> = arrayListOf()
) : Serializable {

    /**
     * Wraps code, name and icon in parentheses with a fixed separator between them; a null field
     * is written as the text null.
     */
    fun getIdentityContent(): String {
        return "($actionCode-&#*&-$actionName-&#*&-$actionIcon)"
    }
}
