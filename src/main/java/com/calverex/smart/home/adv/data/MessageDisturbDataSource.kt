/*
 * Keeps one process-wide do-not-disturb list current and builds the do-not-disturb card's content
 * from it. Assigning a lifecycle owner registers the singleton as that owner's lifecycle observer.
 * onCreate sends one initial request, subscribes to the home pull-refresh signal and joins the
 * event bus for single-card refresh events, and onDestroy undoes all three. Each refresh path
 * fetches the list through the view model; only a result that differs from the stored bean
 * replaces it and triggers a device-list refresh. queryContentData reads that stored bean, except
 * for style-1 cards.
 */
package com.calverex.smart.home.adv.data

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.different
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeAdvDisturbBean
import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.sdk.ThingSdk
import java.lang.ref.WeakReference

/**
 * <p>消息勿扰dataSource</p>
 */
@Keep
internal class MessageDisturbDataSource : BaseCardDataSource() {

    companion object {

        @Volatile
        private var instance: MessageDisturbDataSource? = null

        fun getInstance(): MessageDisturbDataSource {
            // Double-checked locking: the unlocked read skips the lock once the instance exists,
            // and @Volatile makes the instance written inside the lock visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: MessageDisturbDataSource().also { instance = it }
            }
        }
    }

    private val homeCommonLogicService by lazy {
        serviceOf<AbsHomeCommonLogicService>()
    }

    /**
     * Set in onCreate and cleared only in onDestroy, so the initial request runs once per
     * create/destroy cycle, even when several owners attach in between.
     */
    private var isRequesting = false

    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null
    /**
     * The setter detaches from the previous owner before attaching the new one, so only the latest
     * owner drives callbacks; the weak reference keeps the singleton from holding that owner
     * alive.
     */
    var lifecycleOwner: LifecycleOwner?
        get() = lifecycleOwnerRef?.get()
        set(value) {
            lifecycleOwnerRef?.get()?.lifecycle?.removeObserver(this)
            lifecycleOwnerRef = if (value != null) WeakReference(value) else null
            value?.lifecycle?.addObserver(this)
        }

    internal val viewModel: DoNotDisturbViewModel by lazy {
        DoNotDisturbViewModel()
    }

    override fun onCreate(owner: LifecycleOwner) {
        logHome("MessageDisturbDataSource:: add observer")
        // 首页主动刷新消息勿扰数据
        if (!isRequesting) {
            isRequesting = true
            // The callback compares the fetched bean with the stored one; on a difference it
            // stores the new bean and asks the device-list service to refresh, and an equal result
            // changes nothing.
            viewModel.getNoDisturbList { rb ->
                if (rb.different(viewModel.noDisturbBean)) {
                    logHome("MessageDisturbDataSource init diff")
                    viewModel.noDisturbBean = rb
                    val deviceListService = serviceOf<AbsDeviceListService>()
                    deviceListService?.refreshDeviceList()
                }
            }
        }

        // 下拉刷新通知信号
        homeCommonLogicService?.observeBlock(
            "home_diyhome_view_refresh",
            owner,
            homePullRefreshObserver
        )

        // 单卡片刷新通知信号; the no-disturb cards share this source, and each card that sets the
        // owner attaches it again, so it registers only once
        if (!ThingSdk.getEventBus().isRegistered(this)) {
            ThingSdk.getEventBus().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Must use the same key and observer instance as the observeBlock call in onCreate, or the
        // observer stays registered.
        homeCommonLogicService?.removeBlockObserver("home_diyhome_view_refresh", homePullRefreshObserver)

        ThingSdk.getEventBus().unregister(this)
        // The getter reads lifecycleOwnerRef, so this removal has to run before the reference is
        // cleared on the next line.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwnerRef = null
        super.onDestroy(owner)
        // Cleared last so that the next onCreate sends a fresh initial request.
        isRequesting = false
    }

    /**
     * 首页拖动刷新通知信号，用于消息勿扰列表的请求
     */
    private val homePullRefreshObserver = Observer<Int> {
        logHome("MessageDisturbDataSource,homePullRefreshObserver")
        // Unlike onCreate there is no isRequesting guard, so every pull-refresh signal sends its
        // own request.
        viewModel.getNoDisturbList { rb ->
            if (rb.different(viewModel.noDisturbBean)) {
                logHome("MessageDisturbDataSource,homePullRefreshObserver,diff,data:$rb")
                viewModel.noDisturbBean = rb
                val deviceListService = serviceOf<AbsDeviceListService>()
                deviceListService?.refreshDeviceList()
            }
        }
    }

    /**
     * 单卡片刷新通知信号，用于消息勿扰列表的请求
     */
    @Keep
    fun onEventMainThread(event: HomeOnlyCardRefreshEvent) {
        logHome("MessageDisturbDataSource HomeOnlyCardRefreshEvent")
        // Like the pull-refresh observer, each event sends a request, and the same diff check
        // decides whether the device list is refreshed.
        viewModel.getNoDisturbList { rb ->
            if (rb.different(viewModel.noDisturbBean)) {
                logHome("MessageDisturbDataSource,HomeOnlyCardRefreshEvent,diff,data:$rb")
                viewModel.noDisturbBean = rb
                val deviceListService = serviceOf<AbsDeviceListService>()
                deviceListService?.refreshDeviceList()
            }
        }
    }

    /**
     * Style 1 gets a new bean with the localized title, empty content and the bundled icon; every
     * other style gets the shared view-model bean, whose icon is overwritten in place with the
     * card's icon.
     */
    override fun queryContentData(data: HomeCardData): HomeAdvDisturbBean? =
        if (data.cardStyle == 1) {
            HomeAdvDisturbBean().also {
                it.name = getResourceString(R.string.message_dnd_title)
                it.content = ""
                it.iconRes = R.drawable.ic_home_adv_message_disturb
                it.icon = data.icon
            }
        } else {
            //优先取本地的icon，body只取其他内容
            viewModel.noDisturbBean.also { it.icon = data.icon }
        }
}
