/*
 * Turns device-list data updates into throttled refresh events for the home page and the room
 * device page. Each onDataUpdate, while the bound activity is between onCreate and onDestroy,
 * triggers a Throttle whose update callback runs notifyUiUpdate. That launches a coroutine in the
 * activity's lifecycleScope, which collects the visible cards from HomeModel, logs them and posts
 * "home_adv_refresh", then conditionally posts "room_devices_refresh". addActivity must run first:
 * without it active stays false and getActivity returns null.
 */
package com.calverex.smart.home.adv

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.ContextManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IContextChain
import com.calverex.smart.device.list.api.data.IDataUpdateListener
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.device.list.api.util.Throttle
import com.calverex.smart.device.list.api.util.ThrottleUpdate
import com.calverex.smart.home.adv.api.bean.HomeDeviceCardUIBean
import com.calverex.smart.home.adv.api.data.RoomDevicesDataManager
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class SimpleThrottleDataListener : IDataUpdateListener, IContextChain {

    companion object {
        const val DELAY = 600
    }

    @Volatile
    private var active = false

    private var activityRef: WeakReference<FragmentActivity>? = null

    private var dataContainer: IDeviceUIDataContainer? = null

    /**
     * Built on the first trigger, using a shared looper named "dev-list-data-update" and DELAY;
     * its update callback calls notifyUiUpdate.
     */
    private val throttle by lazy {
        Throttle(ThreadEnv.getShareLooper("dev-list-data-update"), DELAY, "home_adv_throttle", object : ThrottleUpdate {
            override fun update() {
                notifyUiUpdate()
            }
        })
    }

    /**
     * Registers with ContextManager as soon as the listener is constructed.
     */
    init {
        ContextManager.attachChain(this)
    }

    private val logicService: AbsHomeCommonLogicService? by lazy {
        serviceOf<AbsHomeCommonLogicService>()
    }

    /**
     * Logging only: cards with null data are logged and skipped, device cards log their id,
     * sub-item flag and list size, and other card types log nothing.
     */
    private fun checkIntegrity(data: List<HomeCardData>, from: String) {
        "--------- $from checkIntegrity start ---------".logHome()
        data.forEach {
            if (it.data == null) {
                "${it.cardType}, ${it.cardContentId} data is null".logHome()
                return@forEach
            }
            if (it.data is HomeDeviceCardUIBean) {
                "${it.cardType}, ${it.cardContentId} data is ${(it.data as HomeDeviceCardUIBean).homeItemUIBean?.id},isShowAllSubItems:${(it.data as HomeDeviceCardUIBean).homeItemUIBean?.isShowAllSubItems},deviceUiBeanList size:${(it.data as HomeDeviceCardUIBean).homeItemUIBean?.deviceUiBeanList?.size}".logHome()
            }
        }
        "--------- $from checkIntegrity end ---------".logHome()
    }

    private fun copy(data: ArrayList<HomeCardData>): List<HomeCardData> {
        val visibleData = ArrayList<HomeCardData>()
        data.forEach {
            // 仅拷贝处于可见状态的组件数据
            if (it.isShow) {
                visibleData.add(it)
            }
        }
        // Only isShow cards reach deepCopy; for example, three cached cards with two shown give a
        // two-element list.
        return visibleData.deepCopy() as List<HomeCardData>
    }

    private suspend fun homeCardData(): List<HomeCardData>  {
        return withContext(Dispatchers.b()) {
            val data = ArrayList<HomeCardData>()
            HomeModel.copyCacheThenSync(data)
            copy(data)
        }
    }

    private fun notifyHomeUpdate(data: List<HomeCardData>) {
        checkIntegrity(data, "update")
        // The event is sent on the ThreadEnv executor, and a null logicService skips it.
        ThreadEnv.executor().execute {
            logicService?.sendBlockEvent("home_adv_refresh", data)
        }
    }

    private fun notifyRoomDevicesUpdate() {
        ThreadEnv.executor().execute {
            // The room page event is sent only when RoomDevicesDataManager reports that it should
            // be.
            if (RoomDevicesDataManager.shouldNotifyRoomDevicePageUpdate()) {
                logicService?.sendBlockEvent("room_devices_refresh")
            }
        }
    }

    internal fun notifyUiUpdate() {
        FrameRecorder.record(null)
        // Nothing runs if the activity was collected or never set, and lifecycleScope cancels the
        // coroutine once that activity is destroyed.
        getActivity()?.lifecycleScope?.launch {
            val cardData = homeCardData()
            notifyHomeUpdate(cardData)
            notifyRoomDevicesUpdate()
        }
    }

    override fun addActivity(activity: FragmentActivity) {
        activityRef = WeakReference(activity)

        // This observer sets active to true on onCreate and to false on onDestroy.
        activity.lifecycle.a(object : SimpleLifecycleWrapper() {
            override fun onCreate(owner: LifecycleOwner) {
                "throttle data listener active".logHome()
                active = true
            }

            override fun onDestroy(owner: LifecycleOwner) {
                "throttle data listener inactive".logHome()
               active = false
            }
        })
    }

    fun getActivity(): FragmentActivity? {
        return activityRef?.get()
    }

    override fun onDataUpdate(dataContainer: IDeviceUIDataContainer, fromRequest: Boolean) {
        // Updates arriving while inactive are dropped, not queued, so nothing refreshes until the
        // next update after onCreate.
        if (!active) {
            return
        }
        this.dataContainer = dataContainer
        throttle.trigger()
    }
}
