/*
 * A value type for one avatar entry: an image URL, which may be null, and a flag for the delete
 * style. Two beans are equal only when both fields match.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

/**
 * Avatar 数据模型
 */
class AviatorBean(
    val url: String?,
    val showDeleteStyle: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AviatorBean) return false

        if (url != other.url) return false
        if (showDeleteStyle != other.showDeleteStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        // Combines the hash of the URL (0 when it is null) with 1 or 0 for the flag, so beans that
        // are equal always have the same hash.
        result = 31 * result + if (showDeleteStyle) 1 else 0
        return result
    }

    override fun toString(): String {
        return "AviatorBean(url=$url, showDeleteStyle=$showDeleteStyle)"
    }
}
