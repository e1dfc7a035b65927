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
) {
    // the older detail page's names for the same values
    fun messageType() = handle
    fun title() = homeName
    fun tradeMode() = industry
    fun floor() = floor
    fun area() = area
    fun address() = address
    fun contacts() = calledTextList
    fun dispatcherName() = processedBy
    fun dispatchRemark() = handleResult
    fun dispatchTime() = processTime
    fun receiverName() = handler
    fun receiverRemark() = detailResult
    fun images() = detailImages
    fun completeTime() = completeTime
}
