/*
 * Shows the reset instructions for a device before pairing and chooses which guide fragment fills
 * the placeholder. The activity is launched with either a guide-info bean or an optional link
 * mode, and readExtras stores whichever was given. initData then takes the guide path
 * (showGuideFragment) or the category path (loadLinkModes); the category path builds the mode list
 * and the optional mode-switch popup, then calls updateContentState. linkMode is the shared state:
 * every path writes it, updateContentState reads it to pick a fragment, and each change is pushed
 * to ActivatorConfig.updateLinkMode. switchFragment records the shown fragment so permission
 * results can be forwarded to it, and onDestroy cancels the delayed loading-dialog tasks.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean as TyPidGuideInfoBean
import com.tuya.smart.activator.ui.body.ui.fragment.DeviceQRCodeScanTipFragment
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceFullPageModeFragment
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceStepModeFragment
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter
import unnamed.ActivatorConfig
import unnamed.ActivatorPadStyleAdapter
import unnamed.ActivatorStrings
import unnamed.ActivatorTracker2
import unnamed.ActivityLauncher
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import unnamed.LayoutIds4
import unnamed.LinkModePopup
import unnamed.LinkModePopup.LinkModeItem
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.ActivatorModeFactory
import com.calverex.smart.utils.CommonUtil
import unnamed.ViewIds5

class DeviceResetActivity : DefaultBaseActivityImplWithPresenter<BasePresenter>() {
    /**
     * Entries for the mode popup, filled once by loadLinkModes; the position the popup reports on
     * selection indexes into this list.
     */
    private var linkModeItems: MutableList<LinkModeItem> = mutableListOf()
    /**
     * Stays null when loadLinkModes builds one entry or fewer, so the change-mode click handlers
     * in initToolbar then do nothing.
     */
    private var modePopup: LinkModePopup? = null
    /**
     * Holds only the most recently scheduled show-loading task, so onDestroy can remove it from
     * the handler.
     */
    private var pendingToast: Runnable? = null

    /**
     * Stays -1 until a mode is resolved; updateContentState shows the not-supported card when
     * ConfigModeEnum.getFromType returns null for it.
     */
    private var linkMode = -1
    /**
     * Mode passed in the "linkMode" extra; -1 means none was given, and the first configured mode
     * is used instead.
     */
    private var requestedLinkMode = -1
    /**
     * When non-null, initData takes the guide path and the category link modes are never read.
     */
    private var guideInfo: TyPidGuideInfoBean? = null
    /**
     * Last fragment given to switchFragment and the receiver of forwarded permission results.
     */
    private var currentFragment: Fragment? = null
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    private var handler = Handler()
    /**
     * Posted 2000 ms after each mode switch to close the loading dialog that showSwitchToast
     * opens.
     */
    val dismissToastTask = Runnable {
        ProgressUtils.hideLoading()
    }

    override fun getLayoutId(): Int {
        return LayoutIds4.activator_activity_reset_device
    }

    /**
     * Reads the same keys the companion launchers write, "linkMode" and "guideInfoBean"; a null
     * bundle leaves both defaults in place.
     */
    override fun readExtras(savedInstanceState:  Bundle?) {
        super.readExtras(savedInstanceState)
        savedInstanceState?.let {
            requestedLinkMode = it.getInt("linkMode", -1)
            guideInfo = it.getSerializable("guideInfoBean") as TyPidGuideInfoBean?
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun initData() {
        // When the category path returns early because no category bean exists, linkMode is still
        // -1 when it is pushed to ActivatorConfig, and no fragment is shown.
        super.initData()
        // 如果有GuideInfo，优先使用GuideInfo模式
        guideInfo?.let {
            showGuideFragment()
        } ?: run {
            // 用原始逻辑
            loadLinkModes()
        }
        // 更新ActivatorConfig中的linkMode，保持与当前状态同步
        ActivatorConfig.updateLinkMode(linkMode)
    }

    companion object : ActivityLauncher() {
        override fun createIntent(context: Context): Intent {
            return Intent(context, DeviceResetActivity::class.java)
        }

        /**
         * Does nothing when context is null; the mode travels as the "linkMode" extra read back in
         * readExtras.
         */
        fun startWithLinkMode(context: Context?, linkMode: Int) {
            context?.let {
                it.startActivity(createIntent(it).putExtra("linkMode", linkMode))
            }
        }

        /**
         * The bean is stored as a Serializable extra under "guideInfoBean", which makes initData
         * take the guide path.
         */
        fun startWithGuideInfo(context: Activity, guideInfoBean: TyPidGuideInfoBean) {
            context.startActivity(
                createIntent(context).putExtra(
                    "guideInfoBean",
                    guideInfoBean
                )
            )
        }
    }

    private fun loadLinkModes() {
        val config = ActivatorConfig
        // Without a category bean no mode list can be built, so linkMode stays -1 and no content
        // is chosen.
        if (config.getCategoryBean() == null) return

        // 根据 linkModeContainerModel中的linkMode设置模式
        val categoryLevelThirdBean = config.getCategoryBean()
        val linkModelContainers = categoryLevelThirdBean?.linkModes
        if (!linkModelContainers.isNullOrEmpty()) {
            // The first configured mode is the default; a requested mode overrides it below.
            linkMode = linkModelContainers.get(0).linkMode
        }

        // 如果传入了specific requestedLinkMode，使用它
        if (requestedLinkMode != -1) {
            linkMode = requestedLinkMode
        }

        var defaultSelectedIndex = 0
        var hasAdded = false
        // Example with merging on and containers EZ, AP, BLE: EZ adds one Wi-Fi item carrying EZ's
        // mode, AP is skipped, and BLE adds its own item, giving two entries and therefore a
        // popup.
        linkModelContainers?.forEach {
            // EZ and AP are shown as a single Wi-Fi entry
            if (ActivatorConfig.isWifiModeMerged() && (it.linkMode == ConfigModeEnum.EZ.type||it.linkMode==ConfigModeEnum.AP.type)) {
                // hasAdded keeps the merged Wi-Fi entry to one item, which takes the description
                // and mode of whichever of EZ or AP comes first.
                if (!hasAdded) {
                    hasAdded = true
                    linkModeItems.add(
                        LinkModeItem(
                            getString(
                                ActivatorStrings.ty_activator_wifi_mode_text
                            ),
                            it.desText ?: "",
                            it.linkMode
                        )
                    )
                }
            }else{
                linkModeItems.add(
                    LinkModeItem(
                        it.title ?: "",
                        it.desText ?: "",
                        it.linkMode
                    )
                )
            }
        }
        // 创建选择器

        if (linkModeItems.size > 1) {
            // 找到当前linkMode在列表中的位置
            linkModeItems.forEachIndexed {index,item->
                if(item.linkMode==requestedLinkMode){
                    // There is no break, so the last item whose mode equals requestedLinkMode
                    // wins; with no match or no requested mode, index 0 stays. A requested AP mode
                    // that was merged under an EZ entry finds no match.
                    defaultSelectedIndex= index
                }
            }

            // The popup opens with the item found above preselected.
            modePopup = LinkModePopup(this, linkModeItems, defaultSelectedIndex).apply {
                // A selection records the new mode and reloads the fragment. It also calls
                // ActivatorConfig.updateLinkMode.
                setOnModeSelectedListener { position ->
                    linkMode = linkModeItems[position].linkMode
                    ActivatorConfig.updateLinkMode(linkMode)
                    val name =
                        if (TextUtils.isEmpty(linkModeItems[position].name)) "" else linkModeItems[position].name
                    showSwitchToast(name)
                    setChangeText(name)
                    updateContentState()
                }
            }
            // Items exist only when containers exist, so this holds here; it labels the switcher
            // with the preselected entry's name.
            if(linkModelContainers!=null) {
                setChangeText(linkModeItems[defaultSelectedIndex].name)
            }
            // 显示选择器
            findViewById<TextView>(ViewIds5.tvChange).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds5.ivChange).visibility = View.VISIBLE
        }

        // same phase: update switch UI and then load content fragment
        updateContentState()

        ActivatorConfig.updateLinkMode(linkMode)
    }

    private fun showGuideFragment() {
        // The guide path uses the fixed mode 604 instead of a category mode, and initData then
        // pushes it to ActivatorConfig.
        linkMode = 604
        // Mode switching is not offered for guide content, so both switcher views are hidden.
        findViewById<TextView>(ViewIds5.tvChange).visibility = View.GONE
        findViewById<ImageView>(ViewIds5.ivChange).visibility = View.GONE
        if(guideInfo?.guideInfo?.size!!>1){ //for > 1 size it will be displayed as stepMode
            switchFragment(ResetDeviceStepModeFragment.newInstance())
        }
        else //for size 1 it will be displayed as full pageFragment
        {
            switchFragment(ResetDeviceFullPageModeFragment.newInstance())
        }
    }
    /**
     * Public read access to the guide bean and the current mode.
     */
    fun getGuideInfo() = guideInfo
    fun getLinkMode2() = linkMode

    @SuppressLint("StringFormatInvalid")
    private fun showSwitchToast(text: String?) {
        // The show task waits 100 ms and the hide task 2000 ms, so the loading dialog stays up for
        // about 1.9 seconds.
        pendingToast= Runnable {
            ProgressUtils.showLoading(this, getString(ActivatorStrings.config_switch_mode, text))
        }
        handler.postDelayed(pendingToast!!, 100)
        handler.postDelayed(dismissToastTask, 2000)
    }

    /**
     * 切换fragment的公共方法
     * @param targetFragment 要显示的fragment
     */
    private fun switchFragment(targetFragment: Fragment) {
        // replace removes whatever fragment sits in the placeholder, so only one content fragment
        // is attached at a time.
        supportFragmentManager.beginTransaction().replace(
            ViewIds5.fl_place_holder, targetFragment
        ).commit()
        currentFragment = targetFragment
    }

    fun showStepModeFragment() {
        switchFragment(ResetDeviceStepModeFragment.newInstance())
    }

    /**
     * Chooses content for linkMode in priority order: the not-supported card for an unknown mode,
     * QR scan tips for QRCODE, step mode when preferred and supported, full-page mode when
     * supported, and otherwise step mode.
     */
    private fun updateContentState() {
        val container = ConfigModeEnum.getFromType(linkMode)
        if (container == null) {
            findViewById<FrameLayout>(ViewIds5.fl_place_holder).visibility = View.GONE
            findViewById<CardView>(ViewIds5.cv_not_support).visibility = View.VISIBLE
            return
        }
        findViewById<FrameLayout>(ViewIds5.fl_place_holder).visibility = View.VISIBLE
        findViewById<CardView>(ViewIds5.cv_not_support).visibility = View.GONE
        if (linkMode == ConfigModeEnum.QRCODE.type) {
            val deviceQRCodeScanTipFragment = DeviceQRCodeScanTipFragment.newInstance()
            switchFragment(deviceQRCodeScanTipFragment)
            return
        }
        if(ActivatorConfig.isStepModePreferred()&&ActivatorModeFactory.getInstance().supportsStepMode(linkMode)){
            switchFragment(ResetDeviceStepModeFragment.newInstance())
        } else if (ActivatorModeFactory.getInstance().supportsFullPageMode(linkMode)) {
            switchFragment(ResetDeviceFullPageModeFragment.newInstance())
        } else {
            // fallback to step mode
            switchFragment(ResetDeviceStepModeFragment.newInstance())
        }
    }

    private fun setChangeText(name: String?) {
        val textView = findViewById<TextView>(ViewIds5.tvChange)
        textView.text = name?:""
    }

    /**
     * PAD样式适配器
     */
    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return ActivatorPadStyleAdapter()
    }

    override fun initToolbar() {
        // Status bar uses theme color b1, passing whether b1 is a light color.
        CommonUtil.setStatusBarColor(
            this, ThingTheme.b1, true, ThingTheme.isLightColor(ThingTheme.b1)
        )
        findViewById<TextView>(ViewIds5.tvCancel).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            onBackPressed()
        }
        // Both the text and the arrow open the popup anchored to the arrow; with no popup built,
        // the clicks do nothing.
        findViewById<TextView>(ViewIds5.tvChange).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            modePopup?.show(findViewById<ImageView>(ViewIds5.ivChange))
        }
        findViewById<ImageView>(ViewIds5.ivChange).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            modePopup?.show(findViewById<ImageView>(ViewIds5.ivChange))
        }
    }

    override fun onBackPressed() {
        // Drops the "activity_wifi_choose" page from ActivatorTracker2 before finishing;
        // super.onBackPressed is not called, so ActivityUtils.finishActivity does the closing.
        ActivatorTracker2.removePages(java.util.ArrayList<String?>().apply {
            add("activity_wifi_choose")
        })
        ActivityUtils.finishActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any loading dialog still open from a mode switch.
        ProgressUtils.hideLoading()
        // Removing the pending tasks keeps a delayed show or hide from running after the activity
        // is destroyed.
        pendingToast?.let {
            handler.removeCallbacks(it)
        }
        handler.removeCallbacks(dismissToastTask)
    }

    // fragment权限回调转发
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A null currentFragment means nothing is forwarded.
        currentFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
