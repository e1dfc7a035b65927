/*
 * Carries the non-null event id for a scene log detail route.
 */
package com.calverex.smart.scene.list.plug.api.log.bean

data class LogDetailRouter(
    val eventId: String
)
