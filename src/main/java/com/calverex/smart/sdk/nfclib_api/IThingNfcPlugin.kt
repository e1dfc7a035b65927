package com.calverex.smart.sdk.nfclib_api

import android.content.Intent
import com.calverex.smart.sdk.nfclib_api.bean.CardActionData
import com.calverex.smart.sdk.nfclib_api.bean.DeviceKeys
import com.calverex.smart.sdk.nfclib_api.bean.NfcActionState
import com.calverex.smart.sdk.nfclib_api.bean.NfcCardAction
import com.calverex.smart.sdk.nfclib_api.bean.ParsedNfcData
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningInfo
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningState
import com.calverex.smart.sdk.nfclib_api.callback.Cancellable
import com.calverex.smart.sdk.nfclib_api.callback.NfcDataCallback
import com.calverex.smart.sdk.nfclib_api.callback.StateCallback
import com.calverex.smart.sdk.nfclib_api.exception.NfcParseException

/**
 * Defines the public contract for interacting with the NFC library.
 *
 * This interface abstracts the library's functionalities for performing actions on NFC tags
 * and for provisioning devices via NFC.
 */
interface IThingNfcPlugin {

    /**
     * Parses the NFC tag data carried by an Intent.
     *
     * @param intent The Intent containing NFC Tag information.
     * @return [ParsedNfcData] containing the parsed data.
     * @throws NfcParseException if the intent is invalid or the parsing process fails.
     */
    @Throws(NfcParseException::class)
    fun parseNfcIntent(intent: Intent): ParsedNfcData

    /**
     * Generates provisioning data.
     *
     * @param provisioningInfo The business-level information for provisioning.
     * @param callback The callback to receive the result of the operation.
     * @return A [Cancellable] handle to cancel the task.
     */
    fun generateProvisioningData(
        provisioningInfo: ProvisioningInfo,
        callback: NfcDataCallback
    ): Cancellable

    /**
     * Runs the device provisioning.
     *
     * @param provisioningInfo The business-level information for provisioning.
     * @param callback A listener to receive progress updates and the final result.
     * @return A [Cancellable] handle to cancel the task.
     */
    fun provisionDevice(
        provisioningInfo: ProvisioningInfo,
        callback: StateCallback<ProvisioningState>
    ): Cancellable

    /**
     * Generates a specified number of cryptographically secure random bytes.
     *
     * @param length The desired number of random bytes.
     * @return A byte array of the specified length.
     */
    fun generateSecureRandomBytes(length: Int): ByteArray

    /**
     * Executes an action on a tag using the provided business-level parameters.
     *
     * @param cardData The business-level information for performing the action.
     * @param callback A listener to receive progress updates and the final result of the action.
     * @return A [Cancellable] handle that allows for cancelling the task.
     */
    fun performCardAction(
        cardData: CardActionData,
        callback: StateCallback<NfcActionState>
    ): Cancellable

    /**
     * Stores information associated with a specific NFC tag UID.
     *
     * @param info The [NfcCardAction] information to be persisted.
     * @return `true` if the information was successfully saved, `false` otherwise.
     */
    fun storeNfcCardAction(info: NfcCardAction): Boolean

    /**
     * Finds and retrieves information associated with a given NFC tag UID.
     *
     * @param uid The UID of the NFC tag to query.
     * @param devId The device ID.
     * @return A [NfcCardAction] object if a match is found, `null` otherwise.
     */
    fun findNfcCardAction(uid: String, devId: String): NfcCardAction?

    /**
     * Finds and retrieves device keys associated with an NFC tag UID.
     *
     * @param uid The UID of the NFC tag to query.
     * @param devId The device ID.
     * @return A [DeviceKeys] object if a match is found, `null` otherwise.
     */
    fun findDeviceKeys(uid: String, devId: String): DeviceKeys?
}
