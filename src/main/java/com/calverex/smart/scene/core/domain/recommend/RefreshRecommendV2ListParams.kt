package com.calverex.smart.scene.core.domain.recommend

import androidx.annotation.Keep

/**
 * Kept so its field names survive shrinking; the nullable fields default to null when a caller
 * leaves them out.
 */
@Keep
data class RefreshRecommendV2ListParams(
    val gid: Long,
    val ruleGenre: Int? = null,
    val quantity: Int? = null
) {
    /** The discover list's form: the home and the rule genre; the create mode asks nothing more of the cloud. */
    constructor(homeId: Long, type: Int, createMode: Int) : this(homeId, type)
}
