/*
 * Link entry fields, filled by SourceFactory from a reference-1 card's cardData.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

class HorizBean {
    var linkType: Int = 0
    var title: String? = null
    var desc: String? = null
    var icon: String? = null
    var link: String? = null
    var homeId: Long = 0L
    var homeRelate: Boolean = false
}
