/*
 * One memo entry; strings default to empty, numbers to zero and headPic to an empty list.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

class MemoItem {
    var title: String = ""
    var content: String = ""
    var dateTime: Long = 0L
    var miniLink: String = ""
    var homeId: Long = 0L;
    var homeRelate: Boolean = false;
    var headPic: MutableList<String> = mutableListOf()
}
