/*
 * Binds one home-screen device card in its large layout: name, icon, room, switch, status line,
 * paged quick functions or sensor readings, offline/upgrade banner and a recommended scene.
 * onViewCreated must run first, because it looks up every view, stores the context and builds the
 * function pager adapter. Then bindData calls updateAll for a full refresh, or bindDataWithPayload
 * routes each changed attribute key to only the updaters it affects. Several updaters read
 * visibility and text that earlier ones set, so the call order in updateAll and in the payload
 * branches matters. Clicks, long presses and switch taps are forwarded to the device list
 * controller and the two trackers.
 */
package com.calverex.smart.home.adv.card

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.SimpleColorFilter
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.CrossFadeDrawable
import com.calverex.smart.device.list.api.CrossFadeDrawableCallBack
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.MonitorUIBean
import com.calverex.smart.device.list.api.bean.SensorUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.getResString
import com.calverex.smart.device.list.api.ext.removeIdPrefix
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.isBleAndXActivation
import com.calverex.smart.home.adv.isDeviceOnline
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.vibrate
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
import com.calverex.smart.home.adv.bean.ClientDpUiBeanPageBean
import com.calverex.smart.home.adv.widget.IndicatorView
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.mesh.DiyHomeMeshStatusHandler
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.FrescoUtils
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicelinearcard.feature.HomeDeviceLinearCardFeatureBean
import com.calverex.smart.uibizcomponents.iconfonts.applyIconfont
import com.calverex.smart.utils.ThingColorUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The first constructor argument is passed to the base class unchanged. The card shrinks but never
 * grows: canReduce is true and canEnlarge is false.
 */
class LargeDeviceViewController(controller: ICardActionController, editMode: Boolean) :
    BaseViewController(
        7, R.layout.home_adv_card_device_large_delegate,
        controller, editMode
    ) {

    /**
     * Set only in onViewCreated. The switch, sensor-list and function-list updaters read it, so
     * any of them running before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Root item view; updateContentDes writes the combined accessibility description here.
     */
    private var itemRootView: View? = null

    private var allLayout: ConstraintLayout? = null

    /**
     * Spacer whose height onViewCreated sets per device class (pad or phone).
     */
    private var anchorY: View? = null

    /**
     * Resolved on first use. The !! throws if no AbsDeviceListService is registered, so the first
     * click or name bind needs that service to be present.
     */
    private val deviceController: IDeviceListController by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig.deviceListController
    }

    private var normalLayout: ConstraintLayout? = null

    //设备名称
    private var deviceNameViewText: TextView? = null

    //群组图标
    private var groupIconViewText: TextView? = null

    // 设备图标
    private var deviceImageView: SimpleDraweeView? = null

    //房间信息
    private var roomTextView: TextView? = null

    /**
     * Icon-font separator between room name and status text. Its visibility is decided at the end
     * of updateSensorState.
     */
    private var dividerView: TextView? = null

    // 设备状态
    private var statusView: TextView? = null

    /**
     * Icon-font switch glyph. The icon, colour and content description come from
     * updateSwitchButtonStatus.
     */
    private var switchView: TextView? = null

    /**
     * Image used only for the animated tap feedback of the newer switch type;
     * updateSwitchButtonStatus hides it on every refresh.
     */
    private var switchCompatView: ImageView? = null

    // 设备离线
    private var offlineView: LinearLayout? = null

    private var offlineViewIcon: ImageView? = null

    private var offlineViewText: TextView? = null

    //功能列表
    private var layoutFunction: LinearLayout? = null

    /**
     * Pages of at most four function or sensor items, filled by updateFunctionList through
     * adapter.
     */
    private var funcPager: ViewPager2? = null

    /**
     * Container of the page indicator; shown only when there is more than one page and the card is
     * valid.
     */
    private var llIndicator: View? = null

    private var funcIndicatorView: IndicatorView? = null

    /**
     * Created in onViewCreated and also installed as funcPager's adapter, so updateFunctionList
     * can push new pages to it directly.
     */
    private var adapter: DpFunctionPagerAdapter? = null


    //第二行功能状态
    private var secondGuide: View? = null

    private var recommendView: ConstraintLayout? = null

    private var sceneIconView: TextView? = null

    private var scenetitleView: TextView? = null


    /**
     * Default card styling (icon font style and switch and offline colours), built once per
     * controller.
     */
    private val feature: HomeDeviceLinearCardFeatureBean by lazy {
        HomeDeviceLinearCardFeatureBean().getDefaultCardFeature()
    }

    /**
     * Records opens, switch taps and exposures together with currentPosition.
     */
    val exposureTracker: ExposureTracker by lazy {
        ExposureTracker()
    }

    val clickTracker: ClickTracker by lazy {
        ClickTracker()
    }

    /**
     * Started for the bound item each time onItemViewVisible fires.
     */
    private val diyHomeMeshStatusHandler: DiyHomeMeshStatusHandler by lazy {
        DiyHomeMeshStatusHandler()
    }

    override fun canEnlarge(): Boolean {
        return false
    }

    override fun canReduce(): Boolean {
        return true
    }

    /**
     * Three cases. For a group, the group glyph shows and is not clickable. If the item is not a
     * group but has a non-empty hint, an exclamation glyph shows; tapping it sends a block event,
     * and the name is rewired so tapping it performs the glyph's click. Otherwise the glyph is
     * cleared and hidden, and updateName reinstalls the normal open-device listener that a
     * previous hint binding may have replaced. This is why the "name" payload calls updateName
     * before updateGroupIcon.
     */
    fun updateGroupIcon(bean: HomeItemUIBean) {

        if (bean.isGroup) {
            groupIconViewText?.visibility = View.VISIBLE
            groupIconViewText?.applyIconfont(feature.iconfontStyle, "home_card_group_IC1_N6")
            groupIconViewText?.setOnClickListener(null)
        } else  if (bean.deviceCardHint?.hint?.isNotEmpty() == true){
            groupIconViewText?.visibility = View.VISIBLE
            groupIconViewText?.applyIconfont(feature.iconfontStyle, "home_card_exclamation")
            groupIconViewText?.setOnClickListener{
                (serviceOf<AbsHomeCommonLogicService>())?.sendBlockEvent(
                    "device_card_group_icon_click",
                    DeviceCardClickInfo(
                        it.parent as View,
                        bean,
                        it
                    )
                )
            }
            deviceNameViewText?.setOnClickListener{
                groupIconViewText?.performClick()
            }
        } else {
            groupIconViewText?.visibility = View.GONE
            groupIconViewText?.setOnClickListener(null)
            groupIconViewText?.text = ""
            updateName(bean)
        }
    }

    /**
     * Sets both sides of the icon to one square dimension per device class, then picks the image.
     * A non-empty iconUrl loads through Fresco, with the default icon as placeholder and failure
     * image. An empty or null URL shows the default resource directly.
     */
    fun updateIcon(data: HomeItemUIBean) {
        deviceImageView?.apply {
            layoutParams.width = getResourceDimen(
                if (ThingPadUtil.isPad()) {
                    com.calverex.smart.theme.R.dimen.n
                } else {
                    com.calverex.smart.theme.R.dimen.m
                }
            )
            layoutParams.height = getResourceDimen(
                if (ThingPadUtil.isPad()) {
                    com.calverex.smart.theme.R.dimen.n
                } else {
                    com.calverex.smart.theme.R.dimen.m
                }
            )
        }
        // An item default of 0 means none was given, so the module's generic device icon is used.
        val defaultIconRes =
            if (data.defaultIconRes != 0) data.defaultIconRes else R.drawable.homepage_dev_default_icon
        deviceImageView?.hierarchy?.setPlaceholderImage(defaultIconRes)
        deviceImageView?.hierarchy?.setFailureImage(defaultIconRes)
        if(data.iconUrl?.isNotEmpty() == true){
            deviceImageView?.setImageURI(data.iconUrl)
        }else{
            deviceImageView?.setActualImageResource(defaultIconRes)
        }

    }

    /**
     * Tapping the name outside edit mode opens the device through the controller. It then records
     * an open interaction and a click event keyed by the id without its prefix. In edit mode the
     * tap does nothing.
     */
    fun updateName(bean: HomeItemUIBean) {
        deviceNameViewText?.text = bean.title
        deviceNameViewText?.setOnClickListener {
            if (!editMode) {
                deviceController.onItemClick(bean)
                exposureTracker.clickSaveEventData(
                    currentPosition,
                    bean.id,
                    InteractionType.OPEN_RN_PAGE,
                    ListType.GIRD,
                    null,
                    modeType = ModeType.DIY_HOME,
                    null,
                    null
                )
                //埋点
                clickTracker.clickSingleEventData(
                    bean.id.removeIdPrefix(),
                    "preview",
                    "homepageIPCCardItem"
                )
            }
        }
    }

    /**
     * Shared items and local items show fixed hint strings in place of the room name. An empty
     * result hides the room view. The second row is then re-evaluated, because its visibility
     * depends on this view.
     */
    fun updateRoomName(data: HomeItemUIBean) {
        if (data.isShared) {
            roomTextView?.text = getAppString(R.string.home_adv_device_share_hint)
        } else if (data.isLocalDev) {
            roomTextView?.text = getAppString(R.string.home_adv_device_local_hint)
        } else {
            roomTextView?.text = data.roomName
        }

        if (TextUtils.isEmpty(roomTextView?.text)) {
            roomTextView?.visibility = View.GONE
        } else {
            roomTextView?.visibility = View.VISIBLE
        }

        updateSecondGuide()
    }

    // switchType -2 表示新开关，switchStatus 0 表示无开关
    private fun isShowSwitch(bean: HomeItemUIBean): Boolean {
        return (bean.switchType == -2
                || bean.switchStatus != 0)
    }

    /**
     * @return true 表示显示快捷操作项
     */
    private fun isShowUsualFunctions(data: HomeItemUIBean): Boolean {
        return data.deviceUiBeanList?.isNotEmpty() == true
    }

    /**
     * @return true 表示显示详细的状态项
     */
    private fun isShowUsualDpStates(data: HomeItemUIBean): Boolean {
        // Sensor readings are used only when there are no quick functions, so this and
        // isShowUsualFunctions are never both true.
        return data.deviceUiBeanList.isNullOrEmpty() && data.sensorUIBeanList?.isNotEmpty() == true
    }

    /**
     * Groups always count as online. Example: an offline, non-upgrading single device goes to
     * offlineUpdate. The same device while offline as a group member, or as a group, goes to
     * onlineUpdate.
     */
    private fun setItemBackgroundStyle(bean: HomeItemUIBean, vaild: Boolean) {
        if ((!bean.isOnline && !bean.isGroup) || (bean.isUpdating && !bean.isGroup)) {//离线或者升级状态
            //离线状态
            offlineUpdate(bean)
        } else {//在线状态
            onlineUpdate(bean, vaild)
        }
    }

    /**
     * Splits the items into pages of four by integer division of the index. Example: 10 items give
     * pages 0 (items 0–3), 1 (4–7) and 2 (8–9), so three page beans, a visible pager and a visible
     * indicator. ArrayMap keeps Integer keys in ascending hash order, which equals their value, so
     * pages are added in index order. An empty or null list yields zero pages and hides the pager.
     */
    private fun updateFunctionList(
        data: HomeItemUIBean,
        devfunlist: List<HomeDeviceFunctionDataBean>?,
        valid: Boolean
    ) {
        val list = ArrayList<ClientDpUiBeanPageBean>()
        val map =
            ArrayMap<Int, ArrayList<HomeDeviceFunctionDataBean>>() //每4个数据一页
        devfunlist?.forEachIndexed { index, clientDpUiBean ->
            val pageIndex = index / 4
            if (map[pageIndex] == null) {
                map[pageIndex] = ArrayList()
            }
            map[pageIndex]?.add(clientDpUiBean)
        }
        if (!map.isEmpty()) {
            map.forEach {
                list.add(ClientDpUiBeanPageBean(data, it.key, it.value))
            }
        }
        adapter?.update(list, editMode)
        val hasDevFunc = (list.size > 0 && valid)
        funcPager?.isVisible = hasDevFunc
        llIndicator?.isVisible = (list.size > 1 && valid)
        funcIndicatorView?.isVisible = (list.size > 1 && valid)
        funcIndicatorView?.setItemCount(list.size)
        // Restores the indicator to the page the pager is already showing, since the adapter
        // update does not reset it. The !! requires funcPager to have been found in onViewCreated.
        funcIndicatorView?.setIndex(funcPager!!.currentItem)

    }

    /**
     * 无设备功能
     */
    fun hideDevFunction() {
        // INVISIBLE rather than GONE keeps the function area's space, so the card layout does not
        // shift when functions disappear.
        layoutFunction?.visibility = View.INVISIBLE
    }

    /**
     * Offline or upgrading devices (groups excepted) lose the function area. Otherwise quick
     * functions take priority over sensor readings, and the status line is refreshed after either.
     * With neither, the area is hidden.
     */
    fun updateFunctionArrowStatus(data: HomeItemUIBean, valid: Boolean) {
        if ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup)) {
            hideDevFunction()//离线或者升级状态
            return
        }
        if (isShowUsualFunctions(data)) {
            showUsualFunctions(data, valid)
            updateSensorState(data)
        } else if (isShowUsualDpStates(data)) {
            showSensorStateList(data, valid)
            updateSensorState(data)
        } else {
            hideDevFunction()
        }
    }

    /**
     * On a pad, or without a recommended scene name, the recommendation view is hidden and
     * cleared. Otherwise it shows the name, an icon loaded through Fresco with a fallback drawable
     * on failure, the icon title and an optional background tint. It is clickable only outside
     * edit mode.
     */
    private fun updateRecommandScene(bean: HomeItemUIBean) {

        if (ThingPadUtil.isPad() || bean.sceneRecommendUIBean == null || bean.sceneRecommendUIBean.name.isNullOrEmpty()) {
            recommendView?.visibility = View.GONE
            scenetitleView?.text = ""
            recommendView?.setOnClickListener(null)
            return
        }

        recommendView?.visibility = View.VISIBLE
        scenetitleView?.text = bean.sceneRecommendUIBean.name

        // Bounds must be set before setCompoundDrawables, which unlike the intrinsic-bounds
        // variant draws with whatever bounds the drawable has. Both callbacks therefore size the
        // drawable to its intrinsic width and height.
        sceneIconView?.let {
            it.compoundDrawablePadding =
                it.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.B)
            // A null icon URL is passed as an empty string, so loading follows the failure
            // callback path.
            FrescoUtils.loadImage(
                it.context,
                bean.sceneRecommendUIBean.iconUrl ?: "",
                object : FrescoUtils.SuccessCallback {
                    override fun success(
                        uri: Uri?,
                        resource: Drawable?,
                        animatable: Animatable?
                    ) {
                        resource?.apply {
                            intrinsicHeight.let { height ->
                                intrinsicWidth.let { width ->
                                    setBounds(0, 0, width, height)
                                }
                            }
                        }
                        it.setCompoundDrawables(resource, null, null, null)
                    }

                }, object : FrescoUtils.FailureCallback {
                    override fun failure(
                        uri: Uri?,
                        throwable: Throwable?,
                        animatable: Animatable?
                    ) {
                        var drawable =
                            it.context.getDrawable(R.drawable.home_device_card_scene_default_icon)
                        drawable?.apply {
                            intrinsicHeight.let { height ->
                                intrinsicWidth.let { width ->
                                    setBounds(0, 0, width, height)
                                }
                            }
                        }
                        it.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            )
            it.text = bean.sceneRecommendUIBean.iconTitle

            // A colour without a leading "#" gets one; for example "FF8800" becomes "#FF8800".
            // Color.parseColor throws IllegalArgumentException on a malformed value. A null
            // background clears any tint left from an earlier binding.
            bean.sceneRecommendUIBean.background?.let { color ->
                val colorSn = if (color.startsWith("#")) color else "#$color"
                it.backgroundTintList =
                    Color.parseColor(colorSn).let { colorSn -> ColorStateList.valueOf(colorSn) }
            } ?: it.setBackgroundTintList(null)

        }

        // 非编辑模式下可点击
        if (!editMode) {
            recommendView?.setOnClickListener {
                deviceController.onDeviceSceneClick(bean)
            }
        }
    }

    /**
     * The row is hidden only when status, divider and room are all GONE. Any one of them visible
     * keeps it shown.
     */
    private fun updateSecondGuide() {
        if (statusView?.visibility == View.GONE
            && dividerView?.visibility == View.GONE
            && roomTextView?.visibility == View.GONE
        ) {
            secondGuide?.visibility = View.GONE
            return
        }
        secondGuide?.visibility = View.VISIBLE
    }

    //开关
    fun updateSwitchButtonStatus(data: HomeItemUIBean, showSwitch: Boolean? = null) {
        // A BLE-offline device only has the switch hidden and unclickable here. The compat image
        // and offline banner are left as they are, because offlineUpdate manages that state.
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            switchView?.setOnClickListener(null)
            switchView?.visibility = View.GONE
            return
        }

        switchCompatView?.visibility = View.GONE
        offlineView?.visibility = View.GONE
        switchView?.visibility = View.GONE

        // The explicit showSwitch argument overrides isShowSwitch; offlineUpdate passes false to
        // force the switch off. The device must also be online according to isDeviceOnline.
        if ((showSwitch ?: isShowSwitch(data)) && isDeviceOnline(data)) {
            // Accessibility text starts with the generic on/off label followed by ". ". The on or
            // off word is appended only for the classic switch; the newer switch type gets the
            // label alone.
            var descriptionText = context.getString(R.string.device_on_off)
            val descriptionBuilder = StringBuilder(descriptionText)
            descriptionBuilder.append(". ")

            if (data.switchType == -2) {
                switchView?.applyIconfont(feature.iconfontStyle,"switch_new")
                switchView?.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.h))
            } else {
                if (data.switchStatus == 1) {
                    switchView?.applyIconfont(feature.iconfontStyle,"home_card_switch_on_IC5_M3")
                    switchView?.setTextColor(ThingColorUtils.colorOf(feature.switchOpenColor))
                    descriptionBuilder.append(
                        context.getString(R.string.device_on)
                    )
                } else {
                    switchView?.applyIconfont(feature.iconfontStyle, "home_card_switch_off_IC5_N6")
                    switchView?.setTextColor(ThingColorUtils.colorOf(feature.switchCloseColor))
                    descriptionBuilder.append(
                        context.getString(R.string.device_off)
                    )
                }
            }
            switchView?.contentDescription = descriptionBuilder.toString()
            // In edit mode the tap is ignored. Otherwise it vibrates, plays the cross-fade
            // feedback for the newer switch type, then asks the controller to toggle. An exposure
            // is recorded only when the device's DP parser has a switch DP, and it carries the
            // number of switch DPs.
            switchView?.setOnClickListener {
                if (!editMode) {
                    val context = it.context
                    with(context) {
                        context.vibrate()
                        if (data.switchType == -2) {
                            switchCompatView?.let { imageView -> animateWriteOnly(imageView, it) }
                        }
                        deviceController.onSwitchClick(data)

                        //上报埋点
                        val service = serviceOf<AbsDeviceService>()
                        val dpParser = service?.getDpParserByDevId(data.id.removeIdPrefix())
                        dpParser?.switchDp?.let { switchDp ->
                            exposureTracker.clickSaveEventData(
                                currentPosition,
                                data.id,
                                InteractionType.CLICK_SWITCH,
                                ListType.GIRD,
                                null,
                                modeType = ModeType.DIY_HOME,
                                switchDp.getSwitchDps().size,
                                null
                            )
                        }

                    }
                }
            }
            switchView?.visibility = View.VISIBLE

        } else {
            switchCompatView?.visibility = View.GONE
        }
    }

    /**
     * Shows a cross-fading drawable tinted with a theme colour on the compat image. When the
     * drawable reports its start, animate fades the compat image out and the real switch in. On
     * repeat, the image is replaced by the static write-only resource. Starting is posted so it
     * runs after the drawable is attached and laid out.
     */
    private fun animateWriteOnly(imageView: ImageView, switchView: View) {

        val drawable = CrossFadeDrawable(
            imageView.context,
            (object : CrossFadeDrawableCallBack() {
                override fun onAnimationStart() {
                    animate(switchView, imageView)
                }

                override fun onRepeat() {
                    imageView.setImageResource(R.drawable.home_adv_card_device_switch_new_write_only)
                }
            }))
        drawable.setColorFilter(
            SimpleColorFilter(
                ContextCompat.getColor(
                    imageView.context,
                    com.calverex.smart.theme.R.color.h0
                )
            )
        )

        imageView.setImageDrawable(drawable)
        imageView.post { drawable.startAnimation() }
    }

    /**
     * Runs both alpha animations together over 200 ms. The end listener hides the compat view and
     * shows the switch even if the animation is cancelled, because cancellation also triggers
     * onAnimationEnd.
     */
    internal fun animate(switchView: View, switchCompat: View) {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                switchCompat.visibility = View.GONE
                switchView.visibility = View.VISIBLE
            }
        })
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                switchCompat,
                "alpha",
                1.0f,
                0.0f
            ),
            ObjectAnimator.ofFloat(
                switchView,
                "alpha",
                0.0f,
                1.0f
            )
        )
        animatorSet.start()
    }

    /**
     * Only a system time_12_24 setting of exactly "12" selects the 12-hour pattern with an AM/PM
     * marker. Any other value, including null, uses the 24-hour "MM-dd HH:mm" pattern. Both
     * patterns use the default locale.
     */
    private fun timeParse(monitor: MonitorUIBean): String {
        val resolver = MicroContext.getApplication().contentResolver
        return kotlin.run {
            if ("12" == Settings.System.getString(resolver, "time_12_24"))
                SimpleDateFormat("MM-dd hh:mma", Locale.getDefault()).format(monitor.timeStamp)
            else
                SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(monitor.timeStamp)
        }
    }

    //长按事件处理
    private fun updataLongClick(view: View) {

        deviceNameViewText?.setOnLongClickListener {
            view.performLongClick()
        }
        switchView?.setOnLongClickListener {
            view.performLongClick()
        }
        groupIconViewText?.setOnLongClickListener {
            view.performLongClick()
        }
        recommendView?.setOnLongClickListener {
            view.performLongClick()
        }
    }

    /**
     * Theme tag reported to the base class; the card's own root view is returned as the themed
     * view.
     */
    override fun provideThemeTag(): String {
        return "lager_device"
    }

    override fun provideThemeView(view: View): View {
        return view
    }

    /**
     * 设备在线时
     */
    fun onlineUpdate(data: HomeItemUIBean, vaild: Boolean) {
        layoutFunction?.visibility = View.VISIBLE
        offlineView?.visibility = View.GONE
        updateSwitchButtonStatus(data)
        updateFunctionArrowStatus(data, vaild)
    }

    /**
     * 设备离线时
     */
    fun offlineUpdate(data: HomeItemUIBean) {
        updateSwitchButtonStatus(data, false)
        hideDevFunction()
        layoutFunction?.visibility = View.INVISIBLE
        offlineView?.visibility = View.VISIBLE
        offlineViewText?.setTextColor(ThingColorUtils.colorOf(feature.bleOfflineColor))
        when {
            data.isUpdating -> {//设备升级
                offlineViewText?.text = getResString(R.string.diyhome_large_card_dev_upgrading)
                offlineViewIcon?.let {
                    it.setImageResource(R.drawable.ic_diyhome_large_card_dev_update)
                    it.imageTintList =
                        ColorStateList.valueOf(ThingTheme.B3().n3)
                    it.imageTintMode = PorterDuff.Mode.SRC_IN
                }
            }
            data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE -> {//蓝牙离线
                offlineViewText?.text =
                    getResString(R.string.diyhome_large_card_ble_device_disconnect)
                offlineViewIcon?.let {
                    it.setImageResource(R.drawable.ic_diyhome_large_card_dev_ble_offline)
                    it.imageTintList =
                        ColorStateList.valueOf(ThingTheme.B3().n3)
                    it.imageTintMode = PorterDuff.Mode.SRC_IN
                }
            }
            !data.isOnline && (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE || isBleAndXActivation(
                data
            )) -> {//离线
                offlineViewIcon?.let {
                    it.setImageResource(R.drawable.ic_diyhome_large_card_dev_offline)
                    it.imageTintList =
                        ColorStateList.valueOf(ThingTheme.B3().n3)
                    it.imageTintMode = PorterDuff.Mode.SRC_IN
                }
                offlineViewText?.setTextColor(ThingTheme.B3().n3)
                if (data.isLocalDev) {
                    offlineViewText?.text =
                        getResString(R.string.diyhome_large_card_local_device_disconnect)
                } else {
                    offlineViewText?.text =
                        getResString(R.string.diyhome_large_card_dev_offline_remind)
                }

            }
            else -> {
            }
        }
    }

    /**
     * Binds every view, applies pad or phone dimensions, and wires the function pager. The normal
     * layout's top padding and height are posted so they apply after the first layout pass, and
     * requestLayout then re-measures with them.
     */
    @RequiresApi
    override fun onViewCreated(view: View) {
        context = view.context

        normalLayout = view.findViewById(R.id.normal_layout)
        anchorY = view.findViewById(R.id.anchorY)

        deviceNameViewText = view.findViewById(R.id.deviceName)
        groupIconViewText = view.findViewById(R.id.groupIcon)
        deviceImageView = view.findViewById(R.id.iconView)
        roomTextView = view.findViewById(R.id.roomName)
        dividerView = view.findViewById(R.id.dividerView)
        statusView = view.findViewById(R.id.statusView)
        switchView = view.findViewById(R.id.switchButton)
        switchCompatView = view.findViewById(R.id.switchCompat)

        offlineView = view.findViewById(R.id.layout_offline)
        offlineViewIcon = view.findViewById(R.id.icon_offline)
        offlineViewText = view.findViewById(R.id.tv_offline)
        layoutFunction = view.findViewById(R.id.layout_function)
        funcPager = view.findViewById(R.id.func_pager)
        llIndicator = view.findViewById(R.id.ll_indicator)
        funcIndicatorView = view.findViewById(R.id.func_indicator)
        secondGuide = view.findViewById(R.id.secondGuide)

        recommendView = view.findViewById(R.id.recommendView)
        sceneIconView = view.findViewById(R.id.sceneIconView)
        scenetitleView = view.findViewById(R.id.scenetitleView)
        itemRootView = view.findViewById(R.id.deviceItem)

        // Padding and height are applied after the first layout pass, then layout is requested
        // again. Both depend on whether ThingPadUtil.isPad() reports a pad.
        normalLayout?.post {
            normalLayout?.setPadding(
                0,
                getResourceDimen(
                    if (ThingPadUtil.isPad()) {
                        com.calverex.smart.base.R.dimen.h
                    } else {
                        com.calverex.smart.base.R.dimen.Z
                    }
                ),
                0,
                0
            )
            normalLayout?.layoutParams?.apply {
                height = getResourceDimen(
                    if (ThingPadUtil.isPad()) {
                        R.dimen.home_adv_card_large
                    } else {
                        R.dimen.home_adv_card_phone_large
                    }
                )
            }
            normalLayout?.requestLayout()
        }

        anchorY?.apply {
            layoutParams?.apply {
                height = getResourceDimen(
                    if (ThingPadUtil.isPad()) {
                        com.calverex.smart.base.R.dimen.Q
                    } else {
                        com.calverex.smart.base.R.dimen.J
                    }
                )
            }
            requestLayout()
        }

        funcPager?.apply {
            layoutParams?.apply {
                height = getResourceDimen(
                    if (ThingPadUtil.isPad()) {
                        com.calverex.smart.base.R.dimen.a0
                    } else {
                        com.calverex.smart.base.R.dimen.R
                    }
                )
            }
            // The adapter's click callback routes to onCardClicked with the card's current data.
            // Its long-click callback routes to the base onLongClick, so taps on function pages
            // behave like taps on the card.
            this@LargeDeviceViewController.adapter = DpFunctionPagerAdapter(
                this@LargeDeviceViewController,
                LayoutInflater.from(view.context),
                editMode,
                deviceController,
                { onCardClicked(view, getCurrentData()) },
                {
                    onLongClick(view)
                }
            )

            this.adapter = this@LargeDeviceViewController.adapter
            // Keeps the dot indicator in step with swipes; updateFunctionList sets it on rebinds.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    funcIndicatorView?.setIndex(position)
                }
            })
            (this.getChildAt(0) as? RecyclerView)?.addOnItemTouchListener(object :
                RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: MotionEvent
                ): Boolean {
                    return editMode
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

                }

            })
        }
    }

    /**
     * Visibility of the pager and indicator is computed from the size of deviceUiBeanList. Sensor
     * items are converted and paged only when the card is valid; an invalid card leaves the
     * previous pages in the adapter.
     */
    fun showSensorStateList(data: HomeItemUIBean, valid: Boolean) {
        layoutFunction?.visibility = View.VISIBLE
        offlineView?.visibility = View.GONE
        val size = data.deviceUiBeanList?.size ?: 0
        val hasDevFunc = (size > 0 && valid)
        funcPager?.isVisible = hasDevFunc
        llIndicator?.isVisible = (size > 1 && valid)
        funcIndicatorView?.isVisible = (size > 1 && valid)
        if (valid) {
            data.sensorUIBeanList?.let {
                updateFunctionList(data, getHomeDeviceSensorUIList(context, it), valid)
            }
        }
    }


    /**
     * Converts sensor readings into function items and skips any with empty content. Status and
     * icon colours come from fixed theme colours. A null list returns an empty list.
     */
    fun getHomeDeviceSensorUIList(
        context: Context,
        deviceUiBeanList: List<SensorUIBean>?,
    ): List<HomeDeviceFunctionDataBean> {
        val devlis: ArrayList<HomeDeviceFunctionDataBean> = ArrayList()
        if (deviceUiBeanList == null) {
            return devlis
        }
        for (each in deviceUiBeanList) {
            if (TextUtils.isEmpty(each.content)) {
                continue
            }
            val data = HomeDeviceFunctionDataBean().apply {
                id = each.dpId
                status = each.content
                statusColor = ThingTheme.getColor(context, com.calverex.smart.theme.R.color.x)
                icon = each.icon
                iconColor = ThingTheme.getColor(context, com.calverex.smart.theme.R.color.y)
            }
            devlis.add(data)
        }
        return devlis
    }

    fun showUsualFunctions(data: HomeItemUIBean, valid: Boolean) {
        layoutFunction?.visibility = View.VISIBLE
        offlineView?.visibility = View.GONE
        if (valid) {
            data.deviceUiBeanList?.let {
                updateFunctionList(data, getHomeDeviceFuncUIList(context, it), valid)
            }
        }
    }

    /**
     * Maps each quick-op DP to a function item. Color.parseColor throws on a malformed iconColor.
     * Boolean DPs get the SWITCH_CONTENT_DESCRIPTION marker as their description; all others get
     * an empty string.
     */
    fun getHomeDeviceFuncUIList(
        context: Context,
        deviceUiBeanList: List<ClientDpUiBean>?
    ): List<HomeDeviceFunctionDataBean> {
        val devlis: ArrayList<HomeDeviceFunctionDataBean> = ArrayList()
        deviceUiBeanList?.forEach {
            val bean = HomeDeviceFunctionDataBean()
            bean.apply {
                parentId = it.parentId
                id = it.id
                title = it.title
                titleColor = it.getNameColor(context)
                status = it.status
                statusColor = it.getStatusColor(context)
                icon = it.iconFontContent
                iconColor = Color.parseColor(it.iconColor)
                isBoolDp = it.isBoolDp
                description = if (it.isBoolDp) {//布尔类型用于无障碍提示
                    "SWITCH_CONTENT_DESCRIPTION"
                } else {
                    ""
                }

            }
            devlis.add(bean)
        }
        return devlis
    }

    /**
     * Without a monitor bean the result is NORMAL. With one, level 2 gives WARNING, 3 gives ALERT,
     * and any other level gives NOTIFICATION.
     */
    fun getSenseStateType(data: HomeItemUIBean): ThingHomeDeviceCardSensorStatusType {
        var senseStateType = ThingHomeDeviceCardSensorStatusType.NORMAL
        data.monitorUIBean?.apply {
            senseStateType = when (level) {
                2 -> ThingHomeDeviceCardSensorStatusType.WARNING
                3 -> ThingHomeDeviceCardSensorStatusType.ALERT
                else -> ThingHomeDeviceCardSensorStatusType.NOTIFICATION
            }
        }
        return senseStateType
    }

    /**
     * Monitor info wins when present. Otherwise, if there are no quick functions and there are
     * sensors, each non-empty reading becomes its sensor icon followed by the content and two
     * spaces. An empty result makes updateSensorState hide the status line.
     */
    fun getSenseInfo(data: HomeItemUIBean): CharSequence? {
        var senseText: String? = ""
        if (data.monitorUIBean != null) {
            senseText = getMonitorInfo(data.monitorUIBean)
        } else if (data.deviceUiBeanList.isEmpty() && data.sensorUIBeanList?.isNotEmpty() == true) {

            val stringBuilder: StringBuilder = StringBuilder()
            data.sensorUIBeanList.forEach {
                if (TextUtils.isEmpty(it.content)) {
                    return@forEach
                }
                stringBuilder.append(getSensorIcon(it.icon ?: ""))
                stringBuilder.append(it.content)
                stringBuilder.append("  ")
            }
            senseText = stringBuilder.toString()
        }
        return senseText
    }

    /**
     * The icon typeface is needed because monitor and sensor text embeds icon glyphs. It is
     * skipped while upgrading, or for an offline device whose BLE status is INVISIBLE. A null
     * return falls back to Typeface.DEFAULT in updateSensorState.
     */
    fun getMonitorTypeface(data: HomeItemUIBean): Typeface? {
        return kotlin.run {
            if (data.isUpdating || (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && !data.isOnline)) {
                null
            } else if (data.monitorUIBean != null || data.sensorUIBeanList?.isNotEmpty() == true) {
                iconFont
            } else {
                null
            }
        }
    }

    /**
     * Levels 1 to 3 put a fixed icon-font glyph and a space before the formatted time. Level -1
     * gives the time alone, and any other level gives an empty string, which hides the status
     * line.
     */
    fun getMonitorInfo(monitorUIBean: MonitorUIBean): String? {

        return when (monitorUIBean.level) {
            1, 2, 3 -> "\ue64f ${timeParse(monitorUIBean)}"
            -1 -> timeParse(monitorUIBean)
            else -> ""
        }
    }

    /**
     * Hides status and divider while upgrading, when offline, or when BLE-offline without
     * isBleAndXActivation; that early return leaves the second row's visibility as it was.
     * Otherwise it shows the sense text coloured by severity: warning uses a fixed hex colour,
     * alert uses theme m2, and everything else uses theme n3. The block after the if/else then
     * decides the divider from the actual room and status texts, overriding the earlier choice,
     * and re-evaluates the second row.
     */
    fun updateSensorState(data: HomeItemUIBean) {
        val isXActive = isBleAndXActivation(data)
        //有设备信息,或者是在线的 并且是在蓝牙可连接范围内时蓝牙设备时，才显示信息
        val isBleOffline = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE
        if (data.isUpdating || !isDeviceOnline(data) || (isBleOffline && !isXActive)) {
            statusView?.text = ""
            statusView?.visibility = View.GONE
            dividerView?.visibility = View.GONE
            return
        } else {
            val senseText = getSenseInfo(data)
            val roomName = data.roomName
            if (TextUtils.isEmpty(senseText)) {
                statusView?.text = ""
                statusView?.visibility = View.GONE
                dividerView?.visibility = View.GONE
            } else {
                if (!TextUtils.isEmpty(roomName)) {
                    dividerView?.visibility = View.VISIBLE
                } else {
                    dividerView?.visibility = View.GONE
                }
                val senseStateType =
                    getSenseStateType(data)
                val color = when (senseStateType) {
                    ThingHomeDeviceCardSensorStatusType.WARNING -> {
                        Color.parseColor("#FFA000")
                    }

                    ThingHomeDeviceCardSensorStatusType.ALERT -> {
                        ThingTheme.m2
                    }
                    else -> {
                        ThingTheme.B3().n3
                    }
                }
                statusView?.setTextColor(color)
                statusView?.text = senseText
                statusView?.visibility = View.VISIBLE
                statusView?.typeface = getMonitorTypeface(data) ?: Typeface.DEFAULT
            }
        }

        dividerView?.applyIconfont(feature.iconfontStyle,"home_card_line_IC1_N6")

        //没有房间或状态文案时不显示分割线
        if (TextUtils.isEmpty(roomTextView?.text) || TextUtils.isEmpty(statusView?.text)) {
            dividerView?.visibility = View.GONE
        } else {
            dividerView?.visibility = View.VISIBLE
        }
        updateSecondGuide()
    }

    /**
     * Only acts when the data is a device card with an item. Any other data leaves the views
     * showing their previous binding.
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        (data as? HomeDeviceCardUIBean)?.homeItemUIBean?.let {
            updateAll(it, cardValid)
            updataLongClick(view)
        }

    }

    /**
     * Joins the visible parts in order (name, room, offline text, switch description), each
     * followed by ". ". For example, name "Lamp" and room "Kitchen", with no banner or switch,
     * give "Lamp. Kitchen. ". It must run last, after the views it reads have their final text and
     * visibility.
     */
    private fun updateContentDes() {
        //内容无障碍文案
        val contentDescription = StringBuilder(
            deviceNameViewText?.text
        )
        contentDescription.append(". ")
        if (roomTextView?.isVisible == true) {
            contentDescription.append(roomTextView?.text)
            contentDescription.append(". ")
        }
        if (offlineViewText?.isVisible == true) {
            contentDescription.append(offlineViewText?.text)
            contentDescription.append(". ")
        }

        if (switchView?.isVisible == true) {
            contentDescription.append(switchView?.contentDescription)
            contentDescription.append(". ")
        }
        itemRootView?.contentDescription = contentDescription.toString()
    }

    /**
     * The order is deliberate. Name runs before group icon, so a hint can override the name's
     * click listener. Room runs before sensor state, so the divider sees the room text.
     * setItemBackgroundStyle then repeats the switch and function decisions with the
     * online/offline view, and the accessibility text is built last from the final view state.
     */
    private fun updateAll(bean: HomeItemUIBean, valid: Boolean) {
        updateName(bean)
        updateIcon(bean)
        updateGroupIcon(bean)
        updateRoomName(bean)
        updateSwitchButtonStatus(bean)
        updateSensorState(bean)
        updateFunctionArrowStatus(bean, valid)
        setItemBackgroundStyle(bean, valid)
        updateRecommandScene(bean)
        updateContentDes()
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        (data as? HomeDeviceCardUIBean)?.homeItemUIBean?.let {
            applyPayloads(it, payloads, cardValid)
        }
    }

    /**
     * Keys from all Bundle payloads are merged into a set, and only keys present in the item's
     * attrsSet are kept. Each affected updater group therefore runs once per key even if several
     * payloads repeat it. Non-Bundle payloads and keys this when does not list are ignored.
     */
    fun applyPayloads(data: HomeItemUIBean, payloads: List<Any>, cardValid: Boolean) {
        val updateKeys = mutableSetOf<String>()
        val bundles = payloads.filterIsInstance<Bundle>()

        for (bundle in bundles) {
            for (key in bundle.keySet()) {
                if (key in data.attrsSet) {
                    updateKeys.add(key)
                }
            }
        }

        for (key in updateKeys) {
            when (key) {
                "hasQuickOps" -> updateFunctionArrowStatus(
                    data,
                    cardValid
                )

                "monitor" -> {
                    updateSensorState(data)
                    updateSwitchButtonStatus(data)
                }

                "switchStatus" -> {
                    updateSensorState(data)
                    updateSwitchButtonStatus(data)
                    updateFunctionArrowStatus(data, cardValid)
                }

                "bleOnlineStatus" -> {
                    updateSwitchButtonStatus(data)
                    updateFunctionArrowStatus(data, cardValid)
                    updateSensorState(data)
                }

                "onlineStatus" -> {
                    setItemBackgroundStyle(data, cardValid)
                    updateSensorState(data)
                }

                "upgradeStatus" -> {
                    setItemBackgroundStyle(data, cardValid)
                    updateFunctionArrowStatus(data, cardValid)
                    updateSensorState(data)
                }

                "name" -> {
                    updateName(data)
                    updateGroupIcon(data)
                }

                "isQuickOpsExpand" -> updateFunctionArrowStatus(data, cardValid)

                "iconUrl" -> updateIcon(data)

                "sensorList" -> {
                    updateFunctionArrowStatus(data, cardValid)
                    updateSensorState(data)
                }

                "hintInfo" -> updateGroupIcon(data)

                "roomBelong" -> {
                    updateRoomName(data)
                    updateSensorState(data)
                }

                "quickOpList" -> {
                    updateFunctionArrowStatus(data, cardValid)
                    updateSensorState(data)
                }

                "scenerecommend" -> {
                    updateRecommandScene(data)
                }
            }
        }
    }

    /**
     * Outside edit mode it logs the click, opens the device and records an open interaction plus a
     * click event keyed by the card content id. It returns true in edit mode and outside it alike,
     * so the click is reported as handled either way.
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        if (!editMode) {
            logHome(
                "HomeLargeDeviceCard onCardClicked, data is null:${cardData.data == null}, ${cardData.cardContentId}"
            )
            (cardData.data as? HomeDeviceCardUIBean)?.let { cardUIBean ->

                cardUIBean.homeItemUIBean?.let { item ->
                    logHome(
                        "HomeLargeDeviceCard onCardClicked, deviceId:${item.id}, deviceName:${item.title}"
                    )
                    deviceController.onItemClick(item)
                    exposureTracker.clickSaveEventData(
                        currentPosition,
                        item.id,
                        InteractionType.OPEN_RN_PAGE,
                        ListType.GIRD,
                        null,
                        modeType = ModeType.DIY_HOME,
                        null,
                        null
                    )
                    val cardId = cardData.cardContentId
                    clickTracker.clickSingleEventData(cardId, "preview", "homepageIPCCardItem")
                }
            }
            return true
        }
        return true
    }

    /**
     * The mesh status handler starts for the current item whether the card became visible or
     * hidden. Exposure is recorded only when visible, together with the number of quick-op items,
     * which may be null.
     */
    override fun onItemViewVisible(visible: Boolean) {
        val data = getCurrentData()
        val bean = (data.data as? HomeDeviceCardUIBean)?.homeItemUIBean
        bean?.let {
            diyHomeMeshStatusHandler.startForBean(bean)
        }
        val lis = bean?.deviceUiBeanList
        val result = if (visible) bean else null
        result?.apply {
            exposureTracker.exposeTrack(
                currentPosition,
                result.id,
                ListType.GIRD,
                null,
                ModeType.DIY_HOME,
                lis?.size
            )
        }
    }

    /**
     * Click listener that sends the given event name with the clicked view's grandparent and the
     * item; the cast requires that grandparent to be a View.
     */
    private class ViewClick(
        private val homeItemUIBean: HomeItemUIBean,
        private val event: String
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
                event,
                DeviceCardClickInfo(v.parent.parent as View, homeItemUIBean)
            )
        }
    }


}
