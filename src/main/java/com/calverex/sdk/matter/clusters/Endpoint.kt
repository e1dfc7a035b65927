/*
 * Mutable data holder describing one Matter endpoint; optional details stay null until set, and
 * the role flags default to false.
 */
package com.calverex.sdk.matter.clusters

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class Endpoint (
    var id: Long = 0L,
    var rootNode: Boolean = false,
    var bridgedNode: Boolean = false,
    var aggregator: Boolean = false,
    var basicInfo: BasicInfo? = null,
    var powerSource: Boolean = false,
    var partsList: List<Int>? = null,
    var deviceType: Int? = null,
    var deviceTypes: List<Int>? = null,
    var networkType: Int? = null,
    var actions: Actions? = null,
    var clusters: List<Cluster>? = null,
    var tagList: List<Tag>? = null,
)
