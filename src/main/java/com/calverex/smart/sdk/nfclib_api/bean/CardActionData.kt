package com.calverex.smart.sdk.nfclib_api.bean

/**
 * Represents the essential business-level parameters for performing an action on a tag.
 *
 * @param uid The unique identifier of the tag.
 * @param protocolVersion The protocol version string of the target device.
 * @param actionType The type of action to perform.
 * @param subType The sub-type to distinguish between different operations within the same actionType.
 * @param customData Additional custom data for the operation.
 */
data class CardActionData(
    val uid: String,
    val protocolVersion: String,
    val actionType: Int,
    val subType: Int,
    val customData: CcData? = null
)
