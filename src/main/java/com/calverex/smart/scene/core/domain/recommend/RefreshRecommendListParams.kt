package com.calverex.smart.scene.core.domain.recommend

/**
 * A refresh of the home's unified recommendations for one place of the app (the scene tab sends
 * "TAB"): the home as gid, the place as genre.
 */
data class RefreshRecommendListParams(
    val executorGid: Long,
    val source: String,
    val quantity: Int = DEFAULT_QUANTITY,
    val forceRefresh: Boolean = true,
    val cursor: String? = null
) {
    val gid: Long
        get() = executorGid

    val genre: String
        get() = source

    companion object {
        const val DEFAULT_QUANTITY = 20
    }
}
