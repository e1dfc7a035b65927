/*
 * Target type when SourceFactory re-parses the custom JSON as a card.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

class CommonCardBean {
    var data: CommonCardData? = null
    var action: String = ""
}
