/*
 * Exposes NFC operations as a component service by passing each call to one NfcManager, which is
 * created on first use. Parsing, key lookup and card-action storage return the manager's result
 * directly. Provisioning data is generated in a coroutine on the plugin's own scope and reported
 * through a callback. Card actions and device provisioning hand the caller's callback straight to
 * the manager, which returns its own Cancellable. Random bytes come from SecureRandomUtil and do
 * not touch the manager.
 */
package com.calverex.smart.sdk

import android.app.Application
import android.content.Intent
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.sdk.device.NfcManager
import com.calverex.sdk.device.SecureRandomUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.components.annotation.ThingComponentsService
import com.calverex.smart.sdk.internal.NfcManagerImpl
import com.calverex.smart.sdk.internal.exception.NfcException
import com.calverex.smart.sdk.nfclib_api.IThingNfcPlugin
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@ThingComponentsService
class ThingNfcPlugin : AbstractComponentService(), IThingNfcPlugin {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or other launches.
     * Main.immediate runs callbacks on the main thread, and it starts work at once when the caller
     * is already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * The manager is built on the first call that needs it, not when the service is constructed.
     */
    private val nfcManager: NfcManager by lazy { NfcManagerImpl() }

    /**
     * Does no setup here, because the manager is created on first use instead.
     */
    override fun init(application: Application?) {
    }

    override fun dependencies() {
    }

    @Throws(NfcParseException::class)
    override fun parseNfcIntent(intent: Intent): ParsedNfcData {
        return getManagerOrThrow().parseNfcIntent(intent)
    }

    override fun findDeviceKeys(uid: String, devId: String): DeviceKeys? {
        return getManagerOrThrow().findDeviceKeys(uid, devId)
    }

    override fun generateProvisioningData(
        provisioningInfo: ProvisioningInfo,
        callback: NfcDataCallback
    ): Cancellable {
        // Both onSuccess and onFailure are called from this coroutine on the main dispatcher.
        val job = scope.launch {
            try {
                val result = getManagerOrThrow().generateProvisioningData(provisioningInfo)
                callback.onSuccess(result)
            } catch (e: Exception) {
                L.e(TAG, "generateProvisioningData failed", e)
                // An NfcException reports its own code, and any other exception reports 1003.
                val code = (e as? NfcException)?.code ?: 1003
                callback.onFailure(code, e.message)
            }
        }
        // Cancelling the returned handle cancels this launched job.
        return JobCancellable(job)
    }

    override fun generateSecureRandomBytes(length: Int): ByteArray {
        return SecureRandomUtil.generateBytes(length)
    }

    override fun storeNfcCardAction(info: NfcCardAction): Boolean {
        return getManagerOrThrow().storeNfcCardAction(info)
    }

    override fun findNfcCardAction(uid: String, devId: String): NfcCardAction? {
        return getManagerOrThrow().findNfcCardAction(uid, devId)
    }

    override fun performCardAction(
        cardData: CardActionData,
        callback: StateCallback<NfcActionState>
    ): Cancellable {
        // The manager creates and owns the Cancellable that is returned here.
        return getManagerOrThrow().performCardAction(cardData, callback)
    }

    override fun provisionDevice(
        provisioningInfo: ProvisioningInfo,
        callback: StateCallback<ProvisioningState>
    ): Cancellable {
        return getManagerOrThrow().provisionDevice(provisioningInfo, callback)
    }

    /**
     * Returns the lazily built manager, and every manager-backed method in this class reaches it
     * only through here.
     */
    private fun getManagerOrThrow(): NfcManager {
        return nfcManager
    }

    companion object {
        private const val TAG = "thingNfc_ThingNfcPlugin"
    }
}
