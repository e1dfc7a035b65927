/*
 * Watches MediaRouter routes in the live-audio control category and copies the selected route onto
 * AudioManager routing. The constructor registers the router callback at once. Each route event is
 * converted into an AudioDevice snapshot. Selection and unselection notify the listener and switch
 * Bluetooth SCO and speakerphone. release removes the callback, restores normal routing and drops
 * the listener, so the owner must call it when done.
 */
package com.calverex.smart.ai.podcast.playback

import android.content.Context
import android.media.AudioManager
import androidx.annotation.Keep
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

class AudioOutputDeviceManager(private val context: Context) {

    /**
     * 音频输出设备回调接口
     * Callback interface for audio output device
     */
    interface OnOutputChangeListener {
        /**
         * 当音频输出设置发生变化时回调
         * Called when the audio output device is changed
         */
        fun onOutputChanged(device: AudioDevice)

        /**
         * 当音频输出设置被清空时回调
         * Called when the audio output device is cleared
         */
        fun onOutputCleared()
    }

    @Keep
    data class AudioDevice(
        val id: String, val name: String,
        val type: Int, val isConnected: Boolean = false
    )

    /**
     * Assigned in initializeMediaRouter from init, so it is set before any other member can run.
     */
    private lateinit var mediaRouter: MediaRouter
    /**
     * Kept so release can remove exactly the callback that was added.
     */
    private var routeCallback: MediaRouter.Callback? = null
    private val audioManager: AudioManager? =
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    /**
     * Last route reported as selected; handleRouteUnselected compares against it by equality.
     */
    private var selectedRoute: MediaRouter.RouteInfo? = null
    private var listener: OnOutputChangeListener? = null


    /**
     * Events can arrive before setListener is called. Until then, notifications are dropped, but
     * selection still changes audio routing.
     */
    init {
        initializeMediaRouter()
    }

    /**
     * 释放资源，请在 Activity/Fragment 销毁时调用
     * Releases resources, please call this when the Activity/Fragment is destroyed
     */
    fun release() {
        // Routing is reset only when a route is still selected, so releasing an idle manager
        // leaves AudioManager untouched.
        routeCallback?.let {
            mediaRouter.removeCallback(it)
        }
        if (selectedRoute != null) {
            selectedRoute = null
            resetAudioRouting()
        }
        listener = null
    }

    /**
     * 设置监听器
     * Sets the listener
     */
    fun setListener(listener: OnOutputChangeListener) {
        this.listener = listener
    }

    /**
     * isConnected is true only for CONNECTION_STATE_CONNECTED; connecting or disconnected routes
     * give false.
     */
    private fun createAudioDevice(route: MediaRouter.RouteInfo): AudioDevice {
        return AudioDevice(
            id = route.id,
            name = route.name,
            type = getConnectionType(route),
            isConnected = route.connectionState == MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED
        )
    }

    // 按路由的设备类型映射连接类型
    private fun getConnectionType(route: MediaRouter.RouteInfo): Int {
        // Example: deviceType 3 gives 16, 2 or 12 gives 2, and any other value gives 1.
        // updateAudioOutputDevice branches on the same raw groups, so change both together.
        return when (route.deviceType) {
            3 -> 16

            2 -> 2
            12 -> 2
            else -> 1
        }
    }

    private fun handleRouteAdded(route: MediaRouter.RouteInfo) {
        val device = createAudioDevice(route)
        onDeviceAdded(device)
    }

    private fun handleRouteChanged(route: MediaRouter.RouteInfo) {
        val device = createAudioDevice(route)
        onDeviceChanged(device)

    }

    private fun handleRouteRemoved(route: MediaRouter.RouteInfo) {
        val device = createAudioDevice(route)
        onDeviceRemoved(device)
    }

    /**
     * Order matters: the route is stored first so a following unselect can match it, then the
     * listener hears of it, and only then is routing applied.
     */
    private fun handleRouteSelected(route: MediaRouter.RouteInfo) {
        selectedRoute = route
        val device = createAudioDevice(route)
        listener?.onOutputChanged(device)
        updateAudioOutputDevice(route)
    }

    /**
     * The listener is cleared only for the stored route, but routing is reset on every unselect,
     * even for a different route.
     */
    private fun handleRouteUnselected(route: MediaRouter.RouteInfo) {
        if (selectedRoute == route) {
            selectedRoute = null
            listener?.onOutputCleared()
        }
        resetAudioRouting()
    }

    private fun initializeMediaRouter() {
        mediaRouter = MediaRouter.getInstance(context)
        // 设置媒体路由选择器
        val selector = MediaRouteSelector.Builder().addControlCategory(
           "android.media.intent.category.LIVE_AUDIO"
        ).build()
        routeCallback = object : MediaRouter.Callback() {

            override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
                handleRouteAdded(route)
            }

            override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {
                handleRouteRemoved(route)
            }

            override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
                handleRouteChanged(route)
            }

            override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo) {
                handleRouteSelected(route)
            }

            override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo) {
                handleRouteUnselected(route)
            }


        }
        // 注册回调
        mediaRouter.addCallback(
            selector, routeCallback!!,
            4
        )
    }


    private fun onDeviceAdded(device: AudioDevice) {
    }

    private fun onDeviceChanged(device: AudioDevice) {
    }

    private fun onDeviceRemoved(device: AudioDevice) {
    }

    /**
     * Returns to normal mode with SCO stopped and both SCO and speakerphone flags off.
     */
    private fun resetAudioRouting() {
        audioManager?.mode = AudioManager.MODE_NORMAL
        audioManager?.stopBluetoothSco()
        audioManager?.isBluetoothScoOn = false
        audioManager?.isSpeakerphoneOn = false
    }

    /**
     * Mode is always set to normal. deviceType 3 starts SCO with the speaker off. 2 or 12 stops
     * SCO and turns the speaker on. Any other value matches resetAudioRouting.
     */
    private fun updateAudioOutputDevice(route: MediaRouter.RouteInfo) {

        val type = route.deviceType
        when (type) {
            3 -> {
                audioManager?.mode = AudioManager.MODE_NORMAL
                audioManager?.startBluetoothSco()
                audioManager?.isBluetoothScoOn = true
                audioManager?.isSpeakerphoneOn = false
            }

            2,
            12 -> {
                audioManager?.mode = AudioManager.MODE_NORMAL
                audioManager?.stopBluetoothSco()
                audioManager?.isBluetoothScoOn = false
                audioManager?.isSpeakerphoneOn = true
            }

            else -> {
                audioManager?.mode = AudioManager.MODE_NORMAL
                audioManager?.stopBluetoothSco()
                audioManager?.isBluetoothScoOn = false
                audioManager?.isSpeakerphoneOn = false
            }
        }
    }


    companion object

}
