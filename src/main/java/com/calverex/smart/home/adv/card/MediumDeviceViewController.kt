/*
 * Binds a home-screen device card from a HomeDeviceCardUIBean. The injected convert logic fills
 * the card's UI config, and switch and arrow callbacks on that config record interaction events. A
 * card tap goes to the device list controller and is recorded by both trackers. A visibility
 * change starts the mesh status handler and, when visible, records an exposure. bindData and
 * bindDataWithPayload share one flow, which casts the view to SmallCard or IHomeDeviceCard, so any
 * other view type throws ClassCastException.
 */
package com.calverex.smart.home.adv.card

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.ext.removeIdPrefix
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.ClickTracker
import com.calverex.smart.home.adv.api.ExposureTracker
import com.calverex.smart.home.adv.api.InteractionType
import com.calverex.smart.home.adv.api.ListType
import com.calverex.smart.home.adv.api.ModeType
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDeviceCardUIBean
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.widget.MediumCardShellLayout
import com.calverex.smart.home.adv.widget.SmallCard
import com.calverex.smart.mesh.DiyHomeMeshStatusHandler
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard

/**
 * 中型设备卡片的viewController
 *
 */
class MediumDeviceViewController(
    controller: ICardActionController,
    private val convertLogic: IDataToDeviceCardConvert,
    editMode: Boolean
) : BaseViewController(
    7,
    R.layout.home_adv_card_device_medium_delegate,
    controller, editMode
) {
    /**
     * Resolved on first use; the !! throws if no AbsDeviceListService is registered at that
     * moment.
     */
    private val deviceController: IDeviceListController by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig.deviceListController
    }
    /**
     * Shared by the switch and arrow callbacks, card clicks and visibility exposure, so all events
     * come from one tracker per controller.
     */
    val exposureTracker by lazy {
        ExposureTracker()
    }

    private val clickTracker by lazy {
        ClickTracker()
    }

    /**
     * Started for the bound device bean on every visibility callback, whether the card became
     * visible or hidden.
     */
    private val diyHomeMeshStatusHandler by lazy {
        DiyHomeMeshStatusHandler()
    }

    override fun provideContainerLayout(context: Context, cardType: Int, viewType: Int): ViewGroup {
        return MediumCardShellLayout(context)
    }

    override fun provideThemeTag(): String {
        return "medium_device"
    }

    override fun provideThemeView(view: View): View {
        return view
    }

    override fun reset(view: View) {
        logHome("HomeDeviceCard reset")
        (view as SmallCard).reset()
    }

    /**
     * An empty payload list means a full bind with no partial-update hints.
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        bindDataWithPayload(view, data, mutableListOf(), cardValid)
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        logHome("HomeDeviceCard :bindDataWithPayload " + data + ", " + currentData.cardContentId)
        // Null data clears the view so a recycled card does not show the previous device.
        if (data == null) {
            (view as SmallCard).reset()
            return
        }
        if (data is HomeDeviceCardUIBean) {
            // A device card without its item bean is cleared the same way as null data.
            if (data.homeItemUIBean == null) {
                (view as SmallCard).reset()
                return
            }
            val homeItemUIBean = data.homeItemUIBean ?: return
            // A first payload that is not a Bundle is taken as a nested list and replaces the
            // whole list; for example [[a, b]] becomes [a, b], while an empty list or one starting
            // with a Bundle passes through unchanged.
            val payloads = if (payloads.isNotEmpty() && payloads[0] !is Bundle) {
                payloads[0] as List<Any>
            } else {
                payloads
            }
            logHome("HomeDeviceCard :bindDataWithPayload:${data.homeItemUIBean?.title},changed.isEmpty():${payloads.isEmpty()}")
            val card = view as IHomeDeviceCard
            // Shared takes precedence over local, and the hint is written into the bean itself,
            // replacing its room name.
            if(data.homeItemUIBean.isShared) {
                data.homeItemUIBean.roomName = getAppString(R.string.home_adv_device_share_hint)
            }else if(data.homeItemUIBean.isLocalDev) {
                data.homeItemUIBean.roomName = getAppString(R.string.home_adv_device_local_hint)
            }
            val uiConfig = card.getUiConfig()
            uiConfig.apply {
                // The callback is reassigned on each bind and captures this bind's bean. An event
                // is recorded only when the device service, the parser and its switch DP all
                // exist, and it reports the count of switch values.
                switchViewClickCallback = View.OnClickListener {
                    val deviceService = serviceOf<AbsDeviceService>()
                    if (deviceService != null) {
                        val dpParser = deviceService.getDpParserByDevId(
                            homeItemUIBean.id.removeIdPrefix()
                        )
                        if (dpParser != null) dpParser.switchDp?.let {
                            exposureTracker.clickSaveEventData(
                                currentPosition, homeItemUIBean.id, InteractionType.CLICK_SWITCH, ListType.GIRD,
                                null, ModeType.DIY_HOME, it.values.size, null
                            )
                        }
                    }
                }
                // Same lookup as the switch callback, but recorded as showing quick DPs.
                functionArrowViewClickCallback = View.OnClickListener {
                    val deviceService = serviceOf<AbsDeviceService>()
                    if (deviceService != null) {
                        val dpParser = deviceService.getDpParserByDevId(
                            homeItemUIBean.id.removeIdPrefix()
                        )
                        if (dpParser != null) dpParser.switchDp?.let {
                            exposureTracker.clickSaveEventData(
                                currentPosition, homeItemUIBean.id, InteractionType.SHOW_QUICK_DP, ListType.GIRD,
                                null, ModeType.DIY_HOME, it.values.size, null
                            )
                        }
                    }
                }
            }
            // In edit mode no controller is passed, so the converted card gets no device-list
            // controller.
            convertLogic.setDataToDeviceCardUIBean(
                data.homeItemUIBean, uiConfig, payloads,
                if (!editMode) deviceController else null
            )
            // Long presses on these child views are forwarded to the card root, so they trigger
            // the card's own long-click handling instead of being swallowed.
            card.getViewByCode("G")?.setOnLongClickListener { view.performLongClick() }
            card.getViewByCode("B")
                ?.setOnLongClickListener { view.performLongClick() }
        }
    }

    override fun canEnlarge(): Boolean {
        return true;
    }

    /**
     * Always returns true, so the click is consumed even when the data is not a device card or has
     * no item bean.
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        logHome("HomeDeviceCard onCardClicked,"+" data is null:"+(cardData.data==null)+", " + cardData.cardContentId)
        val  data = cardData.data

        if (data != null  &&  data is HomeDeviceCardUIBean) {
            data.homeItemUIBean?.let {
                logHome("HomeDeviceCard onCardClicked, deviceId:"+data.homeItemUIBean?.id + ", deviceName:" + data.homeItemUIBean.title )
                // Opens the device through the list controller, then records the open as an
                // exposure click and as a preview click keyed by the card content id.
                deviceController.onItemClick(data.homeItemUIBean)
                exposureTracker.clickSaveEventData(
                    currentPosition, data.homeItemUIBean.id, InteractionType.OPEN_RN_PAGE, ListType.GIRD,
                    null, ModeType.DIY_HOME, null, null
                )
                clickTracker.clickSingleEventData(cardData.cardContentId, "preview", "homepageIPCCardItem")
            }
        }
        return true
    }

    /**
     * Reads the currently bound data, so it does nothing for cards whose data is not a device
     * bean.
     */
    override fun onItemViewVisible(visible: Boolean) {
        val deviceData = currentData.data
        val deviceCard = deviceData as? HomeDeviceCardUIBean
        val deviceUIBean = deviceCard?.homeItemUIBean
        "onItemViewVisible:" + visible + " deviceId:" + deviceUIBean?.id + " deviceName:" + deviceUIBean?.title
        deviceUIBean?.let {
            diyHomeMeshStatusHandler.startForBean(it)
        }
        // Null when there is no bean or no sub-list, in which case the exposure is sent without a
        // count.
        val videoPlayNum = deviceUIBean?.deviceUiBeanList?.size

        // Exposure is recorded only when the card becomes visible, unlike the mesh handler above.
        val exposureDevice = deviceUIBean?.takeIf { visible }
        exposureDevice?.let {
            exposureTracker.exposeTrack(
                currentPosition,
                exposureDevice.id,
                ListType.GIRD,
                null, ModeType.DIY_HOME,
                videoPlayNum
            )
        }

    }
}
