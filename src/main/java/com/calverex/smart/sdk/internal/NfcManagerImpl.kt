package com.calverex.smart.sdk.internal

import android.content.Intent
import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.AppShowInfoBusiness
import com.calverex.sdk.device.INfcManager
import com.calverex.sdk.device.NdefDataGenerator
import com.calverex.sdk.device.NfcCardStore
import com.calverex.sdk.device.NfcIntentParser
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.enums.BeaconRemoteErrorCode
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.sdk.internal.bean.AppShowInfo
import com.calverex.smart.sdk.internal.exception.BlePublishTransDataException
import com.calverex.smart.sdk.internal.exception.NfcException
import com.calverex.smart.sdk.internal.exception.NfcLibException
import com.calverex.smart.sdk.nfclib_api.bean.CardActionData
import com.calverex.smart.sdk.nfclib_api.bean.CcData
import com.calverex.smart.sdk.nfclib_api.bean.DeviceKeys
import com.calverex.smart.sdk.nfclib_api.bean.NfcActionState
import com.calverex.smart.sdk.nfclib_api.bean.NfcCardAction
import com.calverex.smart.sdk.nfclib_api.bean.ParsedNfcData
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningInfo
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningState
import com.calverex.smart.sdk.nfclib_api.callback.Cancellable
import com.calverex.smart.sdk.nfclib_api.callback.StateCallback
import com.calverex.smart.sdk.nfclib_api.exception.NfcActionException
import com.calverex.smart.sdk.nfclib_api.exception.NfcParseException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Internal implementation of the INfcManager interface.
 *
 * This object orchestrates the entire NFC library workflow by coordinating
 * calls to other internal components like NdefDataGenerator, NfcIntentParser, and NfcCardStore.
 */
class NfcManagerImpl : INfcManager {

    private val cardInfoStore = NfcCardStore()

    // SupervisorJob ensures that a failure in one child coroutine does not
    // cancel other child coroutines. Work starts on the immediate main dispatcher.
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * A simple implementation of Cancellable is returned that cancels the underlying coroutine job.
     */
    private class JobCancellable(private val job: Job) : Cancellable {
        override fun cancel() {
            // Cancelling a job that has already completed would do nothing. The check just skips
            // the call when the action has already finished.
            if (job.isActive) {
                job.cancel()
            }
        }
    }

    override fun provisionDevice(
        provisioningInfo: ProvisioningInfo,
        callback: StateCallback<ProvisioningState>
    ): Cancellable {
        // Launch the flow in the manager's scope and get a Job handle
        val job = coroutineScope.launch {
            // Any exception thrown by the flow is handled in the catch block.
            provisionDeviceInternal(provisioningInfo)
                .catch { e ->
                    // This block is called when the flow completes with an exception.
                    L.e(LOG_TAG, "provisionDevice failed with exception", e)
                    // This only runs for exceptions that escape performCardActionInternal's own
                    // handling. Provisioning has no inner catch, so every failure ends up here.
                    callback.onStateChanged(
                        ProvisioningState.Failure(e.message ?: "Provisioning failed")
                    )
                }
                .collect { state ->
                    // The collect block handles successful emissions from the flow.
                    callback.onStateChanged(state)
                }
        }
        // Return a Cancellable that controls this specific launched job
        return ProvisionJobCancellable(job)
    }

    private fun provisionDeviceInternal(
        provisioningInfo: ProvisioningInfo
    ): Flow<ProvisioningState> = flow {
        // Emit state change to notify the UI that we have started preparing data.
        emit(ProvisioningState.GeneratingNdef)

        val finalNdefData = generateProvisioningData(provisioningInfo)

        // Emit state change before the long-running, suspending BLE operation begins.
        emit(ProvisioningState.WritingToDevice)

        // Suspend until the BLE write completes and fail the flow if it did not succeed.
        val writeResult = sendBleDataAndWait(provisioningInfo.deviceId, finalNdefData)
        // A failed write throws so the flow ends without emitting Completed. The upstream catch in
        // provisionDevice then turns it into a Failure state carrying the exception message.
        if (!writeResult.isSuccess) {
            throw writeResult.exceptionOrNull() ?: Exception("Unknown BLE write error")
        }

        // This line will only be reached if the BLE write succeeded.
        emit(ProvisioningState.Completed)
    }

    /**
     * Custom Cancellable implementation for the provisionDevice operation.
     * Cancels the underlying coroutine job.
     */
    private class ProvisionJobCancellable(private val job: Job) : Cancellable {
        override fun cancel() {
            job.cancel()
        }
    }

    /**
     * Builds the NDEF payload for provisioning. Missing package name or base URL
     * are fetched from the cloud.
     * @param provisioningInfo All necessary info for provisioning.
     * @return The generated NDEF data.
     */
    override suspend fun generateProvisioningData(provisioningInfo: ProvisioningInfo): ByteArray {
        var finalAppPackageName = provisioningInfo.appPackageName
        var finalBaseUrl = provisioningInfo.baseUrl

        // Fetch missing info from the cloud if needed.
        if (finalAppPackageName.isEmpty() || finalBaseUrl.isEmpty()) {
            try {
                // Fetch app show info on the IO dispatcher.
                val appShowInfo = withContext(Dispatchers.IO) { getAppShowInfoAsync() }
                L.i(LOG_TAG, "Successfully fetched app info from cloud: $appShowInfo")

                if (finalAppPackageName.isEmpty()) {
                    // A null package name from the cloud falls back to the host application's own
                    // package name.
                    finalAppPackageName = appShowInfo.packageNameAndroid
                        ?: FenriRaSdk.getApplication().packageName
                }

                if (finalBaseUrl.isEmpty()) {
                    val appIdCompress = appShowInfo.appIdCompress
                    // The base URL is built only when the cloud returns a non-empty appIdCompress.
                    // Otherwise it stays empty and the check further down throws 1002.
                    if (!appIdCompress.isNullOrEmpty()) {
                        finalBaseUrl = String.format(APP_LINK_URL_FORMAT, appIdCompress)
                        L.i(LOG_TAG, "Constructed baseUrl from appIdCompress: $finalBaseUrl")
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                L.e(
                    LOG_TAG,
                    "Failed to fetch app info from cloud. This will cause data generation to fail.",
                    e
                )
                throw NfcException(
                    1001,
                    "Failed to fetch required app info from cloud: ${e.message}"
                )
            }
        }

        // Final validation and fallback logic
        if (finalAppPackageName.isEmpty()) {
            finalAppPackageName = FenriRaSdk.getApplication().packageName
            L.w(LOG_TAG, "Package name is still empty, using application default: $finalAppPackageName")
        }

        if (finalBaseUrl.isEmpty()) {
            L.e(LOG_TAG, "Base URL is required but could not be obtained from local config or cloud.")
            throw NfcException(1002, "Base URL is required but could not be obtained.")
        }

        // Generate the final byte array
        L.i(LOG_TAG, "Generating NDEF data with final parameters: package='$finalAppPackageName', url='$finalBaseUrl'")
        val paramMap = NdefDataGenerator.buildNdefParams(
            finalAppPackageName,
            finalBaseUrl,
            provisioningInfo.deviceId,
            provisioningInfo.protocolVersion,
            provisioningInfo.actionType,
            provisioningInfo.subType
        )
        return NdefDataGenerator.generate(paramMap)
    }

    @Throws(NfcParseException::class)
    override fun parseNfcIntent(intent: Intent): ParsedNfcData {
        // The host application's package name is passed to NfcIntentParser.parse along with the
        // intent.
        return NfcIntentParser.parse(
            intent,
            FenriRaSdk.getApplication().packageName
        )
    }

    override fun performCardAction(
        cardData: CardActionData,
        callback: StateCallback<NfcActionState>
    ): Cancellable {
        val job = coroutineScope.launch {
            performCardActionInternal(cardData)
                .catch { e ->
                    L.e(LOG_TAG, "performCardAction failed with exception", e)
                    // The error code is kept only for NfcActionException. Any other error gets -1.
                    callback.onStateChanged(
                        NfcActionState.Failure(
                            e.message ?: "Action failed due to an exception",
                            (e as? NfcActionException)?.code ?: -1
                        )
                    )
                }
                .collect { state ->
                    callback.onStateChanged(state)
                }
        }
        return JobCancellable(job)
    }

    /**
     * Internal Flow that executes the entire card action logic.
     *
     * @param cardData The data from the scanned card.
     * @return A Flow<NfcActionState> representing the journey from start to finish.
     * Failures (e.g., no key found, beacon failed, timeout) are emitted as a Failure state.
     */
    private fun performCardActionInternal(cardData: CardActionData): Flow<NfcActionState> = flow {
        // --- STEP 1: Retrieve stored card credentials ---
        emit(NfcActionState.PreparingAction)

        val controlData = cardData.customData as? CcData.ControlActionData
            ?: throw NfcActionException("Invalid data for card action: CcData is not ControlActionData", 2006)

        val deviceId = controlData.deviceId
        val randomBytes = controlData.randomBytes

        // Both values are required: the deviceId is used for the stored-key lookup, and
        // randomBytes is the beacon challenge.
        if (deviceId.isNullOrEmpty() || randomBytes.isNullOrEmpty()) {
            throw NfcActionException("Invalid control data: deviceId or randomBytes is missing", 2006)
        }

        // The lookup is keyed by the card uid together with the device id, so the same card stored
        // for another device does not match here.
        val storedInfo = cardInfoStore.findCardAction(cardData.uid, controlData.deviceId!!)
            ?: throw NfcActionException("Card key not found for device ${controlData.deviceId}. Please add the card first.", 1003)

        L.i(LOG_TAG, "Found stored card info: $storedInfo")

        // Convert the final randomBytes hex string to a byte array for BLE transmission
        val randomBytesAsByteArray = try {
            HexUtil.hexStringToBytes(randomBytes)
        } catch (e: Exception) {
            // Handle cases where the randomBytes are not a valid hex string
            throw NfcActionException("Invalid randomBytes format: not a valid hex string.", 2006)
        }

        // An empty or null conversion is rejected here so no beacon request is sent with an empty
        // random payload.
        if (randomBytesAsByteArray == null || randomBytesAsByteArray.isEmpty()) {
            throw NfcActionException("Invalid randomBytes: resulted in empty payload.", 2006)
        }

        // --- STEP 2: Send Beacon and wait for the result ---
        emit(NfcActionState.AwaitingConfirmation)

        // getOrThrow rethrows the NfcActionException carried in the Result, so its code survives
        // into the Failure state emitted by the catch below.
        val elapsedTime = sendBeaconAndWait(
            controlData,
            storedInfo
        ).getOrThrow()
        L.i(LOG_TAG, "performCardAction completed successfully in $elapsedTime ms.")
        emit(NfcActionState.Success(elapsedTime))
    }.catch { e ->
        val errorCode = (e as? NfcActionException)?.code ?: -1
        emit(NfcActionState.Failure(e.message ?: "Action failed unexpectedly", errorCode))
    }

    /**
     * Safely retrieves the IThingBleManager from the PluginManager.
     * @return The IThingBleManager instance, or null if it is not found.
     */
    private fun getBleManager(): IThingBleManager? {
        val blePlugin = PluginManager.service(IThingBlePlugin::class.java)
        if (blePlugin == null) {
            L.e(LOG_TAG, "IThingBlePlugin is not available.")
        }
        return blePlugin?.thingBleManager
    }

    /**
     * A private helper that wraps the callback-based BLE operation into a
     * suspendable function.
     * It suspends until the operation completes and returns its outcome as a Result.
     */
    private suspend fun sendBleDataAndWait(deviceId: String, ndefData: ByteArray): Result<Unit> =
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            val bleManager = getBleManager()
            if (bleManager == null) {
                continuation.resume(
                    Result.failure(NfcLibException("IThingBleManager is not available."))
                )
                return@suspendCancellableCoroutine
            }

            // Header bytes (0x20, 0x02) prepended to the payload
            val spiHeader = byteArrayOf(0x20.toByte(), 0x02.toByte())
            val dataToSend = spiHeader + ndefData

            // This is registered before publishTransparentData, so a cancellation during the write
            // is logged. The isActive checks in the listener then drop the late result.
            continuation.invokeOnCancellation {
                // There is no API to cancel the BLE write, so the cancellation is only logged.
                L.e(LOG_TAG, "BLE operation was cancelled.")
            }

            L.i(LOG_TAG, "Sending data to device via BLE: ${HexUtil.bytesToHexString(dataToSend)}")

            bleManager.publishTransparentData(
                deviceId,
                dataToSend,
                true,
                object : OnBleSendChannelListener {
                    override fun onSuccess() {
                        L.i(LOG_TAG, "publishTransparentData succeeded.")
                        // The listener may fire after the coroutine was cancelled. Resuming a
                        // completed continuation throws, so the listener only resumes while it is
                        // still active.
                        if (continuation.isActive) {
                            continuation.resume(Result.success(Unit))
                        }
                    }

                    override fun onFailure(errorCode: Int, errorMessage: String?) {
                        L.e(LOG_TAG, "publishTransparentData failed, code: $errorCode, message: $errorMessage")
                        if (continuation.isActive) {
                            // Resume with a failure containing the error details.
                            continuation.resume(
                                Result.failure(
                                    BlePublishTransDataException(
                                        errorCode,
                                        "publishTransparentData failed, code: $errorCode, message: $errorMessage"
                                    )
                                )
                            )
                        }
                    }
                }
            )
        }

    /**
     * A private helper that wraps the beacon sending process into a
     * single suspendable function using `thingBeaconManager.sendRemoteActionBeaconRequest`.
     *
     * @param controlData The control data read from the NFC card.
     * @param storedInfo The stored card credentials.
     * @return The elapsed time in milliseconds, or a failure.
     */
    private suspend fun sendBeaconAndWait(
        controlData: CcData.ControlActionData,
        storedInfo: NfcCardAction
    ): Result<Long> =
        suspendCancellableCoroutine<Result<Long>> { continuation ->
            val blePlugin = PluginManager.service(IThingBlePlugin::class.java)
            if (blePlugin == null) {
                L.e(LOG_TAG, "sendBeaconAndWait failed: IThingBlePlugin service is not available.")
                continuation.resume(
                    Result.failure(NfcActionException("BLE service unavailable.", 2001))
                )
                return@suspendCancellableCoroutine
            }

            // Get the IThingBeaconManager from the plugin.
            val beaconManager = blePlugin.getThingBeaconManager()
            if (beaconManager == null) {
                L.e(LOG_TAG, "sendBeaconAndWait failed: IThingBeaconManager is not available.")
                continuation.resume(
                    Result.failure(NfcActionException("Beacon manager unavailable.", 2001))
                )
                return@suspendCancellableCoroutine
            }

            val beaconCallback = object : IThingResultCallback<Long> {
                override fun onSuccess(result: Long?) {
                    if (continuation.isActive) {
                        L.i(
                            LOG_TAG,
                            "sendRemoteActionBeaconRequest onSuccess for device: ${controlData.deviceId}"
                        )
                        // onSuccess provides the elapsed time directly. Resume with this value.
                        continuation.resume(Result.success(result ?: -1L))
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    if (continuation.isActive) {
                        L.e(
                            LOG_TAG,
                            "sendRemoteActionBeaconRequest onError for device: ${controlData.deviceId}. Code: $errorCode, Error: $errorMsg"
                        )
                        // Map beacon errors to specific lock error codes
                        val exception = when {
                            // The timeout case compares against the literal string "timeout". The
                            // other cases compare against BeaconRemoteErrorCode codes turned into
                            // strings, and an unknown code falls through to 2002.
                            errorCode == "timeout" -> NfcActionException("Beacon receive timed out", 2003)
                            TextUtils.equals(errorCode, BeaconRemoteErrorCode.ALREADY_OPEN.code.toString()) ->
                                NfcActionException(errorMsg ?: "Already Open", 2007)
                            TextUtils.equals(errorCode, BeaconRemoteErrorCode.ANTI_LOCK_REFUSAL.code.toString()) ->
                                NfcActionException(errorMsg ?: "Electronic anti-lock refusal to unlock", 2008)
                            TextUtils.equals(errorCode, BeaconRemoteErrorCode.FAILURE.code.toString()) ->
                                NfcActionException(errorMsg ?: "Failure", 2004)
                            TextUtils.equals(errorCode, BeaconRemoteErrorCode.TRIAL_ERROR_LOCK.code.toString()) ->
                                NfcActionException(errorMsg ?: "Trial error lock", 2009)
                            else ->
                                NfcActionException(errorMsg ?: "Beacon send failed", 2002)
                        }
                        continuation.resume(Result.failure(exception))
                    }
                }
            }

            // Cancellation only stops waiting. The beacon request itself is not withdrawn, and any
            // later callback is ignored by the isActive checks.
            continuation.invokeOnCancellation {
                L.w(LOG_TAG, "Coroutine for sendBeaconAndWait was cancelled for device: ${controlData.deviceId}")
            }

            // A synchronous throw from the beacon API is turned into a failed Result so the caller
            // is not left suspended forever.
            try {
                beaconManager.sendRemoteActionBeaconRequest(
                    storedInfo.uid,
                    controlData.deviceId,
                    controlData.randomBytes,
                    storedInfo.phoneKey,
                    storedInfo.isAdmin,
                    storedInfo.memberId,
                    beaconCallback
                )
            } catch (e: Exception) {
                // Catch unexpected exceptions from the API call itself
                if (continuation.isActive) {
                    L.e(LOG_TAG, "Exception while invoking sendRemoteActionBeaconRequest", e)
                    continuation.resume(
                        Result.failure(NfcActionException("Failed to initiate beacon request: ${e.message}", -1))
                    )
                }
            }
        }

    override fun storeNfcCardAction(info: NfcCardAction): Boolean {
        return try {
            // Exceptions from the store are logged and reported as false, so callers cannot tell a
            // storage error from a refused store.
            cardInfoStore.storeCardAction(info)
        } catch (e: Exception) {
            L.e(LOG_TAG, "storeNfcCardInfo failed with exception", e)
            false
        }
    }

    override fun findDeviceKeys(uid: String, devId: String): DeviceKeys? {
        return try {
            // On an exception this returns null, the same as when no keys are found.
            cardInfoStore.findDeviceKeys(uid, devId)
        } catch (e: Exception) {
            L.e(LOG_TAG, "findNfcCardAction failed with exception", e)
            null
        }
    }

    override fun findNfcCardAction(uid: String, devId: String): NfcCardAction? {
        return try {
            // On an exception this returns null, the same as when no stored action exists.
            cardInfoStore.findCardAction(uid, devId)
        } catch (e: Exception) {
            L.e(LOG_TAG, "findNfcCardAction failed with exception", e)
            null
        }
    }

    /**
     * A private helper that wraps the callback-based getAppShowInfo into a suspending function.
     * It throws a NfcException on failure.
     *
     * @return AppShowInfo containing the app's package name and app key for URL generation.
     */
    private suspend fun getAppShowInfoAsync(): AppShowInfo =
        suspendCancellableCoroutine { continuation ->
            val request = AppShowInfoBusiness()
            request.getAppShowInfo(object : Business.ResultListener<AppShowInfo> {
                override fun onFailure(bizResponse: BusinessResponse?, data: AppShowInfo?, apiName: String?) {
                    val errorMessage =
                        "getAppShowInfo failed: ${bizResponse?.errorMsg ?: "Unknown network error"}"
                    L.e(LOG_TAG, errorMessage)
                    if (continuation.isActive) {
                        continuation.resumeWithException(
                            NfcException(1001, errorMessage)
                        )
                    }
                }

                override fun onSuccess(bizResponse: BusinessResponse?, result: AppShowInfo?, apiName: String?) {
                    // A successful response with no body is treated as a failure, because the
                    // package name and appIdCompress are required from it.
                    if (result != null) {
                        if (continuation.isActive) {
                            continuation.resume(result)
                        }
                    } else {

                        // Explicitly handle the case where the operation succeeded but returned null.
                        L.e(LOG_TAG, "getAppShowInfo succeeded but returned null data.")
                        if (continuation.isActive) {
                            continuation.resumeWithException(
                                NfcException(
                                    1001,
                                    "getAppShowInfo succeeded but returned null data."
                                )
                            )
                        }
                    }
                }
            })
            // This is registered after the request has already started, so a cancellation before
            // this point is not logged. The callbacks still check isActive before resuming.
            continuation.invokeOnCancellation {
                L.w(LOG_TAG, "getAppShowInfoAsync coroutine was cancelled.")
            }
        }

    companion object {
        const val LOG_TAG = "thingNfc_NfcManagerImpl"
        const val APP_LINK_URL_FORMAT = "https://%s.c.app-link.example/c/l0"
    }
}
