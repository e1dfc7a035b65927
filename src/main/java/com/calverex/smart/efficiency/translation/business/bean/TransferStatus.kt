/*
 * Data class linking a key to an integer status; getTransferStatus delivers lists of these.
 */
package com.calverex.smart.efficiency.translation.business.bean

data class TransferStatus(
    val key: String,
    val status: Int
) {
}
