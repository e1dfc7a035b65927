/*
 * Holds a mutable list of memo entries that starts out empty.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

class MemoCardData {
    var memoList: MutableList<MemoItem> = mutableListOf()
}
