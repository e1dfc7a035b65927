package com.calverex.smart.messagepush.utils

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv

/**
 * Moves the phone's audio to a headset (Bluetooth or wired), then runs onRouted off the main
 * thread; nothing is moved when no headset is connected.
 */
@RequiresApi(Build.VERSION_CODES.S)
fun Context.routeToHeadSet(onRouted: () -> Unit) {
    route(
        this,
        setOf(
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
            AudioDeviceInfo.TYPE_BLE_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_USB_HEADSET
        ),
        onRouted
    )
}

/** Moves the phone's audio to its built-in speaker, then runs onRouted off the main thread. */
@RequiresApi(Build.VERSION_CODES.S)
fun Context.routeToSpeaker(onRouted: () -> Unit) {
    route(this, setOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER), onRouted)
}

@RequiresApi(Build.VERSION_CODES.S)
private fun route(context: Context, types: Set<Int>, onRouted: () -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val device = audioManager.availableCommunicationDevices.firstOrNull { it.type in types }
    if (device == null) {
        L.w("MessagePush_TAG", "route: no device of types $types")
        return
    }
    if (audioManager.setCommunicationDevice(device)) {
        ThreadEnv.ioExecutor().execute { onRouted() }
    } else {
        L.w("MessagePush_TAG", "route: setCommunicationDevice refused type ${device.type}")
    }
}
