/*
 * Connects the app's Google Home plugin interface to a GoogleHomeClient and keeps a local device
 * cache in step with the client's device and permission flows. Creating the instance starts two
 * collectors on GlobalScope. One saves each non-null device list into GHADeviceLocalCacheManager,
 * and the other empties that cache when permission becomes NOT_GRANTED. Commands find the device
 * model in the current value of the live list and act through its light or outlet control. Lookups
 * read the cache first, mark the entries offline, and then set isConnected from live connectivity.
 */
package com.calverex.smart.google.home.data

import androidx.activity.result.ActivityResultCaller
import com.google.home.ConnectivityState
import com.google.home.PermissionsState
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.google.home.api.GHAHomeClientPlugin
import com.calverex.smart.google.home.api.GHAPermissionsResult
import com.calverex.smart.google.home.api.GHAPermissionsResultCallBack
import com.calverex.smart.google.home.api.GHAPermissionsResultStatus
import com.calverex.smart.google.home.api.GoogleHomePermissionsState
import com.calverex.smart.google.home.api.bean.DeviceTraitDPCode
import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import com.calverex.smart.google.home.data.cache.GHADeviceLocalCacheManager
import com.calverex.smart.google.home.data.devtype.light.LightControl
import com.calverex.smart.google.home.data.devtype.outlet.OutletControl
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

class GHAHomeClientPluginImpl : GHAHomeClientPlugin {
    companion object {
        @Volatile
        private var INSTANCE: GHAHomeClientPlugin? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set. The
         * second check inside synchronized stops two racing callers from building two instances,
         * each of which would start its own pair of collectors.
         */
        fun getInstance(): GHAHomeClientPlugin {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: GHAHomeClientPluginImpl().also { INSTANCE = it }
            }
        }
    }

    private val scope = GlobalScope

    /**
     * Built on first access, by whichever collector or public method reaches it first.
     */
    private val homeClient: GoogleHomeClient by lazy { GoogleHomeClient(scope.coroutineContext) }

    private val permissionsState by lazy {
        homeClient.getPermissionsState()
    }

    /**
     * Commands and lookups read only the current value of this flow, so they find no device until
     * the client has emitted a list.
     */
    private val devlist by lazy {
        homeClient.getAllDevices()
    }

    init {
        scope.launch {
            L.i("GHAHomeClientPluginImpl","ghaDevList globalScope :launch ")

            devlist.collectLatest {
                // Models whose device() is null are dropped, so a list of three models with one
                // null device saves two entries. A null list leaves the cache unchanged.
                val ghaDevList =  it?.filter { devModel ->
                    devModel.device() != null
                }?.map { devModel ->
                    devModel.device()
                }
                L.i("GHAHomeClientPluginImpl","ghaDevList is null:${ghaDevList == null},ghaDevList size:${ghaDevList?.size},")
                if (ghaDevList != null) {
                    GHADeviceLocalCacheManager.getInstance().saveDeviceList(ghaDevList)
                }
            }
        }

        scope.launch {
            permissionsState?.collectLatest{
                L.i("GHAHomeClientPluginImpl","permissionsState ${it?.name}")
                // Only NOT_GRANTED clears the cache; the granted, unavailable and uninitialized
                // states keep whatever it holds.
                if(it != null && it == PermissionsState.NOT_GRANTED){
                    L.i("GHAHomeClientPluginImpl","permissionsState NOT_GRANTED clear cache data")
                    // 移除所有设备数据
                    val newList: MutableList<GHAHomeDevice> = mutableListOf()
                    GHADeviceLocalCacheManager.getInstance().saveDeviceList(newList)

                }
            }

        }

    }

    override fun requestPermissions(callback: GHAPermissionsResultCallBack) {
        // 申请权限进行连接
        scope.launch {
            // Exceptions do not escape the coroutine: each one becomes an ERROR result carrying
            // its message, so the callback runs once on both paths.
            try{
                var result = homeClient.requestPermissions()
                callback.onResult(result)
            } catch (e: Exception) {
                L.e("GHAHomeClientPluginImpl", "requestPermissions:" + e.message)
                callback.onResult(GHAPermissionsResult(GHAPermissionsResultStatus.ERROR,e.message))
            }
        }
    }

    override fun registerLauncher(actResultLanucher: ActivityResultCaller) {
        homeClient.registerPermissionsLauncher(actResultLanucher)
    }

    private fun sendColor( devId:String,hue: Int,saturation:Int){
        // Uses the first model whose deviceId() equals devId. The lambda returns Unit, which is
        // non-null, so firstNotNullOf stops there. With no match it throws NoSuchElementException,
        // which the catch in sendCommands logs.
        devlist.value?.filter {
            it.deviceId() == devId
        }?.firstNotNullOf{
            var result = it.control()
            if (result is LightControl) {
                try {
                    // toUByte keeps the low eight bits, so values above 255 wrap: 300 becomes 44
                    // and 256 becomes 0. A device without a light control is passed over with no
                    // error.
                    result.colorHueSaturation.update(Pair(hue.toUByte(),saturation.toUByte()))
                } catch (e: Exception) {
                    Unit
                }
            } else {
                Unit
            }
        }


    }

    override fun sendCommand(devId: String, code: String, dpVal: String?) {
        try {
            // Uses the same first-match lookup as sendColor. If no device matches, the call
            // throws, and the outer catch drops the command.
            devlist.value?.filter {
                it.deviceId() == devId
            }?.firstNotNullOf{
                var result = it.control()
                if (result is LightControl) {

                    // The switch code toggles the current on state and ignores dpVal, so the value
                    // sent does not choose between on and off.
                    if(code == DeviceTraitDPCode.SWITCH.code){
                        result.isOn.toggle()
                    } else if(code == DeviceTraitDPCode.BRIGHT.code){
                        dpVal?.let { value ->
                            try {
                                // A non-numeric dpVal throws NumberFormatException, which is
                                // caught here, and the update is dropped. A null dpVal sends
                                // nothing.
                                result.brightnessPercent.update(value.toInt().toUByte())
                            } catch (e: Exception) {
                                Unit
                            }
                        }
                    } else if(code == DeviceTraitDPCode.COLOR_HUE.code){
                        dpVal?.let { value ->
                            try {
                                result.colorHue.update(value.toInt().toUByte())
                            } catch (e: Exception) {
                                Unit
                            }
                        }
                    } else if(code == DeviceTraitDPCode.COLOR_STAT.code){
                        dpVal?.let { value ->
                            try {
                                result.colorSaturation.update(value.toInt().toUByte())
                            } catch (e: Exception) {
                                Unit
                            }
                        }
                    } else {
                        Unit
                    }
                } else if (result is OutletControl) {
                    // An outlet toggles for every code, whatever dpVal holds.
                    result.isOn.toggle()
                } else {
                    Unit
                }
            }
        }catch (e:Exception){
            // 下发异常时忽略
        }
    }

    override fun sendCommands(devId: String, codeList: HashMap<String, String>) {
        try {

            // Holds every entry except the two color codes. It is used only when both color codes
            // are present, so that hue and saturation go out as one update.
            val newMapF: MutableMap<String, String> = codeList.entries
                .filter { it.key != DeviceTraitDPCode.COLOR_HUE.code && it.key != DeviceTraitDPCode.COLOR_STAT.code }
                .associate { it.key to it.value }.toMutableMap()


            // Example: {switch, hue 120, saturation 80} sends one color update (120, 80) and then
            // the switch command. A map with hue alone skips this branch, and the hue goes out by
            // itself through colorHue.
            if(codeList.containsKey(DeviceTraitDPCode.COLOR_HUE.code)
                && codeList.containsKey(DeviceTraitDPCode.COLOR_STAT.code)){

                // 合并判断事件和下发
                sendColor(devId,codeList[DeviceTraitDPCode.COLOR_HUE.code]?.toInt() ?:0 ,codeList[DeviceTraitDPCode.COLOR_STAT.code]?.toInt() ?:0)
                newMapF.forEach { (t, u) ->
                    sendCommand(devId,t.toString(),u)
                }

                return
            }

            // Without both color codes, each entry is sent on its own, in the map's iteration
            // order.
            codeList.forEach { (t, u) ->
                sendCommand(devId,t,u)
            }
        }catch (e:Exception){
            // Reached when the hue or saturation is not a number. Parsing happens before sendColor
            // runs, so no command in the batch is sent.
            L.e("GHAHomeClientPluginImpl","ex:${e.message}")
        }

    }

    override fun findDeviceById(devId: String): GHAHomeDevice? {

        // 优先本地查找
        val allDev = GHADeviceLocalCacheManager.getInstance().getDevices().firstOrNull {  ghaDev ->
            ghaDev.devId == devId }

        // 有本地连接状态，默认为false
        allDev?.apply {
            // The cached entry starts offline on the returned object itself, and only a match in
            // the live list below can mark it online.
            isConnected = false
            L.i("GHAHomeClientPluginImpl","findDeviceById->  devlist flow is null ,find in locallist:false,name=${allDev?.name}")
        }

        try {
            // The match here is on device().devId, while the command methods match on deviceId().
            devlist.value?.firstOrNull {
                it.device().devId == devId
            }?.apply {
                val ret = control()?.connectivityFlow()?.value?.connectivity()

                // A null control, flow or value gives null, which is not ONLINE, so the device
                // counts as offline.
                val curDevIsOnline =  ConnectivityState.ONLINE == ret
                L.i("GHAHomeClientPluginImpl","findDeviceById-> bu flow  it name:${device().name}，old dev online:${device().isConnected},current isConnected:${curDevIsOnline}")


                // When allDev is null, the safe call below does nothing. The result is therefore
                // always the cache entry or null, never the live device.
                if (allDev == null || curDevIsOnline != allDev?.isConnected) {
                    allDev?.apply {
                        isConnected = curDevIsOnline
                    }
                }

            }
        }
        catch (e:Exception){
            // 查找异常时返回本地结果
        }

        if(allDev != null){
            L.i("GHAHomeClientPluginImpl","findDeviceById-> dev info:${allDev}")
        }
        return allDev
    }

     override fun getAllDeviceFlow(): Flow<List<GHAHomeDevice>?> {
        // Evaluated once, on the first emission, and fixed for the life of this flow. It is true
        // when the login service reports isLoggedIn() (the guest account), and false when the service is not found.
        val isTemporaryUser by  lazy {
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)
                ?.isLoggedIn() ?: false
        }
        return devlist.map {list ->
            if(isTemporaryUser){
                return@map  arrayListOf()
            }
            // A null list passes through as null. Otherwise each model becomes its device, with
            // isConnected set from current connectivity on the object that device() returns.
            list?.map {

                val ret = it.control()?.connectivityFlow()?.value?.connectivity()
                val curDevIsOnline =  ConnectivityState.ONLINE == ret
                L.i("GHAHomeClientPluginImpl","getAllDeviceFlow->map it name:${it.device().name}，old dev online:${it.device().isConnected},currnt isConnected:${curDevIsOnline}")

                if(curDevIsOnline != it.device().isConnected){
                    it.device().isConnected = curDevIsOnline
                }

                it.device()

            }

        }
    }

    override fun getPermissionsStateFlow(): Flow<GoogleHomePermissionsState?> {
        // Any state not named here, null included, maps to STATE_UNINITIALIZED.
        return permissionsState.map {
            when(it){
                PermissionsState.GRANTED -> {
                    GoogleHomePermissionsState.GRANTED
                }
                PermissionsState.NOT_GRANTED ->{
                    GoogleHomePermissionsState.NOT_GRANTED
                }
                PermissionsState.PERMISSIONS_STATE_UNAVAILABLE -> {
                    GoogleHomePermissionsState.STATE_UNAVAILABLE
                }
                PermissionsState.PERMISSIONS_STATE_UNINITIALIZED -> {
                    GoogleHomePermissionsState.STATE_UNINITIALIZED
                }
                else -> GoogleHomePermissionsState.STATE_UNINITIALIZED
            }
        }
    }

    override fun getAllDeviceLocalCache(): MutableList<GHAHomeDevice>?{

         val isTemporaryUser by lazy<Boolean> {
             MicroServiceManager.getInstance()
                 .findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)
                 ?.isLoggedIn() ?: false
         }
        // Unlike the check in getAllDeviceFlow, this login check runs again on each call, first
        // evaluated at this log line.
        L.i("GHAHomeClientPluginImpl","getAllDeviceLocalCache isTemporaryUser:${isTemporaryUser}")
        if(isTemporaryUser){
            // A guest gets null here, while an empty cache gives an empty list.
            return null
        }

        // 优先本地查找
        val allDev: MutableList<GHAHomeDevice> = mutableListOf()
        GHADeviceLocalCacheManager.getInstance().getDevices()?.let {
            if (!it.isNullOrEmpty()) {
                // Adds the cached entries themselves, so setting isConnected below changes the
                // objects that getDevices returned.
                allDev.addAll(it)
                // 所有缓存设备都离线
                allDev.forEach {ghaDevice ->
                    ghaDevice.isConnected = false
                }
            }
        }
         L.i("GHAHomeClientPluginImpl","getAllDeviceLocalCache:${allDev.size}")

        return allDev
    }
}
