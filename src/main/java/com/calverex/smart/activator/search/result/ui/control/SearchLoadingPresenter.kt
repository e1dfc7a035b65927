/*
 * Drives the device-search loading screen of pairing: it fills a ViewFlipper with tips chosen by
 * the pairing mode, advances a ProgressBar on a Timer, reveals a "no device found" card after
 * about ten seconds, and shows the location, gateway-limit and NFC-guide dialogs. The mode, NFC
 * pid and guide route come from activityViewModel, while the SSID, Wi-Fi password and gateway id
 * come from viewModel. The GPS and gateway-limit dialog fields are shared state: each method that
 * shows one checks the field first so a second dialog is not stacked, and release dismisses both.
 * Most entry points reach the activity through the hosting fragment with require calls, so they
 * expect that fragment to be attached.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.d
import com.calverex.smart.activator.core.kit.utils.e
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.ui.fragment.BlueScanNotFindTipFragment
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.search.result.viewmodel.SearchLoadingViewModel
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.LinkModePriorityUtil
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.getStringById
import com.calverex.smart.android.common.connecthelper.WifiConnectHelper
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 设备搜索加载页面的控制器类。
 * 负责管理权限请求、顶部动画提示、进度条滚动逻辑以及与页面生命周期相关的弹窗控制。
 *
 * @param scope 协程作用域，用于启动异步任务
 * @param viewModel 搜索加载页 ViewModel，提供 Wi-Fi 名称、密码及网关 ID
 * @param activityViewModel 搜索页共享 ViewModel，提供配网模式与 NFC 识别的 PID
 * @param fragment 当前页面的Fragment实例
 */
class SearchLoadingPresenter(
    private val scope: CoroutineScope,
    private val viewModel: SearchLoadingViewModel,
    private val activityViewModel: SearchActiveViewModel,
    val fragment: Fragment
) {

    private var job: Job? = null

    var isActive: Boolean = false

    /**
     * 显示“未发现设备”提示卡片前的计时次数（每次 1 秒）
     */
    private val loopCount = 11
    /**
     * Only startProgress schedules work on this timer, and its task cancels the timer when the bar
     * fills. A cancelled java.util.Timer rejects new tasks, so progress can be started only once
     * per presenter.
     */
    val timer = Timer()

    /**
     * GPS权限提示框
     */
    var gpsDialog: Dialog? = null
        /**
         * Readable from outside so callers can check whether the prompt is up; only
         * ensureLocationEnabled assigns it.
         */
        private set

    /**
     * gw子设备加网超限提示框
     */
    private var subOverLimitDialog: Dialog? = null

    private var tip = getStringById(R.string.stringResZ1) + " " + viewModel.getSsid()

    /**
     * 向 ViewFlipper 添加一组文本提示。
     * 如果提供了 [color]，则第一条提示将使用指定颜色。
     * 当多条提示时自动开始翻转动画。
     *
     * @param tips 要显示的提示文本列表
     * @param color 可选的高亮颜色（用于第一条文本）
     */
    private fun ViewFlipper.addTipViews(tips: List<String>, color: Int? = null) {
        // Views are appended without clearing the flipper, so calling this twice on the same
        // flipper shows both sets of tips.
        tips.forEachIndexed { index, s ->
            val textView = LayoutInflater.from(context)
                .inflate(R.layout.layoutResV, null) as TextView
            // Only the first tip gets the colour. startTipFlipper passes a colour only when the
            // gateway is offline, which highlights the single gateway warning.
            if (index == 0) {
                color?.run { textView.setTextColor(this) }
            }
            textView.text = s
            addView(textView)
        }

        // A single tip stays static. For example, QRCODE mode yields one tip and no flipping,
        // while EZ yields three tips that rotate.
        if (tips.size > 1) {
            startFlipping()
        }
    }

    /**
     * 根据当前配网模式和设备信息，动态构建对应的提示文字列表。
     *
     * @param mode 当前配网方式（如EZ、AP、ZIGSUB等）
     * @param subDeviceGwName 子设备绑定的网关名称（仅适用于ZigBee/子设备）
     * @param isGwActiveActive 网关是否在线（仅适用于ZigBee/子设备）
     * @return 返回适配当前模式的提示语集合
     */
    private fun buildTips(
        mode: Int, subDeviceGwName: String? = null, isGwActiveActive: Boolean? = false
    ): List<String> {
        // A mode that matches none of the branches returns an empty list, which leaves the flipper
        // blank.
        val tips = mutableListOf<String>()

        if (mode == ConfigModeEnum.EZ.type || mode == ConfigModeEnum.AP.type || mode == ConfigModeEnum.ROUTER_BOARDBAND.type || mode == ConfigModeEnum.QC.type) {
            tips.run {
                add(getStringById(R.string.stringResY1))
                add(getStringById(R.string.stringResX1))
                add(getStringById(R.string.stringResUpperX0))
            }
        } else if (mode == ConfigModeEnum.QC_NO_WIFI.type || mode == ConfigModeEnum.BT_QRCODE.type || mode == ConfigModeEnum.QRCODE.type) {
            tips.run {
                add(getStringById(R.string.stringResY1))
            }
        } else if (mode == ConfigModeEnum.ZIGSUB.type || mode == ConfigModeEnum.SUB433.type) {
            // Only an explicit false takes the one-tip branch; a null status falls into the else
            // branch and yields all three gateway tips.
            if (isGwActiveActive == false) {
                tips.run {
                    add(String.format(getStringById(R.string.stringResV1), subDeviceGwName))
                }
            } else {
                tips.run {
                    add(String.format(getStringById(R.string.stringResV1), subDeviceGwName))
                    add(String.format(getStringById(R.string.stringResW1), subDeviceGwName))
                    add(String.format(getStringById(R.string.stringResUpperY0), subDeviceGwName))
                }
            }
        } else if (mode == ConfigModeEnum.WN.type) {
            tips.run {
                add(getStringById(R.string.stringResY1))
                add(getStringById(R.string.stringResU1))
            }
        } else if (mode == ConfigModeEnum.BT.type) {
            tips.run {
                add(getStringById(R.string.stringResY1))
                add(getStringById(R.string.stringResUpperW0))
            }
        } else if (mode == ConfigModeEnum.MATTER.type) {
            tips.run {
                add(getStringById(R.string.stringResY1))
                add(getStringById(R.string.stringResUpperX0))
                add(getStringById(R.string.stringResX1))
            }
        }

        return tips
    }

    /**
     * 根据 NFC 扫描获取的设备 PID 跳转到对应的指导页面。
     * 如果未传入 PID 或 PID 为空，则不执行任何操作。
     *
     * @param pid 设备的产品PID
     */
    private fun navigateGuidePageForNfc(pid: String?) {
        if (pid.isNullOrEmpty()) return
        e("navigateGuidePageForNfc pid: $pid", "NFC")
        // The query runs asynchronously. Both callbacks recheck fragment.isAdded because the
        // fragment may be detached by the time the response arrives, and requireContext or
        // requireActivity would throw then.
        ThingActivatorCoreKit.commonBizOpt.queryCategoryByPid(
            1, pid, object : IResultResponse<CategoryLevelThirdBean> {
                override fun onSuccess(t: CategoryLevelThirdBean?) {
                    // A success with no bean returns without navigating or finishing, so the
                    // loading screen stays open.
                    val categoryLevelThirdBean = t ?: return
                    // The bean is stamped with the queried pid and its link modes are reordered by
                    // LinkModePriorityUtil before it is handed to the guide page.
                    categoryLevelThirdBean.pid = pid
                    categoryLevelThirdBean.linkModes =
                        LinkModePriorityUtil.sortByPriority(categoryLevelThirdBean.linkModes)

                    if (fragment.isAdded) {
                        //跳转到指导页面
                        RouterOperator.gotoGuidePage(
                            fragment.requireContext(),
                            activityViewModel.getConfigMode(),
                            categoryLevelThirdBean,
                            null,
                            activityViewModel.getGuideRouteParam(),
                            null
                        )
                        // The loading screen is finished after the guide is launched, so back
                        // navigation does not return to it.
                        fragment.requireActivity().finish()
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    //跳转到指导页面失败
                    if (fragment.isAdded) {
                        // On failure the screen is closed without showing the guide.
                        fragment.requireActivity().finish()
                    }
                }
            })
    }

    /**
     * 定位服务已开启时直接回调 [result]，否则弹窗引导用户打开定位设置。
     */
    fun ensureLocationEnabled(result: () -> (Unit)) {
        // When location is already on, any prompt left over from an earlier call is closed before
        // result runs.
        if (PermissionUtil.isLocationEnabled(fragment.requireContext())) {
            dismissGpsDialog()
            result.invoke()
        } else {
            // Guards against stacking a second prompt when this is called again while the first is
            // still visible.
            if (gpsDialog?.isShowing == true) {
                d("gps request dialog is Showing")
                return
            }
            gpsDialog = FamilyDialogUtils.showConfirmAndCancelDialog(fragment.requireActivity(),
                getStringById(R.string.stringResUpperF2),
                getStringById(R.string.stringResUpperD2),
                getStringById(R.string.stringResM0),
                getStringById(R.string.stringResUpperA2),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    // Confirm only opens the system location settings; result is not invoked here.
                    // For result to run, ensureLocationEnabled has to be called again once
                    // location is on.
                    override fun onConfirmClick() {
                        val enablePositioning =
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        fragment.requireActivity().startActivity(enablePositioning)
                        gpsDialog?.dismiss()
                    }

                    // Declining location closes the whole screen.
                    override fun onCancelClick() {
                        gpsDialog?.dismiss()
                        fragment.requireActivity().finish()
                    }
                })
        }
    }

    /**
     * Tear-down clears the PermissionUtil state, closes both dialogs and, in AP mode only, calls
     * releaseWifi on WifiConnectHelper. The over-limit reference is nulled even when it was not
     * showing, so a later showGwSubOverLimitTip builds a fresh dialog.
     */
    fun release() {
        resetPermissions()
        dismissGpsDialog()
        if (activityViewModel.getConfigMode() == ConfigModeEnum.AP.type) {
            WifiConnectHelper.getInstance().releaseWifi()
        }
        if (subOverLimitDialog?.isShowing == true) {
            subOverLimitDialog?.dismiss()
        }
        subOverLimitDialog = null
    }

    fun resetPermissions() {
        PermissionUtil.reset()
    }

    /**
     * Unlike release, this keeps the gpsDialog reference. ensureLocationEnabled then sees a dialog
     * that is not showing and builds a new one.
     */
    fun dismissGpsDialog() {
        if (gpsDialog?.isShowing == true) {
            gpsDialog?.dismiss()
        }
    }

    /**
     * Shows a blocking notice that closes the screen on either button; repeated calls are ignored
     * while it is visible.
     */
    fun showGwSubOverLimitTip() {
        if (subOverLimitDialog?.isShowing == true) {
            d("  GwSubOverLimitTip dialog is Showing")
            return
        }
        val activity = fragment.activity
        d("popUpGwSubOverLimitTip")
        subOverLimitDialog = FamilyDialogUtils.buildConfirmDialog(activity,
            "",
            activity?.getString(R.string.stringResUpperN),
            activity?.getString(R.string.stringResUpperT),
            (object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    // Both buttons clear the reference before finishing, so release does not try
                    // to dismiss this dialog again.
                    subOverLimitDialog = null
                    activity?.finish()
                }

                override fun onConfirmClick() {
                    subOverLimitDialog = null
                    activity?.finish()
                }
            }))
        subOverLimitDialog?.show()
        job?.cancel()
    }

    /**
     * 请求定位权限；权限请求结束后回调 [result]，取消或关闭权限弹窗时结束页面。
     */
    fun requestLocationPermission(result: () -> (Unit)) {
        // Dismissing or cancelling the permission prompt resets PermissionUtil and finishes the
        // screen; confirming does nothing extra.
        val simpleStructList = object : PermissionUIDismissListener {
            override fun onCancel() {
                PermissionUtil.reset()
                fragment.requireActivity().finish()
            }

            override fun onConfirm() {}

            override fun onDismiss() {
                PermissionUtil.reset()
                fragment.requireActivity().finish()
            }
        }
        val simplePermissionList = object : PermissionUIListener {
            override fun onGranted(deniedList: MutableList<String>?, neverRemindAsList: Boolean) {

            }

            override fun onDenied(deniedList: MutableList<String>?) {

            }

            // result runs after any permission result, granted or not, so the caller must check
            // the permission state itself.
            override fun onRequestPermissionsResult(permissions: Array<String?>?, grantResults: IntArray?) {
                result.invoke()
            }

        }

        PermissionUtil.requestLocationPermission(
            fragment.requireActivity(),
            "",
            false,
            simplePermissionList,
            simpleStructList,
            null
        )
    }

    /**
     * 保存当前使用的 WiFi 密码。
     * 仅在以下情况下保存：
     *  - 配网模式为 EZ、AP、QC 或 BLE_WIFI 时
     *  - MESH_GW 网关模式时
     */
    fun saveWifiPassword() {
        // The password is stored per network under the key prefix followed by the SSID. A later
        // save for the same SSID overwrites the earlier value, and the other modes store nothing.
        if (activityViewModel.getConfigMode() == ConfigModeEnum.EZ.type || activityViewModel.getConfigMode() == ConfigModeEnum.AP.type || activityViewModel.getConfigMode() == ConfigModeEnum.QC.type || activityViewModel.getConfigMode() == ConfigModeEnum.BLE_WIFI.type || activityViewModel.getConfigMode() == ConfigModeEnum.MESH_GW.type) {
            ThingSecurityPreferenceGlobalUtil.set(
                "THING_WIFI_PASSWD" + viewModel.getSsid(), viewModel.getWifiPassword()
            )
        }
    }

    /**
     * 设置“未发现设备”提示卡片样式与点击事件。
     * 卡片在约 10 秒后显示，并点击提示文本可弹出 BlueScanNotFindTipFragment。
     *
     * @param cdNoDeviceFind 提示 CardView
     * @param tvNoDeviceFind 提示 TextView，内含可点击链接
     */
    fun setupNoDeviceTip(cdNoDeviceFind: CardView, tvNoDeviceFind: TextView) {
        // The card background follows whether the theme colour b4 is dark.
        if (ThingTheme.isDarkColor(ThingTheme.b4)) {
            cdNoDeviceFind.setBackgroundResource(R.drawable.drawableResW)
        } else {
            cdNoDeviceFind.setBackgroundResource(R.drawable.drawableResV)
        }

        val str1 = getStringById(R.string.stringResA2)
        val str2 = getStringById(R.string.stringResUpperZ1)

        val str1Length = str1.length
        val str2Length = str2.length

        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(str1)
        stringBuilder.append(str2)

        // The second string becomes the link, because both spans start at str1Length. For example,
        // with a 20-character first part, the link text begins at index 20.
        stringBuilder.setSpan(
            ForegroundColorSpan(ThingTheme.m4),
            str1Length,
            stringBuilder.length - 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // showNow commits the sheet at once on the parent fragment manager.
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BlueScanNotFindTipFragment().showNow(
                    fragment.parentFragmentManager, "BlueScanNotFindTipFragment"
                )
            }

            // The link keeps the accent colour m4 and drops the underline that ClickableSpan draws
            // by default.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ThingTheme.m4
                ds.isUnderlineText = false
            }
        }, str1Length, str2Length + str1Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpan.
        // The transparent highlight removes the tint drawn on a pressed link.
        tvNoDeviceFind.setMovementMethod(LinkMovementMethod.getInstance())
        tvNoDeviceFind.highlightColor = Color.TRANSPARENT
        tvNoDeviceFind.setText(stringBuilder)

        // With loopCount 11, the card becomes visible at i = 10, after ten one-second delays; the
        // loop then waits one more second and ends. The coroutine lives in the presenter's scope,
        // so if that scope is cancelled within ten seconds, the card stays hidden.
        scope.launch {
            for (i in 0 until loopCount) {
                if (i == loopCount - 1) {
                    cdNoDeviceFind.visibility = View.VISIBLE
                }
                delay(1000)
            }
        }
    }

    /**
     * 显示提示对话框；which 为 0 时按 NFC 识别到的 PID 跳转指导页面。
     */
    fun showConfirmDialog() {
        // The dialog cannot be closed by back or an outside touch, so the button is the only way
        // out. It is dismissed before navigation starts. The navigation then finishes the activity
        // on a query error or a non-null result, as long as the fragment is still attached.
        ThingCommonDialog.Builder(fragment.requireContext()).setTitle(getStringById(R.string.stringResF))
            .setConfirmButton(
                getStringById(R.string.stringResA),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        dialog.dismiss()
                        if (which == 0) {
                            navigateGuidePageForNfc(activityViewModel.getNfcPid())
                        }
                    }

                }).setCancelable(false).setCanceledOnTouchOutside(false).setConfirmButtonStyle(1).setDialogStyle(1).show()

    }

    /**
     * 启动顶部动画提示，根据不同配网方式显示不同的文字。
     * 对于 Zigbee 子设备还需判断网关状态与连接情况。
     */
    fun startTipFlipper(viewFlipper: ViewFlipper) {
        // Each tip stays for 3000 ms before the flipper moves on.
        viewFlipper.setFlipInterval(3000)
        // Sub-device modes need the gateway list, both to fill in the gateway name and to choose
        // between one offline tip and three online tips.
        if (activityViewModel.getConfigMode() == ConfigModeEnum.ZIGSUB.type || activityViewModel.getConfigMode() == ConfigModeEnum.SUB433.type) {
            val deviceGatewayList = DataFetchManager.getGatewayList()
            val connected = DataFetchManager.isGatewayOnline(
                deviceGatewayList, viewModel.getGatewayId()
            )
            val subDeviceGwName = DataFetchManager.getGatewayName(
                deviceGatewayList, viewModel.getGatewayId()
            )
            val tips = buildTips(
                activityViewModel.getConfigMode(), subDeviceGwName, connected
            )
            // When the gateway is offline, buildTips returns a single warning, which is drawn in
            // ThingTheme.m2 and does not flip.
            if (connected) {
                viewFlipper.addTipViews(tips)
            } else {
                viewFlipper.addTipViews(tips, ThingTheme.m2)
            }
        } else {
            viewFlipper.addTipViews(
                buildTips(activityViewModel.getConfigMode())
            )
        }
    }

    /**
     * 启动进度条逻辑，Matter 配网时总耗时更长。
     * 每隔 1 秒更新一次进度，按阶段调整增量。
     *
     * @param pbConfig 进度条控件
     * @param isMatterActive 当前是否为 Matter 配网
     */
    fun startProgress(pbConfig: ProgressBar, isMatterActive: Boolean) {
        // Target durations are in seconds. Each Timer tick is one second, so these are the
        // expected numbers of ticks.
        val autoTime = if (isMatterActive) 180 else 120
        val maxProgress = 10000
        pbConfig.setMax(maxProgress)

        val standerTime = autoTime.toDouble()

        // The bar runs in three phases: the first quarter takes 5% of the time, the middle half
        // 25%, and the last quarter the remaining 70%. For 120 s, that is 6, 30 and 84 seconds.
        val periodFirst = standerTime * 0.05
        val periodSecond = standerTime * 0.25
        val periodThird = standerTime - periodFirst - periodSecond

        // The task fires immediately, then every second, on the Timer's own thread.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                val numerator: Double
                val denominator: Double

                when {
                    // The phase is chosen by current progress, not elapsed time, so the tick that
                    // crosses a boundary overshoots it: seven steps of 416 reach 2912, past 2500.
                    pbConfig.getProgress() < maxProgress / 4 -> {
                        numerator = (maxProgress / 4).toDouble()
                        denominator = periodFirst
                    }

                    pbConfig.getProgress() < maxProgress / 4 * 3 -> {
                        numerator = (maxProgress / 2).toDouble()
                        denominator = periodSecond
                    }

                    else -> {
                        numerator = (maxProgress / 4).toDouble()
                        denominator = periodThird
                    }
                }

                // Truncation makes each step slightly smaller than the exact value. For 120 s,
                // 2500/6 gives 416 per tick and seven ticks reach 2912. Then 5000/30 gives 166 and
                // twenty-eight ticks reach 7560. Finally 2500/84 gives 29 and eighty-five ticks
                // pass 10000, about 120 ticks in total.
                val plus = (numerator / denominator).toInt()

                pbConfig.setProgress(pbConfig.getProgress() + plus)
                // ProgressBar clamps the value at its max, so this check sees exactly 10000 and
                // stops the timer. Without the cancel, the task would keep firing every second.
                if (pbConfig.getProgress() >= maxProgress) {
                    timer.cancel()
                }
            }
        }, 0L, 1000L)
    }
}
