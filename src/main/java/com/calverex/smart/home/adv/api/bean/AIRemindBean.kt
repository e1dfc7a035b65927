/*
 * Holds a reminder's id, title, status and link. hashCode uses the same four properties as the
 * generated equals, so equal instances hash equally.
 */
package com.calverex.smart.home.adv.api.bean

data class AIRemindBean(
    val todoId: String?,
    val title: String?,
    val taskStatus: Int?,
    val miniLinkUrl: String?,
) {

    // Hash starts from taskStatus, unlike the declaration order
    override fun hashCode(): Int {
        var result = taskStatus ?: 0
        result = result * 31 + (todoId?.hashCode() ?: 0)
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (miniLinkUrl?.hashCode() ?: 0)
        return result
    }
}
