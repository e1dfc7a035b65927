package com.calverex.smart.sdk.nfclib_api.bean

/**
 * A sealed class representing the different types of control action data.
 */
sealed class CcData {

    /**
     * Represents the data structure for a device control action.
     *
     * @param deviceId The device ID, or null.
     * @param pid The Product ID, or null.
     * @param uuid The UUID, or null.
     * @param randomBytes The random data, or null.
     * @param status The device control status.
     * @param version The device model version.
     */
    data class ControlActionData(
        val deviceId: String?,
        val pid: String?,
        val uuid: String?,
        val randomBytes: String?,
        val status: Int?,
        val version: Int?
    ) : CcData()

    /**
     * Represents a generic or unknown data structure.
     *
     * @param rawContent The raw data content.
     */
    data class Unknown(val rawContent: String) : CcData()
}
