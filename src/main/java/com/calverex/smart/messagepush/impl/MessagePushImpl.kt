/*
 * Bridges phone-side events and connected wearable devices over BLE in both directions. Call, MMS,
 * app notification, music and volume events reach onNotificationReceived through the
 * ResultListener interface; they are deduplicated per app package, encoded by FormatUtils and
 * published to each registered device that is online. In the other direction, bytes a device sends
 * over the transfer channel are matched against BlePushPackage commands to reject a call or
 * control audio playback. Devices enter the devices map through the update listener that
 * registerBlueListener subscribes, and only for the listed categories. The first online report
 * from any registered device starts the phone, MMS, notify and time-change services, once per
 * instance.
 */
package com.calverex.smart.messagepush.impl

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.IGetCustomLocationWeather
import com.tuya.smart.android.ble.api.OnBleDataTransferListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.bluet.api.BlueCommonService
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.messagepush.IMessagePushManager
import com.calverex.smart.messagepush.api.SportManagerService
import com.calverex.smart.messagepush.controller.AudioController
import com.calverex.smart.messagepush.listener.ResultListener
import com.calverex.smart.messagepush.notification.HealthNotifyController
import com.calverex.smart.messagepush.notification.WatchHealthConnectController
import com.calverex.smart.messagepush.phonelib.PhoneHelper
import com.calverex.smart.messagepush.service.IService
import com.calverex.smart.messagepush.service.TimeChangeService
import com.calverex.smart.messagepush.service.mms.MmsService
import com.calverex.smart.messagepush.service.notify.NotifyService
import com.calverex.smart.messagepush.service.phone.PhoneService
import com.calverex.smart.messagepush.sport.SportDpsParse
import com.calverex.smart.messagepush.utils.FormatUtils
import com.calverex.smart.messagepush.utils.MusicUtils
import com.calverex.smart.messagepush.utils.SportUtils
import com.calverex.smart.messagepush.utils.UnicodeUtils
import com.calverex.smart.messagepush.utils.WeatherUtils
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class MessagePushImpl : ResultListener, IMessagePushManager {
    /**
     * Created only in registerBlueListener, so until that runs startTimeChangeService has nothing
     * to start or listen to.
     */
    private var timeChangeService: TimeChangeService? = null
    /**
     * Set before the services start and never reset, so startServices does its work at most once
     * per instance.
     */
    private var started = false
    /**
     * Registered devices keyed by devId; filled only by registerDeviceIfSupported and emptied by
     * removeDeviceEntries. It is a concurrent map because group updates register devices on a
     * background thread while pushes iterate it.
     */
    private val devices = ConcurrentHashMap<String, IThingDevice>()
    /**
     * Last volume pushed per device, seeded with -1 at registration so the first volume event
     * pushes unless the reported volume is -1.
     */
    private val deviceVolumes = ConcurrentHashMap<String, Int>()
    /**
     * Last content accepted per app package name; used together with lastPushTime for duplicate
     * suppression.
     */
    private val lastContents = ConcurrentHashMap<String, String>()
    /**
     * A single timestamp of the last accepted push for any app, compared against in the dedup
     * window rather than a per-app time.
     */
    private var lastPushTime = 0L
    private var blueService: BlueCommonService? = null
    private val weatherUtils: WeatherUtils = WeatherUtils()

    /**
     * True while a delayed music check from MUSIC_PLAY is pending, so a burst of MUSIC_PLAY
     * commands schedules only one check.
     */
    private val musicPlayScheduled = AtomicBoolean(false)

    /**
     * Subscribed to BlueCommonService in registerBlueListener; it keeps the devices map in step
     * with device additions and removals.
     */
    private val deviceUpdateListener: ThingCombineDeviceUpdateListener =
        object : ThingCombineDeviceUpdateListener {
            override fun onDeviceUpdated(devBean: DeviceBean?) {
                registerDeviceIfSupported(devBean)
            }

            override fun onGroupDevicesUpdated(homeId: Long, devRespBeans: MutableList<DeviceBean>?) {
                // A group update can carry many beans, so registration runs on the background
                // scheduler instead of the caller's thread.
                val scheduler = ThreadEnv.background()
                scheduler.execute {
                    devRespBeans?.forEach { deviceBean ->
                        registerDeviceIfSupported(deviceBean)
                    }
                }
            }

            override fun onDeviceRemoved(devId: String?) {
                removeDeviceEntries(devId)
            }
        }

    /**
     * Attached to every registered device; it handles dp reports and online or offline
     * transitions.
     */
    private val devListener: IDevListener = object : IDevListener {
        override fun onDpUpdate(devId: String?, dpStr: String?) {
            if (devId != null && !TextUtils.isEmpty(dpStr)) {
                val dps = JSON.parseObject(dpStr)
                // Reported keys are dp ids; they are rewritten to schema codes through
                // SportUtils.getSchemaCode so the parsers below see codes, e.g. a report {"1":
                // true} becomes a map keyed by whatever code getSchemaCode returns for dp 1.
                val stringObjectMap = HashMap<String, Any?>()
                for (entry in dps!!.entries) {
                    stringObjectMap[SportUtils.getSchemaCode(devId, entry.key)] = entry.value
                }
                SportDpsParse.parseDps(devId, stringObjectMap)
                HealthNotifyController.handleDpReport(devId, stringObjectMap)
                val bean = ThingOSDevice.getDeviceBean(devId)
                // Only devices of category "sb" also feed WatchHealthConnectController; the sport
                // and health parsers get every report.
                if (bean != null && bean.deviceCategory.equals("sb")) {
                    WatchHealthConnectController.resolve(devId, stringObjectMap)
                }
            }
        }

        override fun onRemoved(devId: String) {
        }

        override fun onStatusChanged(devId: String, online: Boolean) {
            L.i("MessagePush_TAG", "devId: $devId, online: $online");
            // Going online starts the services (a no-op after the first time), attaches the BLE
            // transfer listener for this device and schedules a music info push 2 s later.
            if (online) {
                startServices()
                val manager = bleManager
                if (manager != null) {
                    manager.registerTransferListener(devId, transferListener)
                }
                scheduleMusicInfoPush()
            } else {
                // Going offline detaches the same listener instance and tells the sport service,
                // if one was found, that the device left.
                val manager2 = bleManager
                if (manager2 != null) {
                    manager2.unregisterTransferListener(devId, transferListener)
                }
                val sportManagerService = sportManagerService
                if (sportManagerService != null) {
                    sportManagerService.onDeviceOffline(devId)
                }
            }
        }

        override fun onNetworkStatusChanged(devId: String, status: Boolean) {
        }

        override fun onDevInfoUpdate(devId: String) {
        }
    }

    /**
     * Maps one payload received from a device to a phone action. Each branch re-runs
     * BlePushPackage.findByData and the first match wins; a payload matching none of the commands
     * is only logged.
     */
    private fun handleBlePushCommand(bytes: ByteArray) {
        L.i("MessagePush_TAG", FormatUtils.formatBytes(bytes, ":"));

        if (BlePushPackage.PHONE == BlePushPackage.findByData(bytes)) {
            bytes.apply{
                PhoneHelper.getInstance().rejectCall(MicroContext.getApplication())
            }
        } else if (BlePushPackage.MUSIC_PREVIOUS == BlePushPackage.findByData(bytes)) {
            bytes.apply{
                AudioController.getInstance().previous()
            }
        } else if (BlePushPackage.MUSIC_PLAY_PAUSE == BlePushPackage.findByData(bytes)) {
            bytes.apply{
                AudioController.getInstance().playPause()
            }
        } else if (BlePushPackage.MUSIC_NEXT == BlePushPackage.findByData(bytes)) {
            bytes.apply{
                AudioController.getInstance().next()
            }
        } else if (BlePushPackage.MUSIC_STOP == BlePushPackage.findByData(bytes)) {
            // After pausing, the current music info is sent back so the device receives the
            // playing state as it stands after the pause.
            bytes.apply{
                AudioController.getInstance().pause()
                val musicInfo = MusicUtils.getMusicInfo()
                L.i("MessagePush_TAG", "stop musicInfo:$musicInfo");
                onNotificationReceived(musicInfo, AppPackage.Music, "")
            }
        } else if (BlePushPackage.MUSIC_PLAY == BlePushPackage.findByData(bytes)) {
            bytes.apply{
                AudioController.getInstance().play()
                // 300ms 内只安排一次播放状态检查
                if (musicPlayScheduled.get()) {
                    return
                }
                // The flag is cleared at the start of the delayed task so a later MUSIC_PLAY can
                // schedule again; the return above leaves handleBlePushCommand entirely because
                // apply is inline.
                musicPlayScheduled.set(true)
                // 延后读取音乐信息，为空时推送空内容
                ThreadEnv.background().a({
                    musicPlayScheduled.set(false)
                    val musicInfo = MusicUtils.getMusicInfo()
                    L.i("MessagePush_TAG", "play musicInfo:$musicInfo");
                    // Only an empty result is pushed from this branch; non-empty music info is not
                    // sent here.
                    if (musicInfo.isEmpty()) {
                        onNotificationReceived("", AppPackage.Music, "")
                    }
                },300)
            }
        } else if (BlePushPackage.VOLUME_UP == BlePushPackage.findByData(bytes)) {
            bytes.apply{
                AudioController.getInstance().volumeUp()
            }
        } else if (BlePushPackage.VOLUME_DOWN == BlePushPackage.findByData(bytes)) {
            bytes.apply{
                AudioController.getInstance().volumeDown()
            }
        } else if (BlePushPackage.MUSIC_PLAY_FOR_PHONE_SPEAKER == BlePushPackage.findByData(bytes)) {
            bytes.apply{
                AudioController.getInstance().changeToSpeaker()
            }
        } else if (BlePushPackage.MUSIC_PLAY_FOR_BT == BlePushPackage.findByData(bytes)) {
            bytes.apply{
                AudioController.getInstance().changeToHeadSet()
            }
        }
    }

    /**
     * Sends only when the home data manager reports the device online; an offline or unknown
     * device gets a warning, and errors from the BLE manager are only logged, never retried.
     */
    private fun publishTransferData(devId: String, byteArray: ByteArray) {
        L.i("MessagePush_TAG", "publishTransferData=" + FormatUtils.formatBytes(byteArray, ":"))

        if (homeDataManager?.getDeviceBean(devId)?.isOnline == true) {
            bleManager?.publishTransferData(devId, byteArray, object : IResultCallback {
                override fun onSuccess() {
                    L.i("MessagePush_TAG", "publishTransferData success")
                }

                override fun onError(code: String?, error: String?) {
                    L.e("MessagePush_TAG", "publishTransferData error code=$code error=$error")
                }
            })
        } else {
            L.w("MessagePush_TAG", "publishTransferData device is offline devId:$devId")
        }
    }

    private fun scheduleMusicInfoPush() {
        // The 2000 ms delay runs on the background scheduler and pushes whatever music info is
        // current at that moment.
        ThreadEnv.background().a({
            onNotificationReceived(
                MusicUtils.getMusicInfo(),
                AppPackage.Music,
                ""
            )
        }, 2000)
    }

    /**
     * One shared instance, so unregisterTransferListener removes exactly the listener that
     * registerTransferListener added.
     */
    private val transferListener =
        OnBleDataTransferListener {
            handleBlePushCommand(it)
        }

    /**
     * Builds the content as "1" or "0" for music activity followed by at most 100 characters of
     * info. Example: active playback with "Song - Band" gives "1Song - Band"; a 150-character info
     * is cut to its first 100, making content 101 characters.
     */
    private fun pushMusicData(musicInfo: String, b: DeviceBean) {
        val isMusicActive =
            if (AudioController.getInstance().isMusicActive()) 1 else 0
        L.i("MessagePush_TAG", "pushMusicData isMusicActive: $isMusicActive")
        val maxMusicInfoLength = 100
        var info = musicInfo
        if (info.length > maxMusicInfoLength) {
            info = info.substring(0, maxMusicInfoLength)
        }
        val content = isMusicActive.toString() + info

        L.i("MessagePush_TAG", "dps device=" + b.name + " devId=" + b.devId)
        try {
            val notice: ByteArray =
                FormatUtils.parseNotice(content, AppPackage.Music, "")
            publishTransferData(b.devId, notice)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Splits the info on " - ": "Title - Artist - Live" gives title "Title" and artist "Artist"
     * and drops the rest, while text without the separator becomes the title with an empty artist.
     * Only the title is capped at 100 characters.
     */
    private fun pushMusicTitleAndArtist(musicInfo: String, b: DeviceBean) {
        val isMusicActive =
            if (AudioController.getInstance().isMusicActive()) 1 else 0
        L.i(
            "MessagePush_TAG",
            "pushMusicDataNew content:$musicInfo, isMusicActive: $isMusicActive, dps device=${b.name}, devId=${b.devId}"
        )

        var title = ""
        var artist = ""
        val list: List<String> = musicInfo.split(" - ")
        if (list.size >= 2) {
            title = list[0].trim();
            artist = list[1].trim();
        } else if (list.size == 1) {
            title = list[0].trim();
            artist = "";
        }

        val maxMusicTitleLength = 100
        if (title.length > maxMusicTitleLength) {
            title = title.substring(0, maxMusicTitleLength)
        }
        try {
            val notice: ByteArray = FormatUtils.parseMusic(isMusicActive, title, artist)
            publishTransferData(b.devId, notice)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pushes to one device only through dps whose schema code is "notification_push", whose
     * current value is a String and which FormatUtils.matchesAppPackage accepts for this app; one
     * notice is sent per matching dp.
     */
    private fun pushNotification(b: DeviceBean, content: String, appPackage: AppPackage, phone: String) {
        if (TextUtils.isEmpty(content)) {
            L.e("MessagePush_TAG", "pushNotifyData " + appPackage.packageName + " : content is null");
            return
        }

        var schemaMap: MutableMap<String, SchemaBean>? = null
        // Any exception while reading the product schema is swallowed and leaves schemaMap null,
        // which skips this device.
        try {
            val productBean = b.getProductBean()
            if (productBean != null) {
                schemaMap = productBean.schemaInfo?.schemaMap
            }
        } catch (ex: java.lang.Exception) {
        }

        if (schemaMap == null) {
            return
        }

        val dps = b.dps ?: return

        for (entry in dps.entries) {
            if (!schemaMap.containsKey(entry.key)) {
                continue
            }

            val code = schemaMap.get(entry.key)
            if (code == null || !TextUtils.equals(code.code, "notification_push")) {
                continue
            }

            val details = entry.value as? String ?: continue

            L.i("MessagePush_TAG", "dps  value= $details  device=" + b.name + " devId=" + b.devId);
            if (FormatUtils.matchesAppPackage(appPackage, details)) {
                val notice: ByteArray = FormatUtils.parseNotice(content, appPackage, phone)
                publishTransferData(b.devId, notice)
            }
        }
    }

    /**
     * Pushes "current:max", e.g. "7:15", only when the current volume differs from the value
     * stored for this device, then stores it.
     */
    private fun pushVolumeIfChanged(b: DeviceBean) {
        val previousVolume = deviceVolumes[b.devId]

        val currentVolume = AudioController.getInstance().getVolume()

        if (previousVolume == null || previousVolume != currentVolume) {
            deviceVolumes[b.devId] = AudioController.getInstance().getVolume()
            val volumeContent = AudioController.getInstance().getVolume().toString() + ":" +
                    AudioController.getInstance().getMaxVolume()

            L.i("MessagePush_TAG", "dps  device=" + b.name + " devId=" + b.devId);
            try {
                val notice: ByteArray = FormatUtils.parseNotice(volumeContent, AppPackage.Volume, "")
                publishTransferData(b.devId, notice)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Entry point for all outgoing pushes, called by the phone, MMS and notify services and by the
     * music paths above. AppPackage.NONE is ignored, and an Order event with empty content is
     * dropped before deduplication.
     */
    override fun onNotificationReceived(content: String, appPackage: AppPackage, phone: String
    ) {
        val text = appPackage.name + " : " + UnicodeUtils.escapeUnicode(content) + " : " + phone;

        if (appPackage !== AppPackage.NONE &&
            AppPackage.Volume != appPackage) {
            L.i("MessagePush_TAG", text);
        }

        if (appPackage != AppPackage.NONE) {
            if (appPackage === AppPackage.Order && TextUtils.isEmpty(content)) {
                return
            }

            // Dedup window in ms: 10000 for MMS, 1000 for other apps, and 0 for Music and Volume,
            // so those two are suppressed only if the clock reads earlier than the last push.
            val timeIntervals = if (appPackage === AppPackage.MMS) 10000
                                    else if ((appPackage === AppPackage.Music || appPackage === AppPackage.Volume)
                                    ) 0
                                    else 1000

            // 同一应用的相同内容在间隔时间内不重复推送
            if ((lastContents.containsKey(appPackage.packageName) &&
                            lastContents[appPackage.packageName].equals(content)) &&
                                (System.currentTimeMillis() - lastPushTime < timeIntervals &&
                                        lastPushTime > 0)) {
                L.e("MessagePush_TAG", "pushNotifyData return")
                return
            }

            // Time and content are recorded before the device loop, so they update even when no
            // device is registered.
            lastPushTime = System.currentTimeMillis()
            lastContents[appPackage.packageName] = content
            for (entry in devices.entries) {
                val b = homeDataManager?.getDeviceBean(entry.key)
                if (b == null) {
                    L.e("MessagePush_TAG", "deviceBean is null")
                    // A registered device with no bean in the home data manager is skipped, and the
                    // push continues with the remaining devices in the iteration.
                    continue
                }

                // Music pushes run 1 s later on the background scheduler for each device, sending
                // the title and artist message first and then the combined message.
                if (appPackage === AppPackage.Music) {
                    ThreadEnv.background().a({
                        pushMusicTitleAndArtist(content, b)
                        pushMusicData(content, b)
                    }, 1000)
                }
                else if (appPackage === AppPackage.Volume) {
                    pushVolumeIfChanged(b)
                }
                else {
                    pushNotification(b, content, appPackage, phone)
                }
            }
        }
    }

    /**
     * Starts the time-change service and, on each time change, asks the BLE manager to publish the
     * system time to every registered device. Both steps are skipped when registerBlueListener has
     * not created the service.
     */
    private fun startTimeChangeService() {
        val timeChangeService : TimeChangeService? = timeChangeService
        if (timeChangeService != null) {
            timeChangeService.start()
        }
        timeChangeService?.setTimeChangeListener {
            for (entry in devices.entries) {
                val manager: IThingBleManager? = bleManager
                if (manager != null) {
                    manager.publishSystemTimeWithDeviceId(entry.key)
                }
            }
        }
    }

    /**
     * The weather provider is registered only if location permission is held at this moment; since
     * startServices runs once, permission granted later does not register it.
     */
    private fun registerLocationWeatherAbility() {
        if (weatherUtils.checkLocationPermission()) {
            val manager: IThingBleManager? = bleManager
            manager?.setLocationWeatherAbility(IGetCustomLocationWeather { devId, options, callback ->
                L.i("MessagePush_TAG", "getCurrentLocationWeather")
                weatherUtils.getCurrentLocationWeather(devId, options, callback)
            })
        }
    }

    /**
     * Registers a device only if its devId is not yet known and its category is in
     * deviceCategories; a duplicate update leaves the existing instance and its listener
     * untouched.
     */
    private fun registerDeviceIfSupported(deviceBean: DeviceBean?) {
        if (deviceBean == null) {
            return
        }
        if (devices[deviceBean.devId] == null && deviceCategories.contains(deviceBean.deviceCategory)) {
            val device = ThingOSDevice.newDeviceInstance(deviceBean.devId)
            devices[deviceBean.devId] = device!!
            deviceVolumes[deviceBean.devId] = -1
            device.registerDevListener(devListener)
            L.i("MessagePush_TAG", "registerTransferListener devId: " + deviceBean.devId)
        }
    }

    /**
     * Unregisters the device listener and drops the device and its stored volume; unknown or null
     * ids are ignored, and lastContents is left as is.
     */
    private fun removeDeviceEntries(devId: String?) {
        if (devices[devId] != null) {
            devices[devId]?.unRegisterDevListener()
            devices.remove(devId)
            deviceVolumes.remove(devId)
        }
    }

    /**
     * The ResultListener is set on each service before any of them starts, then the time-change
     * service is started last.
     */
    private fun startServices() {
        L.i("MessagePush_TAG", "startCreate: " + started);
        if (!started) {
            started = true
            registerLocationWeatherAbility()
            val service = PhoneService
            service.setResultListener(this)
            mmsService.setResultListener(this)
            notifyService.setResultListener(this)
            service.startService(MicroContext.getApplication())
            mmsService.startService(MicroContext.getApplication())
            notifyService.startService(MicroContext.getApplication())
            startTimeChangeService()
        }
    }

    /**
     * Must run before any device can register, since it subscribes deviceUpdateListener; if
     * BlueCommonService is not found it returns early and timeChangeService stays null.
     */
    override fun registerBlueListener(context: Context) {
        L.i("MessagePush_TAG", "mBlueServiceImpl start add Listener");
        val serviceManager: MicroServiceManager = MicroServiceManager.b()
        val lng: String = BlueCommonService::class.java.name

        val service = serviceManager.a(lng) as BlueCommonService? ?: return
        blueService = service

        service.registerDeviceUpdateListener(deviceUpdateListener)
        timeChangeService = TimeChangeService()
    }

    /**
     * Looked up from PluginManager on every access rather than cached; when the plugin is missing
     * it is null and BLE calls are skipped through the null checks.
     */
    private val bleManager: IThingBleManager?
        get() {
            val service: IThingBlePlugin? =
                IThingBlePlugin::class.java.let {
                    PluginManager.service(
                        it
                    )
                }
            return service?.thingBleManager
        }

    /**
     * Also resolved on each access; a null result makes publishTransferData treat every device as
     * offline and onNotificationReceived skip every device.
     */
    private val homeDataManager: IThingHomeDataManager?
        get() {
            val service: IThingHomePlugin? =
                IThingHomePlugin::class.java.let {
                    PluginManager.service(
                        it
                    )
                }
            return service?.dataInstance
        }

    /**
     * Created on first use, which is the first startServices call.
     */
    private val mmsService: IService by lazy {
        MmsService()
    }
    private val notifyService: IService by lazy {
        NotifyService()
    }

    /**
     * Looked up once on first use and may be null, in which case offline events are not forwarded.
     */
    private val sportManagerService: SportManagerService? by lazy {
        MicroServiceManager.b().a(SportManagerService::class.java.name) as SportManagerService?
    }

    companion object {
        /**
         * Only devices of these categories are registered; "sb" additionally routes dp reports to
         * WatchHealthConnectController.
         */
        private val deviceCategories: List<String> = listOf("phc", "ddc", "ddzxc", "ddly", "hbc", "znddc", "sb")
    }
}
