/*
 * Groups integer id lists under string keys by root, aggregator and bridged-node role, and maps
 * string keys to endpoints.
 */
package com.calverex.sdk.matter.clusters

import androidx.annotation.Keep

@Keep
data class EndpointRelation(
    var root: Map<String, List<Int>> = mutableMapOf(),
    var aggregators: Map<String, List<Int>> = mutableMapOf(),
    var bridgedNodes: Map<String, List<Int>> = mutableMapOf(),
    var endpointMap: Map<String, Endpoint> = mutableMapOf()
)
