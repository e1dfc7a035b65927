/*
 * Watches the system audio device list and adjusts the running recording when Bluetooth earbuds
 * appear or disappear. Each add or remove batch becomes AudioDevice values. The shared
 * audioDeviceMap is keyed by product name: checkBudsOnline inserts names on add, and
 * handleBudsOffline removes them on remove. While the phone mic is the source, the tail executor
 * receives isBudsOnline and needTts extras. Losing buds during a Bluetooth recording on a
 * non-phone device instead forwards a start on the phone mic.
 */
package com.calverex.smart.earphone.enhance.observer

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.os.Build
import com.calverex.smart.ai.audio.manager.AudioSourceChangeObserver
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.bean.AudioSource
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.earphone.enhance.executor.RecordListenerKeeper

object AudioDeviceObserver {
    val TAG = "AudioDeviceObserver"
    /**
     * Keys are product names; a name's list is appended to only when it already holds an entry of
     * a different type.
     */
    private val audioDeviceMap: HashMap<String, MutableList<AudioDevice>> by lazy { hashMapOf() }

    private val bluetoothDeviceTypes = listOf(
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO
    )

    /**
     * Null below API 23, where AudioDeviceCallback does not exist, which makes registerCallback
     * and unregisterCallback no-ops.
     */
    private val audioDeviceChangedListener: AudioDeviceCallback? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            object : AudioDeviceCallback() {
                override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo?>?) {
                    addedDevices?.forEach {
                        L.i(TAG, "onAudioDevicesAdded name:${it?.productName} type:${it?.type}")
                    }
                    if (addedDevices.isNullOrEmpty()) return
                    val devices = mutableListOf<AudioDevice>().apply {
                        for (i in addedDevices.indices) {
                            // A null entry becomes the name "null" through Any?.toString() and
                            // gets type 18.
                            add(AudioDevice(name = addedDevices[i]?.productName.toString(), type = addedDevices[i]?.type ?: 18))
                        }
                    }
                    // Extras are sent only when the current recording uses the phone mic source;
                    // otherwise the online result is dropped.
                    checkBudsOnline(devices) { isBudsOnline ->
                        if (RecordExecutorManager.recordParams?.audioSource == AudioSource.SYSTEM_PHONE_MIC_16K_MONO.value) {
                            RecordExecutorManager.getTailExecutor()?.putExtraParams(
                                hashMapOf<Any, Any>("isBudsOnline" to isBudsOnline, "needTts" to (RecordExecutorManager.recordParams?.needTts == true))
                            )
                        }
                    }
                }

                override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo?>?) {
                    removedDevices?.forEach {
                        L.i(TAG, "onAudioDevicesRemoved name:${it?.productName} type:${it?.type}")
                    }

                    if (removedDevices.isNullOrEmpty()) return
                    val devices = mutableListOf<AudioDevice>().apply {
                        for (i in removedDevices.indices) {
                            add(AudioDevice(name = removedDevices[i]?.productName.toString(), type = removedDevices[i]?.type ?: 18))
                        }
                    }
                    handleBudsOffline(devices) {
                        // Example: a non-phone device is recording over SYSTEM_BLUETOOTH_16K_MONO
                        // and the buds are removed. The forwarding listener is told to start on
                        // "PHONE" with the same mode, or 0 if there is none, and the phone mic
                        // source, and no extras are sent.
                        if (RecordExecutorManager.currentDeviceId != "PHONE" &&
                            RecordExecutorManager.recordParams?.audioSource == AudioSource.SYSTEM_BLUETOOTH_16K_MONO.value) {
                            RecordListenerKeeper.forwardingListener?.onRecordStart(
                                "PHONE", RecordExecutorManager.recordParams?.recordMode ?: 0,
                                AudioSource.SYSTEM_PHONE_MIC_16K_MONO.value
                            )
                            return@handleBudsOffline
                        }
                        if (RecordExecutorManager.recordParams?.audioSource == AudioSource.SYSTEM_PHONE_MIC_16K_MONO.value) {
                            RecordExecutorManager.getTailExecutor()?.putExtraParams(
                                hashMapOf<Any, Any>("isBudsOnline" to false, "needTts" to (RecordExecutorManager.recordParams?.needTts == true))
                            )
                        }
                    }
                }
            }
        else null

    fun registerCallback() {
        audioDeviceChangedListener?.let { AudioSourceChangeObserver.registerCallback(it) }
    }

    fun checkBudsOnline(
        audioDevices: MutableList<AudioDevice>,
        budsOnlineBlock: ((Boolean) -> Unit)? = null,
    ) {
        audioDevices.forEach {
            // A name seen for the first time gets an empty list, which is enough for the
            // containsKey checks below.
            val devicesByName = audioDeviceMap.getOrPut(it.name) { arrayListOf() }
            if (devicesByName.any { data -> data.type != it.type }) {
                devicesByName.add(it)
            }
        }

        // Every name in the batch was just made a key, so this is true whenever the batch holds at
        // least one A2DP or SCO device.
        val isBudsOnline = audioDevices.filter { bluetoothDeviceTypes.contains(it.type) }
            .let { bluetoothDevices ->
                bluetoothDevices.isNotEmpty() && bluetoothDevices.any { audioDeviceMap.containsKey(it.name) }
            }
        budsOnlineBlock?.invoke(isBudsOnline)
    }

    fun handleBudsOffline(audioDevices: MutableList<AudioDevice>, budsOfflineBlock: () -> Unit) {
        val bluetoothDevices = audioDevices.filter { bluetoothDeviceTypes.contains(it.type) }

        bluetoothDevices
            .takeIf { it.isNotEmpty() }
            ?.forEach {
                // The key is removed after the block runs, so a batch with an A2DP and an SCO
                // entry of the same name runs the block once.
                if (audioDeviceMap.containsKey(it.name)) {
                    budsOfflineBlock.invoke()
                    audioDeviceMap.remove(it.name)
                }
            }
    }

    /**
     * Must receive the same callback instance that registerCallback added.
     */
    fun unregisterCallback() {
        audioDeviceChangedListener?.let { AudioSourceChangeObserver.unregisterCallback(it) }
    }


}
