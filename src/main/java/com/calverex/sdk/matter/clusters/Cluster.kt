/*
 * Mutable record of one cluster's id, feature map, attribute values, and its command, event and
 * attribute id lists.
 */
package com.calverex.sdk.matter.clusters

import androidx.annotation.Keep

/**
 * id defaults to -1 while featureMap defaults to 0. The map and lists default to empty and are
 * non-null types.
 */
@Keep
data class Cluster(
    var id: Long = -1,
    var featureMap: Long = 0,
    var attributeValueMap: Map<String, Any> = mapOf(),

    var acceptedCommandList: List<Int> = listOf(),
    var eventList: List<Int> = listOf(),

    var attributeList: List<Long> = listOf()
)
