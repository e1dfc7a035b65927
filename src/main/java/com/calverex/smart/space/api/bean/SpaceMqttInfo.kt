/*
 * Pairs a required familyId with an optional spaceId, both Long.
 */
package com.calverex.smart.space.api.bean

data class SpaceMqttInfo(val familyId: Long,val spaceId: Long?)
