/*
 * Runs the security home screen: a swipe-to-refresh container wrapping a three-tab pager, an
 * armed-mode fragment, a rolling ticker of status lines, a sticky tip banner, an SOS button and an
 * optional service card. onCreate sets up views, then the armed fragment, then the LiveData
 * observers, then the first loads, so every observer is attached before the loads it reacts to
 * begin. Most behaviour flows from ArmedHomeViewModel and SecurityStateViewModel through those
 * observers into views and dialogs, while RefreshViewModel and the refresh listener drive the
 * spinner. The countdown helpers edit the home view model's ticker list in place, and the activity
 * itself is the coroutine scope used for timed banner expiry.
 */
package com.tuya.security.armed.ui.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.calverex.sdk.security.enums.ModeType
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.tuya.security.armed.callback.ISecurityArmedModeCallback
import com.tuya.security.armed.component.SwipeToLoadLayout
import com.tuya.security.armed.component.swipetoloadlayout.OnRefreshListener
import com.tuya.security.armed.dialog.GatewayStateDialog
import com.tuya.security.armed.ui.fragment.SecurityHomeFragment
import com.tuya.security.armed.ui.fragment.SecurityMoreFragment
import com.tuya.security.armed.ui.fragment.SecurityServiceFragment
import com.tuya.security.ui.fragment.ArmedFragment
import com.calverex.security.vas.service.api.VasResultCallback
import com.calverex.security.vas.setting.api.VasSettingService
import com.tuya.security.vas.skill.api.VasSkillService
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.android.synthetic.main.armed_activity_security_home.*
import kotlinx.android.synthetic.main.security_smart_home_content.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.ArmedHomeViewModel
import unnamed.ArmedIds
import unnamed.ArmedLayout
import unnamed.ArmedState
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ColorRes9
import unnamed.CoroutineContextHolder
import unnamed.HomeDeviceHub
import unnamed.HomePagerAdapter
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.PreferenceStore
import unnamed.RefreshViewModel
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder
import unnamed.SecurityStateViewModel
import unnamed.SecurityStatusBean
import unnamed.ServiceProvider
import unnamed.ServiceStatusHub
import unnamed.SlideDirection
import unnamed.SosDialog
import com.calverex.smart.utils.CommonUtil
import unnamed.StringRes
import com.calverex.smart.utils.ToastUtil
import unnamed.TransitionHelper
import androidx.core.content.ContextCompat
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext

/**
 * Acts as a CoroutineScope whose context comes from the CoroutineContextHolder field, so the
 * launch calls in the observers run on that holder's context.
 */
internal class SecurityHomeActivity : BaseActivity(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = coroutine.coroutineContext

    /**
     * home viewModel
     */
    private val home: ArmedHomeViewModel by viewModels()
    private val homeViewModel: SecurityStateViewModel by viewModels()
    private val refreshViewModel: RefreshViewModel by viewModels()

    // skill service
    private val vasSkillService: VasSkillService? by ServiceProvider(VasSkillService::class.java.name)
    private val vasSettingService: VasSettingService? by ServiceProvider(VasSettingService::class.java.name)
    private val securityArmAbilityUIService: AbsSecurityArmAbilityUIService? by ServiceProvider(AbsSecurityArmAbilityUIService::class.java.name)
    private val absFamilyService: AbsFamilyService? by ServiceProvider(AbsFamilyService::class.java.name)

    /**
     * familyId
     */
    private var familyId = 0L

    private val coroutine = CoroutineContextHolder()

    /**
     * countDownTimer
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * TextView
     */
    private val tabViews = ArrayList<TextView>()

    /**
     * currentPage
     */
    private var currentPage = 0

    /**
     * gatewayStateDialog
     */
    private val gatewayStateDialog: GatewayStateDialog by lazy { GatewayStateDialog(this) }
    private val sosDialog: SosDialog by lazy { SosDialog(this) }

    private val armedFragment: ArmedFragment by lazy { ArmedFragment.createInstance() }
    /**
     * Records whether the app bar is fully expanded. The swipe child-scroll listener reads it to
     * decide whether a pull may start a refresh.
     */
    private var appBarAtTop = true

    /**
     * Preference key for the new-tips tag. When the key is absent the tag is shown, and it is
     * written false once page 1 is selected.
     */
    private val tagKey = "security_home_tag"

    /**
     * Registered with observeForever, so it fires even while the activity is stopped, and
     * onDestroy must remove it. Comparing with true also ignores null and non-Boolean values.
     */
    private val alarmingObserver = Observer<Any?> {
        if (it == true) {
            openAlarmingPage()
        }
    }

    /**
     * get page name
     */
    override fun getPageName(): String {
        return SecurityHomeActivity::class.java.simpleName
    }

    override fun initSystemBarColor() {
        val backgroundColor = ContextCompat.getColor(this, ColorRes9.ty_theme_color_b1)
        // The flag is true when the themed background is not dark, so the status-bar helper gets
        // the inverse of isDarkColor.
        val isDarkBg = !ThingTheme.isDarkColor(backgroundColor)
        CommonUtil.setStatusBarColor(this, backgroundColor, true, isDarkBg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ArmedLayout.armed_activity_security_home)
        vasSkillService?.initWithConfig(this) { }
        // Order matters here: initView binds the home state observer to the lazily created armed
        // fragment before addArmedFragment inserts that fragment, and observers are attached
        // before initData starts the loads.
        initView()
        addArmedFragment()
        observeViewModels()
        initData()

        setupRefresh()
        checkServiceCard()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels a running ticker countdown so its ticks stop updating views after destroy. The
        // forever observer is removed for the same reason.
        countDownTimer?.cancel()
        home.alarming().removeObserver(alarmingObserver)
    }

    override fun onResume() {
        super.onResume()
        // Re-queries armed state every time the screen comes back to the foreground.
        home.refreshArmedState()
    }

    private fun addArmedFragment() {
        // The commit is allowed even after state has been saved, so the transaction may be lost on
        // restore instead of throwing.
        supportFragmentManager.beginTransaction().replace(
                ArmedIds.fl_container, armedFragment).commitAllowingStateLoss()
    }

    private fun stopRefresh() {
        swipe_layout_container.isRefreshing = false
    }


    private fun setupRefresh() {
        swipe_layout_container.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // When offline, the shared refreshing flag is reset and the spinner hidden at
                // once, and no request starts. When online, setRefreshing(true) also reaches the
                // refreshing observer, which calls refreshArmedState again.
                if (NetworkUtil.networkAvailable(this@SecurityHomeActivity)) {
                    homeViewModel.refreshStatus(1)
                    home.refreshArmedState()
                    refreshViewModel.setRefreshing(true)
                } else {
                    refreshViewModel.setRefreshing(false)
                    stopRefresh()
                }
            }
        })
    }

    private fun observeViewModels() {
        homeViewModel.stickyMessage().observe(this, Observer<SecurityStatusBean> {
            if (it == null) {
                setStickyMsgVisibility(View.GONE)
            } else {
                iv_close.visibility = if (!it.closeHidden()) View.VISIBLE else View.GONE
                tv_tip.text = it.content()
                tv_tip.gravity = it.gravity()

                setStickyMsgVisibility(View.VISIBLE)
                // A positive duration schedules expiry on this activity's scope. A zero or
                // negative duration keeps the banner until iv_close calls closeMessage.
                if (it.duration() > 0) {
                    launch {
                        delay(it.duration())
                        homeViewModel.onMessageExpired(it)
                    }
                }
            }
        })


        // loop data
        home.loopData().observe(this, Observer {
            val turnAlarmView = mArmedLoopVts
            // A null or empty list hides the ticker, stops its scrolling and gives it a fresh
            // empty data source.
            if (it.isNullOrEmpty()) {
                turnAlarmView.visibility = View.GONE
                turnAlarmView.setDataSource(ArrayList())
                turnAlarmView.stopScroll()
            } else {
                turnAlarmView.visibility = View.VISIBLE
                turnAlarmView.setDataSource(it)
                turnAlarmView.startScroll()
            }
        })

        home.homeState().observe(this, Observer {

            when (it) {

                is ArmedState.Loading -> {
                }

                is ArmedState.Empty -> {
                }

                is ArmedState.Failed -> {}

                is ArmedState.Loaded -> {

                    // A loaded home records its id and restarts status polling. The scope is
                    // cancelled if active, which drops pending banner-expiry jobs; then the status
                    // view model is destroyed, restarted and armed state is re-queried.
                    familyId = it.homeId()

                    if (isActive) {
                        cancel()
                    }
                    homeViewModel.destroy()
                    homeViewModel.restart()
                    home.refreshArmedState()
                }

            }

        })



        home.countdown().observe(this@SecurityHomeActivity, Observer { countDown ->
            stopRefresh()
            countDown?.let {
                // A countdown without a mode is ignored, after the spinner has been stopped.
                val mode = countDown.mode ?: return@let

                // time is in seconds. For example, time 5 builds a 5000 ms timer ticking every
                // 1000 ms, and each tick shows millisUntilFinished / 1000, so 4999 ms displays 4.
                // Any earlier timer is cancelled first, so only one countdown drives the ticker.
                if (countDown.time > 0) {
                    showModeCountdown(mode, countDown.time)
                    countDownTimer?.cancel()
                    countDownTimer = object : CountDownTimer(countDown.time.times(1000).toLong(), 1000) {
                        override fun onFinish() {

                        }

                        override fun onTick(millisUntilFinished: Long) {
                            showModeCountdown(mode, (millisUntilFinished / 1000).toInt())
                        }
                    }
                    countDownTimer?.start()
                } else {
                    // A zero or negative time cancels the timer and passes 0, which
                    // showCountdownMessage treats as finished.
                    countDownTimer?.cancel()
                    showModeCountdown(mode, 0)
                }
            }
        })


        home.deviceArmedState().observe(this, Observer {
            // Matching counts mean every device succeeded. Otherwise the difference is the failure
            // count: listCount 3 and successCount 1 reports 2 failed devices for the current mode.
            if (it.listCount == it.successCount) {
                homeViewModel.refreshStatus(1)
                val successTip = if (home.currentMode() == ModeType.MODE_DISARMED) {
                    ThingSdk.getApplication().getString(StringRes.hs_disarmed_success)
                } else {
                    ThingSdk.getApplication().getString(StringRes.hs_armed_success)
                }

                ToastUtil.showToast(this,
                        successTip, SlideDirection.RIGHT)
            } else {
                // This lambda is the failure prompt's action. It refreshes status and opens the
                // gateway dialog with the current gateway list.
                homeViewModel.showArmFailure(it.listCount - it.successCount, home.currentMode()) {
                    homeViewModel.refreshStatus(1)
                    gatewayStateDialog.updateFailedDevices(home.gateways())
                    gatewayStateDialog.show()
                }
            }
        })


        home.sosState().observe(this, Observer {
            // 0 hides the button, 1 shows it fully opaque and 2 shows it dimmed. The click handler
            // in initView opens the SOS dialog only for 1, so tapping the dimmed button does
            // nothing. Other values leave the button unchanged.
            when (it) {
                0 -> {
                    iv_sos.visibility = View.GONE
                }
                1 -> {
                    iv_sos.visibility = View.VISIBLE
                    iv_sos.alpha = 1f
                }

                2 -> {
                    iv_sos.visibility = View.VISIBLE
                    iv_sos.alpha = 0.5f
                }
            }
        })

        home.loadStatus().observe(this, Observer { statusCode ->
            statusCode?.let {
                stopRefresh()
                // Status 0 shows SOS only when the current home has devices. 1 and 2 always show
                // it. Any non-null status stops the spinner and hides the loading dialog shown in
                // initData.
                when (it) {
                    0 -> {
                        HomeDeviceHub.getCurrentHome { homeBean ->
                            setSosVisibility(!homeBean.deviceList.isNullOrEmpty())
                        }
                    }
                    1, 2 -> setSosVisibility(true)
                }
                ProgressUtils.hideLoading()
            }
        })

        home.alarming().observeForever(alarmingObserver)

        home.armFailed().observe(this, Observer {
            // Confirm opens mode settings and, when that reports a result, routes to the security
            // page. Both buttons return true.
            FamilyDialogUtils.showBooleanDialog(this@SecurityHomeActivity, getString(StringRes.hs_arm_fail),
                    getString(StringRes.hs_select_one_gateway),
                    getString(StringRes.hs_security_go_to_settings),
                    getString(StringRes.cancel),
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(ref: Any?): Boolean {
                            securityArmAbilityUIService?.openModeSetting(this@SecurityHomeActivity, object : ISecurityArmedModeCallback {
                                override fun onResult() {
                                    UrlRouter.execute(UrlRouter.createRequest(this@SecurityHomeActivity, "ty_home_security_page"))
                                }
                            })
                            return true
                        }

                        override fun onCancel(ref: Any?): Boolean {
                            return true
                        }
                    })
        })


        home.loading().observe(this, Observer {
            if (it) {
                ProgressUtils.showLoading(this)
            } else {
                ProgressUtils.hideLoading()
            }
        })


        // Adds the view model's lifecycle observer, which initView has already bound to the armed
        // fragment.
        lifecycle.addObserver(home.stateObserver())

        refreshViewModel.refreshing().observe(this, Observer {
            // Null values are skipped. A true value also re-queries armed state.
            if (it == null) {
                return@Observer
            } else {
                swipe_layout_container.isRefreshing = it
                if (it) {
                    home.refreshArmedState()
                }
            }
        })

        home.refreshFinished().observe(this, Observer {
            swipe_layout_container.isRefreshing = false
        })
    }

    private fun setStickyMsgVisibility(visibility: Int) {
        // The slide-from-top (300 ms) plus fade (200 ms) transition runs only on Lollipop and
        // later. Older versions switch visibility without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionHelper.beginDelayedTransition(ll_sticky_msg, TransitionSet(
            ).addTransition(Slide(Gravity.TOP).setDuration(300)
            ).addTransition(Fade().setDuration(200)))
        }
        ll_sticky_msg.visibility = visibility
    }

    private fun setSosVisibility(visibility: Boolean) {
        // A hidden SOS button uses INVISIBLE, so it keeps its layout space, unlike the sticky
        // message, which uses GONE.
        iv_sos.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
    }

    private fun checkServiceCard() {

        // The card appears only when the service is enabled and queryReady delivers false. A true
        // or null result hides it. Tapping the card opens service settings and hides it, while the
        // close icon only hides it.
        ServiceStatusHub.checkServiceEnabled { result ->
            if (!result) return@checkServiceEnabled
            vasSkillService?.queryReady(VasResultCallback.successOrNull<Boolean> {
                if (it != null && !it) {
                    if (cv_service != null) {
                        cv_service.visibility = View.VISIBLE
                        cv_service.setOnClickListener {
                            vasSettingService?.openServiceSetting(this)
                            cv_service.visibility = View.GONE
                        }
                    }
                    if (iv_service_close != null) {
                        iv_service_close.setOnClickListener {
                            cv_service.visibility = View.GONE
                        }
                    }
                } else {
                    if (cv_service != null) {
                        cv_service.visibility = View.GONE
                    }
                }
            })

        }
    }

    private fun initTabs() {
        tabViews.add(tab_1)
        tabViews.add(tab_2)
        tabViews.add(tab_3)
        // The list order must match the pager adapter's fragment order, since tapping a tab
        // selects the page at the same index.
        tabViews.forEachIndexed { index, v ->
            v.setOnClickListener {
                vp.currentItem = index
            }
        }
        refreshTabColors()
    }

    private fun initViewPager() {
        // The pages are home, service and more, in the same order as tab_1 to tab_3.
        vp.adapter = HomePagerAdapter(supportFragmentManager, arrayListOf<Fragment>(SecurityHomeFragment.createFragment(), SecurityServiceFragment.create(), SecurityMoreFragment.create()))
        vp.currentItem = currentPage
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentPage = position
                refreshTabColors()
                // Selecting page 1 stores the tag as seen and hides it.
                if(position == 1) updateTagVisibility(true)
            }

        })

    }


    /**
     * With newTips false, the tag shows unless the preference was stored false; on first launch
     * the key is missing, the default true applies and the tag shows. With newTips true, false is
     * written and the tag hidden, so later default calls keep it hidden.
     */
    fun updateTagVisibility(newTips: Boolean = false) {
        val show = if (newTips) {
            PreferenceStore.getInstance().putBoolean(tagKey, false)
            false
        } else {
            PreferenceStore.getInstance().getBoolean(tagKey, true)
        }
        tv_tag.visibility = if (show) View.VISIBLE else View.GONE
    }




    private fun initData() {
        // This loading dialog is dismissed by the loadStatus observer or by the loading observer
        // receiving false.
        ProgressUtils.showLoading(this)
        home.refreshArmedState()
        home.loadModeSettings()
        home.loadGateways()
        home.loadDevices()

        absFamilyService?.requestCurrentFamily(object : OnCurrentFamilyGetter {
            // familyId is set both here and from the Loaded home state, and whichever runs later
            // wins. The location label shows the family name, which may be null.
            override fun onCurrentFamilyInfoGet(homeId: Long, name: String?) {
                absFamilyService?.getCurrentFamilyAsync(this)
                familyId = homeId
                tv_location_name.text = name
            }
        })
    }

    private fun initView() {
        // The inflated content becomes the swipe layout's child and its scroll target. It is
        // inflated without a parent before being added.
        val view = LayoutInflater.from(this).inflate(ArmedLayout.security_smart_home_content, null)
        swipe_layout_container.addView(view)
        swipe_layout_container.setTargetView(view)
        // Binds before the fragment is added and before observeViewModels adds the observer to the
        // lifecycle.
        home.stateObserver().bind(armedFragment)


        initViewPager()
        initTabs()
        updateTagVisibility()

        iv_sos.setOnClickListener {
            if (home.sosState().value == 1) {
                sosDialog.show()
            }
        }

        // Pull-to-refresh only while the app bar is fully expanded
        swipe_layout_container.setSwipeChildScroll(object : SwipeToLoadLayout.SwipeChildScrollUpListener {
            override fun canChildScrollUp(recyclerView: ViewGroup): Boolean {
                return !appBarAtTop
            }

        })

        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // An offset of 0 means fully expanded. Any collapse makes canChildScrollUp return
                // true, which blocks the pull.
                appBarAtTop = verticalOffset == 0
            }
        })

        // Makes links inside the tip text clickable, and the transparent highlight colour hides
        // the press highlight.
        tv_tip.movementMethod = LinkMovementMethod.getInstance()
        tv_tip.highlightColor = Color.TRANSPARENT

        iv_close.setOnClickListener {
            homeViewModel.closeMessage()
        }
    }




    /**
     * show countdown
     */
    private fun showModeCountdown(mode: String, countDown: Int) {
        // Mode "0" clears countdown lines and resumes the ticker. Modes "1", "2" and "4" build a
        // countdown line from their own tip, and any other mode does nothing.
        when (mode) {
            "0" -> {
                refreshArmedLoop()
            }
            "1" -> {
                val tip = resources.getString(StringRes.home_security_protect_staying)
                showCountdownMessage(tip, countDown)
            }
            "2" -> {
                val tip = resources.getString(StringRes.home_security_protect_leaving)
                showCountdownMessage(tip, countDown)
            }
            "4" -> {
                val tip = resources.getString(StringRes.hs_protect_alarm_in)
                showCountdownMessage(tip, countDown)
            }
        }
    }

    private fun showCountdownMessage(mode: String, countDown: Int) {
        // Example: tip T with 3 gives "T 3 " followed by the seconds suffix. At 1 or below, the
        // countdown line is removed instead, so the ticker never shows 1 or 0.
        val countDownTip = mode + " " + countDown + " " + resources.getString(StringRes.hs_second_after_execute)
        // 倒计时结束时刷新最新数据
        if (countDown <= 1) {
            refreshArmedLoop()
        } else {
            prependCountdown(countDownTip)
        }
    }

    private fun prependCountdown(countDown: String) {
        // Edits the view model's list in place: old countdown lines are removed and the new one is
        // inserted at index 0, so at most one countdown line exists. Scrolling pauses while the
        // data is swapped, and a hidden ticker is shown and started.
        val resultList = home.loopData().value
        removeTransientAlarms(resultList)

        resultList?.add(0, countDown)
        val turnAlarmView = mArmedLoopVts
        turnAlarmView.pauseScroll()
        turnAlarmView.setDataSource(home.loopData().value)
        if (turnAlarmView.visibility != View.VISIBLE) {
            turnAlarmView.visibility = View.VISIBLE
            turnAlarmView.startScroll()
        }
    }


    // Drops the entries that contain a staying, leaving or alarm countdown text
    private fun removeTransientAlarms(resultList: ArrayList<String>?) {
        // Matching is by substring against the three tip strings, so any line containing one of
        // them is removed, not only lines added by prependCountdown. A null or empty list is left
        // as it is.
        if ((resultList?.size ?: 0) > 0) {
            val iterator = resultList?.iterator() ?: return
            while (iterator.hasNext()) {
                val mode = iterator.next()
                if (mode.contains(resources.getString(StringRes.home_security_protect_staying)) || (mode.contains(resources.getString(StringRes.home_security_protect_leaving))) || mode.contains(resources.getString(StringRes.hs_protect_alarm_in))) {
                    iterator.remove()
                }
            }
        }
    }

    private fun refreshArmedLoop() {
        // Strips countdown lines from the current list, pushes it back through updateLoopData,
        // then resets the ticker data and resumes the scroll that prependCountdown paused.
        val data = home.loopData().value
        removeTransientAlarms(data)
        data?.let {
            home.updateLoopData(it)
        }
        val turnAlarmView = mArmedLoopVts
        turnAlarmView.setDataSource(home.loopData().value)
        turnAlarmView.resumeScroll()
    }

    private fun openAlarmingPage() {
        // Called from alarmingObserver whenever alarming emits true.
        UrlRouter.execute(UrlBuilder(this, "securityAlarming"))
    }


    private fun refreshTabColors() {
        // The tab whose index equals currentPage gets bold text with the n1 colour, and the others
        // get normal text with n3. This must run again after each currentPage change.
        tabViews.forEachIndexed { index, textView ->
            if (index == currentPage) {
                textView.setTextColor(ContextCompat.getColor(this, ColorRes9.ty_theme_color_b1_n1))
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                textView.setTextColor(ContextCompat.getColor(this, ColorRes9.ty_theme_color_b1_n3))
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }


}
