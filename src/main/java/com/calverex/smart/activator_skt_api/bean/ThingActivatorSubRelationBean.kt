package com.calverex.smart.activator_skt_api.bean

/**
 * Immutable value of an id and a name, compared by both fields.
 */
data class ThingActivatorSubRelationBean(val id: Long, val name: String)
