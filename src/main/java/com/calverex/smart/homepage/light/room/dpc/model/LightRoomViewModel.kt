/*
 * Turns weather results and room selections into LiveData for a fragment. init creates the weather
 * view model through a service that is looked up at runtime, and it registers a room listener.
 * Each result is published as a WeatherDataBean or a RoomUIBean. destroy clears the room manager,
 * destroys the weather model and resets both LiveData values to null, so init and destroy are
 * meant to be paired.
 */
package com.calverex.smart.homepage.light.room.dpc.model

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common_card_api.IViewModel
import com.calverex.smart.common_card_api.weather.WeatherViewModelService
import com.calverex.smart.common_card_api.weather.bean.WeatherDataBean
import com.calverex.smart.common_card_api.weather.callback.IWeatherCallback
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.light.scene.ui.manager.LightFamilyManager
import com.calverex.smart.light.scene.ui.manager.LightRoomManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LightRoomViewModel(private val fragment: Fragment) {

    private var weatherModel: IViewModel? = null

    /**
     * 天气数据
     */
    val weatherDataBean by lazy {
        MutableLiveData<WeatherDataBean>()
    }

    /**
     * 房间切换
     */
    val currentRoom by lazy {
        MutableLiveData<IRoomUIBean?>()
    }

    private val weatherViewModelService  by lazy {
        // The service is resolved by class name and may be null, in which case no weather model is
        // created and weatherDataBean is never updated.
        MicroContext.getService(WeatherViewModelService::class.java.name) as WeatherViewModelService?
    }

    fun init() {
        L.i("LightRoomDSLFragment","LightRoomViewModel init")
        weatherModel = weatherViewModelService?.createWeatherViewModel(
            fragment.requireActivity(),
            object : IWeatherCallback {
                override fun onResult(data: WeatherDataBean, isShow: Boolean) {
                    "WeatherDataBean === > ${data.state} $isShow"
                    // Results with isShow set to false are dropped; postValue is used because the
                    // callback's thread is not known.
                    if (isShow) {
                        weatherDataBean.postValue(data)
                    }

                }
            })
        weatherModel?.clear()
        LightRoomManager.addRoomSelectListener(object :LightRoomManager.RoomSelectListener{
            override fun onRoomSelected(room: RoomBean?, relationName: String?, bySelected: Boolean) {
                (room?.roomId to room?.roomName).apply {
                    L.i(
                        "LightRoomDSLFragment",
                        "IRoomUIBean:$first, name:$second, roomGroupName:${relationName}"
                    )
                }
                room?.run {
                    val bean =RoomUIBean().apply {
                        name = room.roomName
                        id = room.roomId
                        relationId = LightFamilyManager.homeId.toString()
                        if (!relationName.isNullOrEmpty()) {
                            // For relationName "Floor 1" and room "Kitchen" the name becomes
                            // "Floor 1·Kitchen"; a null or empty relationName keeps the plain room
                            // name.
                            name = "$relationName·${room.roomName}"
                        }
                    }
                    // MainScope runs this on the main thread, which setting value directly
                    // requires.
                    MainScope().launch { currentRoom.value =  bean}
                }
            }
        })
    }

    fun destroy() {
        LightRoomManager.clear()
        weatherModel?.onDestroy()
        // This sets value rather than calling postValue, so destroy must run on the main thread.
        currentRoom.value = null
        weatherDataBean.value = null
    }

    fun selectRoom(roomId: Long ){
        // currentRoom is not set here; it changes only through the listener registered in init.
        LightRoomManager.selectRoom(roomId,true)
    }
}
