/*
 * Tag record whose numeric fields default to zero and text fields to empty.
 */
package com.calverex.sdk.matter.clusters

import androidx.annotation.Keep

@Keep
data class Tag(
    var mfgCode: Int = 0,
    var namespaceId: Int = 0,
    var tag: String = "",
    var label: String = ""
)
