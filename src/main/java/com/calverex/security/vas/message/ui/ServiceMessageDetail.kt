package com.calverex.security.vas.message.ui

/**
 * A security service message's detail as its screen shows it: what the detail view model takes
 * from the message (the place, the numbers called, who handled it, when and with what result).
 */
data class ServiceMessageDetail(
    val handle: String?,
    val homeName: String?,
    val industry: Int,
    val floor: Int,
    val area: Int,
    val address: String?,
    val calledTextList: MutableList<String>?,
    val processedBy: String?,
    val handleResult: String?,
    val processTime: Long,
    val handler: String?,
    val detailResult: String?,
    val detailImages: List<String>?,
    val completeTime: Long
)
