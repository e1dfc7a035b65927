/*
 * Holds the connect-cloud page's state as LiveData and drives each chosen device's Wi-Fi
 * activation through a multi-mode activator. connectWithWifi stores the network and devices and
 * flips the step flag; the page then calls startActivator, whose SDK callbacks are moved to the
 * main thread before they touch LiveData or a device's state. The page is expected to pair
 * register with unregister for the Bluetooth receiver, and may call stopActivator to end devices
 * still loading.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.tuya.smart.activator.activation.ui.data.bean.ActivatorBean
import com.tuya.smart.activator.activation.ui.data.bean.ActivatorStateEnum

/**
 * The connect-cloud page's state: the devices chosen on the list with the Wi-Fi entered for them
 * ([connectWithWifi], which switches the page to the activation step), and each device's Wi-Fi
 * activation through the pairing SDK's multi-mode activator ([startActivator]): a device that
 * joins turns COMPLETE and [getActivateResultData] gets null; one that fails turns FAIL and gets
 * the SDK's message; a wrong password (code 3) goes to [getPasswordErrorData]. Bluetooth turned
 * off while the page is shown goes to [getBleStateData].
 */
class ActivatorViewModel : ViewModel() {

    /**
     * True once connectWithWifi has run, telling the page to show the activation step.
     */
    private val activatorData = MutableLiveData<Boolean>()
    /**
     * The ssid, password and chosen devices, in that order.
     */
    private val activatorListData = MutableLiveData<Triple<String, String, List<ActivatorBean>>>()
    /**
     * Null after a success; after a failure, the message, or an empty string when none was given.
     */
    private val activateResultData = MutableLiveData<String?>()
    /**
     * Carries only the wrong-password code; that device's own state is left unchanged.
     */
    private val passwordErrorData = MutableLiveData<Int>()
    private val bleStateData = MutableLiveData<Boolean>()
    /**
     * SDK callbacks may arrive off the main thread, and LiveData.value may only be set on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val bleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent gives a null state, which counts as not off.
            val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            // Only STATE_OFF posts true; turning on or any transitional state posts false.
            bleStateData.value = state == BluetoothAdapter.STATE_OFF
        }
    }

    fun activatorLiveData(): LiveData<Boolean> = activatorData

    fun getActivatorListData(): LiveData<Triple<String, String, List<ActivatorBean>>> = activatorListData

    fun getActivateResultData(): LiveData<String?> = activateResultData

    fun getPasswordErrorData(): LiveData<Int> = passwordErrorData

    fun getBleStateData(): LiveData<Boolean> = bleStateData

    /**
     * Registered on the application context so the receiver does not hold the activity.
     */
    fun register(context: Context) {
        context.applicationContext.registerReceiver(bleReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    fun unregister(context: Context) {
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which is ignored so a repeated or unpaired call is harmless.
        try {
            context.applicationContext.unregisterReceiver(bleReceiver)
        } catch (e: IllegalArgumentException) {
            // not registered
        }
    }

    /** The chosen devices and the Wi-Fi for them: the page moves on to their activation. */
    fun connectWithWifi(ssid: String, password: String, beans: List<ActivatorBean>) {
        // Set before the flag so an observer of the step already finds the list.
        activatorListData.value = Triple(ssid, password, beans)
        activatorData.value = true
    }

    /**
     * A null online value counts as offline.
     */
    fun isOnline(deviceBean: DeviceBean): Boolean = deviceBean.isOnline == true

    fun startActivator(ssid: String, password: String, beans: List<ActivatorBean>) {
        // A fresh activator per call; null when the pairing SDK has no activator.
        val activator = ThingOSActivator.activator()?.newMultiModeActivator()
        for (bean in beans) {
            val devId = bean.deviceBean?.devId
            // With no activator or no device id there is nothing to start, so the device fails at
            // once and the loop moves on.
            if (activator == null || devId == null) {
                fail(bean, null)
                continue
            }
            val request = MultiModeActivatorBean().apply {
                this.devId = devId
                this.ssid = ssid
                this.pwd = password
                // 120 × 1000 ms, a two-minute limit per device.
                this.timeout = TIMEOUT
            }
            activator.startWifiEnable(request, object : IMultiModeActivatorListener {
                override fun onSuccess(deviceBean: DeviceBean?) {
                    mainHandler.post {
                        bean.activatorState = ActivatorStateEnum.COMPLETE
                        activateResultData.value = null
                    }
                }

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    mainHandler.post {
                        // Code 3 is reported as a password error instead of a failure.
                        if (code == PASSWORD_ERROR) {
                            passwordErrorData.value = code
                        } else {
                            fail(bean, msg)
                        }
                    }
                }
            })
        }
    }

    fun stopActivator(beans: List<ActivatorBean>) {
        val activator = ThingOSActivator.activator()?.newMultiModeActivator() ?: return
        // Only devices still LOADING are stopped; those without a device id are skipped.
        beans.filter { it.activatorState == ActivatorStateEnum.LOADING }
            .mapNotNull { it.deviceBean?.devId }
            .forEach { activator.stopActivator(it) }
    }

    private fun fail(bean: ActivatorBean, msg: String?) {
        // A device that already ended, say COMPLETE, keeps its state, though the failure is still
        // posted.
        if (bean.activatorState == ActivatorStateEnum.LOADING) {
            bean.activatorState = ActivatorStateEnum.FAIL
        }
        activateResultData.value = msg ?: ""
    }

    private companion object {
        const val TIMEOUT = 120L * 1000
        const val PASSWORD_ERROR = 3
    }
}
