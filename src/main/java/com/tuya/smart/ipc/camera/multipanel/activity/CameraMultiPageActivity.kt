/*
 * Drives a multi-camera panel that shows camera feeds in a paged grid of 2 x 2, 3 x 3 or 4 x 4
 * cells, or one camera per page in single-cell mode, and routes taps, long presses, PTZ and zoom
 * touches and toolbar clicks to a presenter. onCreate parses the grid-size options from the
 * intent, builds the views, then the presenter, then the helpers that need it. The views,
 * presenter and adapter share the grid shape in columnCount and rowCount. A page's first item is
 * (page - 1) * cells per page, or page - 1 when the grid's spanRow is 1. Cell updates go to the
 * adapter as payload strings such as "fetchPageData", mostly posted so they run after the current
 * layout change. The recordRefreshing and guideVisible flags block orientation switches while
 * recording, talking or showing the guide.
 */
package com.tuya.smart.ipc.camera.multipanel.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.uiview.tab.TabViewLayout
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout
import com.calverex.smart.camera.uiview.view.CameraFullToolBar
import com.tuya.smart.camera.uiview.view.MultiTabSelectLayout
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView
import com.tuya.smart.camera.uiview.view.PhotoLayout
import com.calverex.smart.camera.utils.RXClickUtils
import com.tuya.smart.ipc.camera.multipanel.adapter.CameraMultiPageAdapter
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.utils.CameraMultiChannelUtil
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView
import com.tuya.smart.ipc.camera.multipanel.widget.PageMultiGridView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.utils.DialogUtil
import java.util.concurrent.Callable
import com.calverex.smart.api.MicroContext
import unnamed.CameraMultiBaseActivity
import unnamed.CameraMultiPagePresenter
import unnamed.CameraViewIds
import com.calverex.stencil.utils.PadUtil
import unnamed.DimenRes
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus
import unnamed.LayoutRes
import unnamed.PanelLayoutHelper
import unnamed.PanelStateHelper
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder
import unnamed.SafeCallUtils
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import unnamed.StringRes

/**
 * Implements the presenter's view callbacks, the RXClickUtils click callback, the grid's
 * page-change listener and the adapter's gesture listener, so one instance receives all four kinds
 * of events. The class is open, so its open and overriding members can be replaced in a subclass.
 */
open class CameraMultiPageActivity : CameraMultiBaseActivity(), ICameraMutliView, RXClickUtils.IRxCallback,
        PageMultiGridView.OnPageChangedListener,
        CameraMultiPageAdapter.OnCameraMultiPageGestureListener {

    /**
     * Portrait direction pad. updatePtzVisibility shows it and attaches ptzTouchListener only in
     * portrait and only when the presenter reports PTZ support.
     */
    private var ptzControl: NewUIPTZControlView? = null
    /**
     * Landscape direction pad. It gets ptzTouchListener only in landscape, with the adapter in
     * display mode 2 and PTZ supported.
     */
    private var fullPtzControl: NewUIPTZControlView? = null
    /**
     * Created in initPresenter, which runs after initView, so it is still null during the view
     * setup. Every use goes through a safe call. Other classes can read it, but only this class
     * assigns it.
     */
    var presenter: CameraMultiPagePresenter? = null
        private set
    private var pageAdapter: CameraMultiPageAdapter? = null
    /**
     * Set only by the long-press handlers after talking starts. The next up or cancel event uses
     * it to stop talking and reattach PTZ. A plain tap leaves it false, so lifting the finger does
     * not call stopSingleSpeaking.
     */
    private var speakPressed = false
    /**
     * Read from the "multi_set" extra, with true as the default. It decides whether the settings
     * button is shown and is also written to shared preferences.
     */
    private var multiSetEnabled = false
    /**
     * Holds the last argument given to setPtzListener and is the value isGestureEnabled returns,
     * so it is false while talking.
     */
    private var controlsEnabled = true
    /**
     * Grid-size options parsed in onCreate from the "multi_value" extra. Each entry must be a
     * numeric string, because its first entry picks the starting grid through Integer.parseInt.
     */
    private var channelList: List<String>? = null
    private var waveHelper: PanelStateHelper? = null
    private var multiSensorAssist: MultiSensorAssist? = null
    private var layoutHelper: PanelLayoutHelper? = null
    /**
     * True while recording or talking. switchToLandscape and switchToPortrait do nothing while it
     * is set.
     */
    private var recordRefreshing = false
    /**
     * A new instance is created each time the channel popup opens. It is kept so that
     * screenViewConfigurationChanged can dismiss a popup that is still open.
     */
    private var channelUtil: CameraMultiChannelUtil? = null
    /**
     * True while the first-use guide is visible. It blocks orientation switches in the same way as
     * recordRefreshing.
     */
    private var guideVisible = false
    private var titleView: TextView? = null
    private var fullToolBar: CameraFullToolBar? = null
    private var channelView: TextView? = null
    private var guideCloseView: View? = null
    private var enlargeView: ImageView? = null
    private var shrinkView: ImageView? = null
    private var platformControl: LinearLayout? = null
    private var cloudEnlargeView: ImageView? = null
    private var cloudShrinkView: ImageView? = null
    /**
     * Current grid shape; getPageSize multiplies columnCount by rowCount. setSelectMode2 and the
     * channel popup change columns, rows and channelCount together, so for 4, 9 and 16
     * channelCount equals the cell count, e.g. 3 x 3 for 9.
     */
    private var columnCount = 2
    private var rowCount = 2
    /**
     * One-based page last handled by onPageChanged or onItemDoubleTap. onPageChanged compares
     * against it to tell the same page delivered again apart from a real page change.
     */
    private var currentPageIndex = 1
    private var channelCount = 4

    /**
     * Rebuilds the grid from the presenter in this order: title, wave and layout helpers, camera
     * list, the page holding the selected cell, PTZ visibility, then a fetch for the cells of the
     * current page. The fetch is posted, so it runs after the data-set change and page move have
     * been queued for layout.
     */
    override fun updateRecordState() {
        updateDeviceTitle()
        waveHelper?.refresh()
        layoutHelper?.reset()
        pageAdapter?.replaceCameras(presenter?.getCameraList())
        pageAdapter?.notifyDataSetChanged()
        presenter?.let {
            val pageIndex = it.getSelectedPosition()
            findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).updatePage(pageIndex)
            scrollToPage(pageIndex)
        }
        // The page and row span are read after updatePage and scrollToPage, so the presenter is
        // told about the page now shown.
        presenter?.updatePageInfo(findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).currentPage, findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).spanRow)
        updatePtzVisibility()
        // Example: page 2 of a 2 x 2 grid gives (2 - 1) * 4 = 4, so items 4 to 7 receive the
        // "fetchPageData" payload.
        val startPosition = (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).currentPage - 1) * getPageSize()
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).post { pageAdapter?.notifyItemRangeChanged(startPosition, getPageSize(), "fetchPageData") }
    }

    /**
     * Attaches or detaches the listener on the portrait pad only. The landscape pad is wired in
     * updatePtzVisibility. The flag it stores is what isGestureEnabled returns.
     */
    private fun setPtzListener(isEnable: Boolean) {
        controlsEnabled = isEnable
        if (isEnable) {
            ptzControl?.setOnPTZTouchLisenter(ptzTouchListener)
        } else {
            ptzControl?.setOnPTZTouchLisenter(null)
        }
    }

    /**
     * Enables or disables, in one step, the portrait tab buttons, every full-screen control, the
     * full-screen PTZ container and the full toolbar's other controls. Both orientation switches
     * call it with false before rotating.
     */
    override fun setSnapshotEnabled(isEnable: Boolean) {
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout)!!.isEnabledButton(isEnable)
        findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol)!!.allControllerEnableByPlayState(isEnable)
        findViewById<View>(CameraViewIds.camera_full_ptz_layout).isEnabled = isEnable
        fullToolBar?.otherControllerEnableState(isEnable)
    }

    /**
     * A nonzero "homeId" extra is enough to accept the intent. Only when the extra is missing or 0
     * does the base class check decide. onCreate skips all view and presenter setup when this
     * returns false.
     */
    override fun checkIntentParams(): Boolean {
        return if (0L == intent.getLongExtra("homeId", 0L)) {
            super.checkIntentParams()
        } else true
    }

    /**
     * Tells the adapter whether cell gestures are allowed. This is false while talking, because
     * startSingeSpeaking's caller detaches PTZ through setPtzListener(false).
     */
    override fun isGestureEnabled(): Boolean {
        return controlsEnabled
    }

    /**
     * One listener shared by the portrait and landscape zoom buttons. It picks the zoom direction
     * from the touched view's id, so the same instance can be attached to all four buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val zoomTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (v?.id) {
                CameraViewIds.control_enlarge, CameraViewIds.cloud_platform_full_control_enlarge -> {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            presenter?.setFocus(CameraFocus.ENLARGE)
                        }
                        // Handling ACTION_CANCEL as well as ACTION_UP means stopFocus is also sent
                        // when the system cancels the gesture; otherwise a cancelled press would
                        // leave focus started.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            presenter?.stopFocus()
                        }
                    }
                }
                CameraViewIds.control_shrink, CameraViewIds.cloud_platform_full_control_shrink -> {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            presenter?.setFocus(CameraFocus.SHRINK)
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            presenter?.stopFocus()
                        }
                    }
                }
            }
            // Every touch is consumed, including events on views with other ids. Down starts focus,
            // and up or cancel sends stopFocus.
            return true
        }
    }

    /**
     * Turns pad directions into presenter PTZ commands. Each direction press sends that direction,
     * and lifting the finger sends stopPTZ. The same object is attached to whichever pad the
     * orientation and display mode call for.
     */
    private val ptzTouchListener: NewUIPTZControlView.OnPTZTouchLisenter = object : NewUIPTZControlView.OnPTZTouchLisenter {
        override fun onUp() {
            presenter?.setPointDirection(PTZDirection.UP)
        }

        override fun onRight() {
            presenter?.setPointDirection(PTZDirection.RIGHT)
        }

        override fun onTouchEventUp() {
            presenter?.stopPTZ()
        }

        override fun onLeft() {
            presenter?.setPointDirection(PTZDirection.LEFT)
        }

        override fun onDown() {
            presenter?.setPointDirection(PTZDirection.DOWN)
        }
    }

    /**
     * Applies a grid size chosen on the tab selector. It updates the selector first, then for 4, 9
     * or 16 sets the matching square grid and rebuilds through refreshGridLayout. Any other number
     * only changes the selector. Example: 9 gives 3 columns, 3 rows and 9 cells per page.
     */
    private fun setSelectMode2(selectNum: Int, isAnim: Boolean) {
        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select).setSelectMode(selectNum, isAnim)
        when (selectNum) {
            4 -> {
                columnCount = 2
                rowCount = 2
                channelCount = 4
                refreshGridLayout()
            }
            9 -> {
                columnCount = 3
                rowCount = 3
                channelCount = 9
                refreshGridLayout()
            }
            16 -> {
                columnCount = 4
                rowCount = 4
                channelCount = 16
                refreshGridLayout()
            }
        }
    }

    /**
     * Only turns off the mute-loading indicator on the full toolbar.
     */
    override fun showLoading() {
        fullToolBar?.showMuteLoading(false)
    }

    /**
     * Cells per page in multi-cell mode, e.g. 16 for a 4 x 4 grid.
     */
    private fun getPageSize(): Int {
        return columnCount * rowCount
    }

    @Synchronized
    override fun disableControlsForPlay() {
        presenter?.preparePage(findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).currentPage, rowCount)
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout)!!.isEnabledButton(false)
        findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol)!!.allControllerEnableByPlayState(false)
        fullToolBar?.otherControllerEnableState(false)
        findViewById<View>(CameraViewIds.camera_full_ptz_layout).isEnabled = false
    }

    /**
     * Shows the first-use guide unless the "is_multi_guide" preference is set. Closing the guide
     * hides it and clears guideVisible. The preference is written only if the checkbox is ticked
     * at that moment, so closing without ticking shows the guide again on the next launch.
     */
    private fun initGuide() {
        if (!PreferencesUtil.getBoolean("is_multi_guide")) {
            guideCloseView = findViewById(CameraViewIds.guide_tv_activator_close)
            guideCloseView?.setOnClickListener { v ->
                ViewTrackerAgent.onClick(v)
                findViewById<View>(CameraViewIds.guide_ll).visibility = View.GONE
                guideVisible = false
                val checkBox = findViewById<CheckBox>(CameraViewIds.guide_ch_show)
                if (checkBox.isChecked) {
                    PreferencesUtil.set("is_multi_guide", true)
                }
            }
            guideVisible = true
            findViewById<View>(CameraViewIds.guide_ll).visibility = View.VISIBLE
        } else {
            guideVisible = false
            findViewById<View>(CameraViewIds.guide_ll).visibility = View.GONE
        }
    }

    /**
     * Fills the tab selector from channelList, applies its first option without animation, and
     * sends later selections through setSelectMode2 with animation.
     */
    private fun initChannelSelect() {
        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select)!!.showChannelList(channelList, this)
        // At this point pageAdapter and presenter are still null, so the refreshGridLayout call
        // only sets the grid fields and the channel label. A null or empty list, or a non-numeric
        // first entry, throws here.
        setSelectMode2(Integer.parseInt(channelList?.get(0)), false)
        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select)!!.setOnSelectedListener(object : MultiTabSelectLayout.OnSelectedListener {
            override fun onSelected(selectNum: Int) {
                setSelectMode2(selectNum, true)
            }
        })
    }

    /**
     * Sends "hideRippleView" only to the selected cell and touches no dialog object itself.
     */
    override fun dismissDialog() {
        presenter?.let {
            val position = it.getSelectedPosition()
            pageAdapter?.notifyItemChanged(position, "hideRippleView")
        }
    }

    /**
     * Wires the landscape operate layout. Snapshot and record clicks go to rxOnClick, and a long
     * press starts talking. The touch listener returns false, so events stay unconsumed for the
     * layout's own handling, including its long-click detection.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initCameraFullOperate() {
        RXClickUtils.bindRxClick(
            findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol).getChildView(
                CameraViewIds.camera_full_snapshot_btn
            )!!, this
        )
        RXClickUtils.bindRxClick(
            findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol).getChildView(
                CameraViewIds.camera_full_record_btn
            )!!, this
        )
        findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol)!!.setLongClickLisener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // Talking starts before the wave animation is requested. speakPressed is set only
                // after that, so the matching up event knows there is a talk to stop.
                startSingeSpeaking()
                showSingleSpeaking()
                speakPressed = true
                setPtzListener(false)
                ViewTrackerAgent.onLongClick(v)
                return true
            }
        }, object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    // Every up or cancel clears the wave animation on the selected cell. Stopping
                    // the talk and reattaching PTZ happen only when a long press had started one.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        presenter?.let {
                            val position = it.getSelectedPosition()
                            pageAdapter?.notifyItemChanged(position, "clearWaveAnimation")
                        }
                        if (speakPressed) {
                            stopSingleSpeaking()
                            speakPressed = false
                            setPtzListener(true)
                        }
                    }
                    // The indicator is shown on every finger-down, before it is known whether the
                    // press will become a long press.
                    MotionEvent.ACTION_DOWN -> presenter?.let {
                        val position = it.getSelectedPosition()
                        pageAdapter?.notifyItemChanged(position, "showMonidicator")
                    }
                }
                return false
            }
        })
    }

    /**
     * Binds the back, mute and channel views to rxOnClick. It hides the channel label when
     * channelList has exactly one option and labels it with channelCount plus the unit string. It
     * also hides the clarity control. The !! casts require fullToolBar, which initView assigns
     * just before, and those child views to exist.
     */
    @SuppressLint("SetTextI18n")
    private fun initCameraFulltoolBar() {
        RXClickUtils.bindRxClick(fullToolBar?.getChildView(
                    CameraViewIds.camera_toolbar_back
            )!!, this)
        RXClickUtils.bindRxClick(
            fullToolBar?.getChildView(
                    CameraViewIds.camera_full_mute
            )!!, this
        )
        // Kept as a field because refreshGridLayout, the channel popup and the recording and
        // talking handlers update its text or enabled state.
        channelView = fullToolBar?.getChildView(CameraViewIds.camera_full_channel) as TextView?
        channelView?.visibility =
            if (channelList?.size == 1) View.GONE else View.VISIBLE
        channelView?.let { RXClickUtils.bindRxClick(it, this) }
        channelView?.text = channelCount.toString() + getString(StringRes.ipc_nvr_channel_unit)
        fullToolBar?.childViewVisibility(CameraViewIds.camera_full_clarity, View.GONE)
    }

    /**
     * Builds the presenter from this activity and the launching intent. It then sends the grid
     * size that initChannelSelect has already set from channelList's first entry.
     */
    private fun initPresenter() {
        val intent = intent
        presenter = CameraMultiPagePresenter(this, intent, this)
        presenter?.updateGridSize(columnCount, rowCount)
    }

    /**
     * Only clears the full-screen window flag, and only when operateWindowFullScreenFlag allows
     * it.
     */
    override fun initSystemBarColor() {
        if (operateWindowFullScreenFlag()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Sets up the portrait tab bar. It hides the full-screen button and shows settings according
     * to "multi_set", whose value is also stored as "camera_multi_wakeup_set_need" in the
     * "ipc_multi_wakeup" preferences. It sends mute, snapshot and record to the presenter, opens
     * CameraMultiSetActivity for settings, and adds the hold-to-talk speaker.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initTabView() {
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setVisible(
            CameraViewIds.camera_iv_fullscreen,
            false
        )
        multiSetEnabled = intent.getBooleanExtra("multi_set", true)
        SharedPreferencesUtil(
                MicroContext.getApplication(),
                "ipc_multi_wakeup"
            ).putBoolean("camera_multi_wakeup_set_need", multiSetEnabled)
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setVisible(
            CameraViewIds.camera_iv_setting,
            multiSetEnabled
        )
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).addItemOnclickListener(object : TabViewLayout.OnItemButtonClickListener {
            override fun onItemButtonClick(viewId: Int) {
                if (viewId == CameraViewIds.camera_iv_mute) {
                    presenter?.muteClick()
                } else if (viewId == CameraViewIds.camera_iv_snapshot) {
                    presenter?.snapshotClick()
                } else if (viewId == CameraViewIds.camera_iv_record) {
                    presenter?.recordClick()
                } else if (viewId == CameraViewIds.camera_iv_setting) {
                    startActivity(Intent(this@CameraMultiPageActivity, CameraMultiSetActivity::class.java))
                }
            }
        })
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setImage(
            CameraViewIds.camera_iv_speaker,
            R.drawable.camera_speak,
            ""
        )
        // Same hold-to-talk handling as the full-screen operate layout, sharing speakPressed. A
        // talk started in one orientation is stopped by whichever listener sees the release.
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setLongClickLisener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                startSingeSpeaking()
                showSingleSpeaking()
                speakPressed = true
                setPtzListener(false)
                ViewTrackerAgent.onLongClick(v)
                return true
            }
        }, object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        presenter?.let {
                            val position = it.getSelectedPosition()
                            pageAdapter?.notifyItemChanged(position, "clearWaveAnimation")
                        }
                        if (speakPressed) {
                            stopSingleSpeaking()
                            speakPressed = false
                            setPtzListener(true)
                        }
                    }
                    MotionEvent.ACTION_DOWN -> presenter?.let {
                        val position = it.getSelectedPosition()
                        pageAdapter?.notifyItemChanged(
                            position,
                            "showMonidicator"
                        )
                    }
                }
                return false
            }
        })
    }

    /**
     * Sets the status bar to black, then binds the help icon to the "helpCenter" route, the close
     * icon to onBackPressed, the full-screen icon to a landscape switch, and the title to
     * rxOnClick.
     */
    override fun initToolbar() {
        super.initToolbar()
        StatusBarCompat.setStatusBarColor(this@CameraMultiPageActivity, Color.BLACK)
        titleView = findViewById(CameraViewIds.tb_title_view)
        val ivMultiTip: ImageView = findViewById(CameraViewIds.iv_multi_tip)
        val ivMultiClose: ImageView = findViewById(CameraViewIds.iv_multi_close)
        val ivFullScreen: ImageView = findViewById(CameraViewIds.iv_full_screen)
        RXClickUtils.bindRxClick(ivMultiTip, object : RXClickUtils.IRxCallback {
            override fun rxOnClick(v: View?) {
                UrlRouter.execute(UrlBuilder(this@CameraMultiPageActivity, "helpCenter"))
            }
        })
        RXClickUtils.bindRxClick(ivMultiClose, object : RXClickUtils.IRxCallback {
            override fun rxOnClick(v: View?) {
                onBackPressed()
            }
        })
        RXClickUtils.bindRxClick(ivFullScreen, object : RXClickUtils.IRxCallback {
            override fun rxOnClick(v: View?) {
                // Landscape is requested first, then switchToLandscape runs. switchToLandscape
                // does nothing while recording, talking or showing the guide.
                multiSensorAssist?.requestLandscape(true)
                switchToLandscape()
            }
        })
        RXClickUtils.bindRxClick(titleView!!, this)
    }

    /**
     * The order matters. The full toolbar and channelView are set up before initChannelSelect, so
     * the first grid size can label the channel view. The adapter is created after the grid size
     * is known, so configureGrid and setGridSize get the chosen shape. presenter is still null
     * here, so the adapter starts with a null camera list.
     */
    private fun initView() {
        initGuide()
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).setOnPageChangedListener(this)
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).isEnabledButton(false)
        fullPtzControl = findViewById(CameraViewIds.camera_full_ptz)
        fullToolBar = findViewById(CameraViewIds.camera_full_screen_too_bar)
        ptzControl = findViewById(CameraViewIds.ptz_control)
        ptzControl?.setVisibilityAnim(true, resources.getDimension(DimenRes.dp_216).toInt())
        enlargeView = findViewById(CameraViewIds.control_enlarge)
        shrinkView = findViewById(CameraViewIds.control_shrink)
        platformControl = findViewById(CameraViewIds.platform_control)
        cloudEnlargeView = findViewById(CameraViewIds.cloud_platform_full_control_enlarge)
        cloudShrinkView = findViewById(CameraViewIds.cloud_platform_full_control_shrink)
        initCameraFulltoolBar()
        initCameraFullOperate()
        initTabView()
        initChannelSelect()
        pageAdapter = CameraMultiPageAdapter(presenter?.getCameraList(), this)
        pageAdapter?.setContainerSize(screenWidth, screenHeight)
        pageAdapter!!.setGestureListener(this)
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).setAdapter(pageAdapter)
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).configureGrid(rowCount, columnCount)
        pageAdapter?.setGridSize(columnCount, rowCount)
    }

    /**
     * A muteValue of 0 shows the unmuted icon on both the full toolbar and the tab bar, and any
     * other value shows the muted one. It also turns off the loading indicator that a full-toolbar
     * mute click turned on.
     */
    override fun muteView(muteValue: Int) {
        fullToolBar?.showMuteLoading(false)
        if (muteValue == 0) {
            (fullToolBar?.getChildView(CameraViewIds.camera_full_mute) as ImageView).setImageResource(
                R.drawable.camera_unmute
            )
            findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setImage(
                CameraViewIds.camera_iv_mute,
                R.drawable.camera_unmute,
                "tuya_ipc_mute"
            )
        } else {
            (fullToolBar?.getChildView(CameraViewIds.camera_full_mute) as ImageView).setImageResource(
                R.drawable.camera_mute
            )
            findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setImage(
                CameraViewIds.camera_iv_mute,
                R.drawable.camera_mute,
                "tuya_ipc_mute"
            )
        }
    }

    override fun onItemLongPress(position: Int) {
        presenter?.handleLongPress(position)
    }

    fun scrollToPage(position: Int) {
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).scrollToPage(position)
    }

    /**
     * Maps a display position to the camera's origin position by scanning the presenter's list for
     * the entry whose position matches. The input comes back unchanged when there is no presenter,
     * no matching entry, or the wrapped call returns null. Example: if the entry at display
     * position 0 has originPosition 5, then 0 maps to 5.
     */
    private fun toOriginalPosition(position: Int): Int {
        return SafeCallUtils.call(Callable<Int> {
            val list = presenter?.getCameraList() ?: return@Callable position
            for (i in list.indices) {
                if (list[i].position == position) {
                    return@Callable list[i].originPosition
                }
            }
            position
        }) ?: position
    }

    @SuppressLint("SetTextI18n")
    private fun refreshGridLayout() {
        var position: Int? = presenter?.getSelectedPosition()
        if (position != null) {
            if (pageAdapter?.getDisplayMode() != 2) {
                position = toOriginalPosition(position)
            }
        }
        channelView?.text = channelCount.toString() + getString(StringRes.ipc_nvr_channel_unit)
        presenter?.updateGridSize(columnCount, rowCount)
        pageAdapter?.replaceCameras(presenter?.getCameraList())
        pageAdapter?.setGridSize(columnCount, rowCount)
        // The toggle runs only in mode 2 and happens before updateSpanMode, because updateSpanMode
        // reads the display mode to choose between the 1 x 1 grid and rowCount x columnCount.
        if (pageAdapter?.getDisplayMode() == 2) {
            pageAdapter?.toggleDisplayMode()
        }
        updateSpanMode()
        pageAdapter?.notifyDataSetChanged()
        if (position != null) {
            // Example: if the selected camera has origin 5 and sits at display position 5 in the
            // new list, a 2 x 2 grid puts it on page 2 (items 4 to 7).
            val displayPosition = toDisplayPosition(position)
            findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).updatePage(displayPosition)
            updatePtzVisibility()
            presenter?.updateLastSelectedPosition(displayPosition)
            presenter?.setSelectedPosition(displayPosition)
            pageAdapter?.notifyDataSetChanged()
            scrollToPage(displayPosition)
        }
        presenter?.updatePageInfo(findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).currentPage, findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).spanRow)
        // In grid mode, page 2 of a 3 x 3 grid starts at (2 - 1) * 9 = 9. When spanRow is 1 each
        // page holds one cell, so page 2 starts at item 1.
        val startPosition = if (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).spanRow != 1) (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).currentPage - 1) * getPageSize() else findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).currentPage - 1
        fetchPageData(startPosition)
    }

    /**
     * Inverse of toOriginalPosition: it finds the entry whose originPosition matches and returns
     * its display position, falling back to the input in the same cases.
     */
    private fun toDisplayPosition(position: Int): Int {
        return SafeCallUtils.call(Callable<Int> {
            val list = presenter?.getCameraList() ?: return@Callable position
            for (i in list.indices) {
                if (list[i].originPosition == position) {
                    return@Callable list[i].position
                }
            }
            position
        }) ?: position
    }

    /**
     * Ignored while recording or when the cell is reported unavailable. Both checks compare
     * against true, so a null presenter lets the tap through, but then only the "fetchData"
     * payload is sent.
     */
    override fun onItemSingleTap(position: Int) {
        if (presenter?.isRecording() != true && presenter?.isPositionUnavailable(position) != true) {
            presenter?.setSelectedPosition(position)
            pageAdapter?.notifyItemChanged(position, "fetchData")
        }
    }

    /**
     * Posts a "fetchPageData" refresh to the grid's message queue, so it runs after the calls that
     * scheduled it have returned. In grid mode it covers getPageSize items starting at position;
     * with spanRow 1 it covers only the item at position.
     */
    private fun fetchPageData(position: Int) {
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).post {
            if (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).spanRow != 1) {
                pageAdapter?.notifyItemRangeChanged(position, getPageSize(), "fetchPageData")
            } else {
                pageAdapter?.notifyItemChanged(position, "fetchPageData")
            }
        }
    }

    /**
     * Forwards the change to the presenter first, then reloads the selector's options.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter?.onConfigurationChanged(newConfig)
        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select)!!.showChannelList(channelList, this)
    }

    /**
     * The theme id is set before super.onCreate, and the layout before initToolbar, because
     * initToolbar looks up toolbar views. When checkIntentParams fails, only the toolbar is set up
     * and the presenter and helpers stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CameraUIThemeUtils.setCurrentThemeId(1)
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.camera_activity_mutil_panel)
        initToolbar()
        if (checkIntentParams()) {
            val multiSupport = intent.getBooleanExtra("multi_support", false)
            channelList = CameraMultiChannelUtil.parseChannelOptions(
                intent.getStringExtra("multi_value"),
                multiSupport
            )
            initView()
            initPresenter()
            // These helpers take the presenter, so they are built after initPresenter.
            // layoutHelper also needs titleView from initToolbar and fullToolBar and ptzControl
            // from initView.
            waveHelper = PanelStateHelper(this, presenter)
            multiSensorAssist = MultiSensorAssist(this, presenter)
            layoutHelper = PanelLayoutHelper(
                    this, presenter, titleView,
                    findViewById<NestedScrollView>(CameraViewIds.nl_list),
                    findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select),
                    findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout),
                    findViewById<ImageView>(CameraViewIds.iv_full_screen),
                    findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol),
                    fullToolBar,
                    mToolBar,
                    ptzControl
                )
        }
    }

    /**
     * The presenter and wave helper are released before super.onDestroy.
     */
    override fun onDestroy() {
        presenter?.onDestroy()
        waveHelper?.release()
        super.onDestroy()
    }

    /**
     * Stops sensor listening, marks the multi-camera panel as not shown, lets the screen turn off,
     * pauses the presenter and redraws all cells. onResume reverses each of these steps.
     */
    override fun onPause() {
        super.onPause()
        multiSensorAssist?.stopListening()
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        presenter?.onPause()
        pageAdapter?.notifyDataSetChanged()
    }

    override fun getPageName(): String {
        return "CameraMultiPageActivity"
    }

    /**
     * Cells are redrawn and the current page's fetch is queued before presenter.onResume. Because
     * fetchCurrentPage posts its work, the fetch runs after this method returns.
     */
    override fun onResume() {
        super.onResume()
        multiSensorAssist?.startListening()
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(true)
        CameraMultiLifeCycleUtils.getInstance().updateSpCache()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        pageAdapter?.notifyDataSetChanged()
        fetchCurrentPage()
        presenter?.onResume()
    }

    /**
     * Fetches the grid's current page. Example: page 4 of a 2 x 2 grid refreshes items 12 to 15,
     * and with spanRow 1 page 4 refreshes item 3. The else-if covers exactly the spanRow 1 case.
     */
    private fun fetchCurrentPage() {
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).post {
            if (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).spanRow != 1) {
                val position = (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).currentPage - 1) * getPageSize()
                pageAdapter?.notifyItemRangeChanged(position, getPageSize(), "fetchPageData")
            } else if (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).spanRow == 1) {
                pageAdapter?.notifyItemChanged(findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).currentPage - 1, "fetchPageData")
            }
        }
    }

    /**
     * Looks up the float-window service by class name. If one is registered, its floating window
     * is dismissed when this panel starts.
     */
    override fun onStart() {
        super.onStart()
        (MicroServiceManager.getInstance().getService(AbsCameraFloatWindowService::class.java.name) as AbsCameraFloatWindowService?).let {
            it?.dismissFloatWindow()
        }
    }

    /**
     * Decides which PTZ pad and zoom buttons are visible and active; a null answer from the
     * presenter counts as unsupported. In portrait, the full-screen PTZ container is hidden and
     * unhooked, the portrait pad follows isSupportPTZ, and the zoom row follows isSupportZoom. In
     * landscape, the portrait controls are hidden. Display mode 1 hides the full-screen container.
     * Mode 2 shows it and the cloud zoom buttons according to support. Any other mode leaves the
     * full-screen controls unchanged.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun updatePtzVisibility() {
        val isNvrVisibility = presenter?.isSupportPTZ()
        val zoomVisibility = presenter?.isSupportZoom()
        if (presenter?.isPortrait() == true) {
            findViewById<View>(CameraViewIds.camera_full_ptz_layout).visibility = View.GONE
            fullPtzControl?.setOnPTZTouchLisenter(null)
            if (isNvrVisibility == true) {
                ptzControl?.visibility = View.VISIBLE
                ptzControl?.setOnPTZTouchLisenter(ptzTouchListener)
            } else {
                ptzControl?.visibility = View.GONE
                ptzControl?.setOnPTZTouchLisenter(null)
            }
            if (zoomVisibility == true) {
                platformControl?.visibility = View.VISIBLE
                enlargeView?.setOnTouchListener(zoomTouchListener)
                shrinkView?.setOnTouchListener(zoomTouchListener)
            } else {
                platformControl?.visibility = View.GONE
                enlargeView?.setOnTouchListener(null)
                shrinkView?.setOnTouchListener(null)
            }
        } else {
            ptzControl?.visibility = View.GONE
            platformControl?.visibility = View.GONE
            val displayMode = pageAdapter?.getDisplayMode()
            if (displayMode != 1) {
                if (displayMode == 2) {
                    if (isNvrVisibility == true) {
                        findViewById<View>(CameraViewIds.camera_full_ptz_layout).visibility =
                            View.VISIBLE
                        fullPtzControl?.setOnPTZTouchLisenter(ptzTouchListener)
                    } else {
                        findViewById<View>(CameraViewIds.camera_full_ptz_layout).visibility =
                            View.GONE
                    }
                    if (zoomVisibility == true) {
                        cloudEnlargeView?.visibility = View.VISIBLE
                        cloudShrinkView?.visibility = View.VISIBLE
                        cloudEnlargeView?.setOnTouchListener(zoomTouchListener)
                        cloudShrinkView?.setOnTouchListener(zoomTouchListener)
                    } else {
                        cloudEnlargeView?.visibility = View.GONE
                        cloudShrinkView?.visibility = View.GONE
                        cloudEnlargeView?.setOnTouchListener(null)
                        cloudShrinkView?.setOnTouchListener(null)
                    }
                }
            } else {
                findViewById<View>(CameraViewIds.camera_full_ptz_layout).visibility = View.GONE
            }
        }
    }

    /**
     * Enables or disables the mute, snapshot, speaker and full-screen tab buttons. The PTZ
     * listener is reattached when enabling and is not detached here when disabling.
     */
    override fun otherControllerBtnEableByRecordState(isEnable: Boolean) {
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setEnabledButton(
            isEnable, CameraViewIds.camera_iv_mute,
            CameraViewIds.camera_iv_snapshot, CameraViewIds.camera_iv_speaker,
            CameraViewIds.camera_iv_fullscreen
        )
        if (isEnable) {
            setPtzListener(isEnable)
        }
    }

    /**
     * Opens the landscape channel popup. Picking the current count does nothing. 4 and 9 set the
     * matching square grid. Any other value sets 4 x 4 and selects 16 on the tab selector, while
     * channelCount keeps the picked value. Unlike the portrait selector, the tab selector changes
     * without animation.
     */
    private fun showChannelPopup() {
        channelUtil = CameraMultiChannelUtil()
        channelUtil?.showChannelPopup(this, channelView, channelCount, channelList, object : CameraMultiChannelUtil.ChannelItemCallback {
            override fun onChannelSelected(channel: Int) {
                if (channelCount == channel) {
                    return
                }
                channelCount = channel
                when (channel) {
                    4 -> {
                        columnCount = 2
                        rowCount = 2
                        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select).setSelectMode(4, false)
                        refreshGridLayout()
                    }
                    9 -> {
                        columnCount = 3
                        rowCount = 3
                        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select).setSelectMode(9, false)
                        refreshGridLayout()
                    }
                    else -> {
                        columnCount = 4
                        rowCount = 4
                        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select).setSelectMode(16, false)
                        refreshGridLayout()
                    }
                }
            }
        })
    }

    /**
     * Switches the tapped camera between the multi-cell grid and single-cell display, with the
     * same recording and availability guard as a single tap. The mode is toggled first so that
     * updateSpanMode and getCamerasForMode see the new mode. After that the position is
     * translated, the list replaced, and page, PTZ wiring, selection and scroll updated.
     */
    override fun onItemDoubleTap(position: Int) {
        if (presenter?.isRecording() != true && presenter?.isPositionUnavailable(position) != true) {
            findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).isEnabledButton(false)
            pageAdapter?.toggleDisplayMode()
            updateSpanMode()
            val displayPosition = toDisplayPosition(position)
            pageAdapter?.replaceCameras(pageAdapter?.getDisplayMode()?.let { presenter?.getCamerasForMode(it) })
            findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).updatePage(displayPosition)
            updatePtzVisibility()
            presenter?.updateLastSelectedPosition(displayPosition)
            presenter?.setSelectedPosition(displayPosition)
            pageAdapter?.notifyDataSetChanged()
            scrollToPage(displayPosition)
            presenter?.updatePageInfo(findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)!!.currentPage, findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).spanRow)
            // Recorded here so that a later onPageChanged for this same page only refetches and
            // keeps the selection.
            currentPageIndex = findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).currentPage
            findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).post {
                // In grid mode the whole page is fetched, e.g. items 8 to 11 for page 3 of a 2 x 2
                // grid. In single-cell mode only the displayed item is fetched.
                if (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).spanRow != 1) {
                    val startPosition = (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).currentPage - 1) * getPageSize()
                    pageAdapter?.notifyItemRangeChanged(startPosition, getPageSize(), "fetchPageData")
                } else {
                    pageAdapter?.notifyItemRangeChanged(displayPosition, 1, "fetchPageData")
                }
            }
        }
    }

    /**
     * Loads the snapshot preview and binds its photos button to rxOnClick each time a snapshot is
     * shown.
     */
    override fun showSnapshot(picPath: String?, tip: String?) {
        findViewById<PhotoLayout>(CameraViewIds.camera_nvr_flv_snapshot).loadImage(picPath, tip)
        RXClickUtils.bindRxClick(findViewById<PhotoLayout>(CameraViewIds.camera_nvr_flv_snapshot).photoBtn, this)
    }

    /**
     * Sends clicks to the presenter or to navigation by view id, and ignores ids that have no
     * branch. Back from full screen asks for confirmation while recording and lets the presenter
     * exit only on the positive button. When not recording, it goes straight back to portrait.
     */
    override fun rxOnClick(v: View?) {
        when (v?.id) {
            CameraViewIds.camera_full_snapshot_btn -> presenter?.snapshotClick()
            CameraViewIds.camera_full_record_btn -> presenter?.recordClick()
            CameraViewIds.camera_tv_goto_photos -> UrlRouterUtils.gotoLocalVideoPhoto(
                    this,
                    presenter?.getDevId(),
                    CameraUIThemeUtils.getCurrentThemeId()
                )
            CameraViewIds.camera_full_mute -> {
                fullToolBar?.showMuteLoading(true)
                presenter?.muteClick()
            }
            CameraViewIds.camera_full_channel -> showChannelPopup()
            CameraViewIds.camera_toolbar_back -> if (presenter?.isRecording() == true) {
                val dialog = DialogUtil.createConfirmDialog(
                    this,
                    getString(StringRes.point_out),
                    getString(StringRes.pps_video_shift_tip),
                    getString(StringRes.Confirm),
                    getString(StringRes.cancel),
                    "",
                    DialogInterface.OnClickListener { dialog, which ->
                        ViewTrackerAgent.onClick(dialog, which)
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            presenter?.onExitConfirmed()
                        }
                    }
                )
                dialog.show()
            } else {
                multiSensorAssist?.requestPortrait(true)
                switchToPortrait()
            }
        }
    }

    /**
     * Display mode 2 configures a 1 x 1 grid, so each page holds one camera. Any other mode
     * configures rowCount rows by columnCount columns.
     */
    private fun updateSpanMode() {
        if (pageAdapter?.getDisplayMode() != 2) {
            findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)?.configureGrid(rowCount, columnCount)
        } else {
            findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)!!.configureGrid(1, 1)
        }
    }

    /**
     * Called with the new orientation. It re-lays out the grid, tells the adapter whether rotation
     * is allowed, applies the portrait or landscape layout, closes any open channel popup, rewires
     * PTZ and hides the snapshot preview.
     */
    override fun screenViewConfigurationChanged(isPortrait: Boolean) {
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)!!.applyLayoutChange()
        pageAdapter?.setRotationEnabled(isPortrait)
        if (isPortrait) {
            toPortraitLayout()
        } else {
            fullScreen()
        }
        channelUtil?.dismissPopup()
        updatePtzVisibility()
        findViewById<PhotoLayout>(CameraViewIds.camera_nvr_flv_snapshot).visibility = View.GONE
    }

    /**
     * Landscape layout: the content root stops fitting system windows, the full-screen flag is set
     * when allowed, both helpers are reset, the grid is resized, and the snapshot preview's bottom
     * margin is set to 0.
     */
    private fun fullScreen() {
        val contentView = findViewById<View>(android.R.id.content) as ViewGroup
        contentView.getChildAt(0).fitsSystemWindows = false
        if (operateWindowFullScreenFlag()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        layoutHelper?.reset()
        waveHelper?.onOrientationChanged()
        updateVideoLayout(false)
        if (findViewById<PhotoLayout>(CameraViewIds.camera_nvr_flv_snapshot).layoutParams is RelativeLayout.LayoutParams) {
            val layoutParams = findViewById<PhotoLayout>(CameraViewIds.camera_nvr_flv_snapshot).layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = 0
            findViewById<PhotoLayout>(CameraViewIds.camera_nvr_flv_snapshot).layoutParams = layoutParams
        }
    }

    /**
     * Portrait layout: it clears the full-screen flag when allowed, resets both helpers, resizes
     * the grid and lifts the snapshot preview by 74 dp converted to pixels.
     */
    private fun toPortraitLayout() {
        if (operateWindowFullScreenFlag()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        layoutHelper?.reset()
        waveHelper?.onOrientationChanged()
        updateVideoLayout(true)
        if (findViewById<PhotoLayout>(CameraViewIds.camera_nvr_flv_snapshot).layoutParams is RelativeLayout.LayoutParams) {
            val layoutParams = findViewById<PhotoLayout>(CameraViewIds.camera_nvr_flv_snapshot).layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = DensityUtil.dip2px(74f)
            findViewById<PhotoLayout>(CameraViewIds.camera_nvr_flv_snapshot).layoutParams = layoutParams
        }
    }

    /**
     * Sizes the grid and tells the adapter the container size. Tablets use full width in portrait
     * and the full screen in landscape. Phones use full width with wrapped height in portrait and
     * a centred 16:9 box in landscape. It then requests layout and fetches the current page, so
     * cells load at the new size.
     */
    private fun updateVideoLayout(isPortrait: Boolean) {
        if (PadUtil.isPad()) {
            if (isPortrait) {
                val params = getLayoutParamsForVideoView(isPortrait)
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)!!.layoutParams = params
                pageAdapter?.setContainerSize(screenWidth, screenHeight)
            } else {
                val params = getLayoutParamsForVideoView(isPortrait)
                params.width = screenWidth
                params.height = screenHeight
                findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)!!.layoutParams = params
                // The longer side is passed as the width, so the adapter gets landscape dimensions
                // even if screenWidth and screenHeight still hold portrait values. For example,
                // 1200 x 1920 is passed as 1920 x 1200.
                if (screenWidth > screenHeight) {
                    pageAdapter?.setContainerSize(screenWidth, screenHeight)
                } else {
                    pageAdapter?.setContainerSize(screenHeight, screenWidth)
                }
            }
        } else if (isPortrait) {
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)!!.layoutParams = params
            pageAdapter?.setContainerSize(screenWidth, screenHeight)
        } else {
            // 16:9 video area centered horizontally
            val height = screenHeight
            // Integer arithmetic with the multiply first: 1080 * 16 / 9 = 1920. For a height of
            // 1000 this gives 1777, whereas dividing first would give 1776.
            val width = height * 16 / 9
            val params = RelativeLayout.LayoutParams(width, screenHeight)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)!!.layoutParams = params
            pageAdapter?.setContainerSize(width, screenHeight)
        }
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)!!.requestLayout()
        fetchCurrentPage()
    }

    /**
     * Locks the grid while recording. It stops scrolling, disables the selector and channel label,
     * and sets recordRefreshing so orientation switches are refused. It also shows the recording
     * icons and disables the other full-screen controls. stopRecordRefresh reverses each step.
     */
    override fun startRecordRefresh() {
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)!!.setCanScroll(false)
        recordRefreshing = true
        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select)!!.setEnable(false)
        channelView?.isEnabled = false
        presenter?.let {
            val position = it.getSelectedPosition()
            pageAdapter?.notifyItemChanged(position, "startRecord")
        }
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setImage(
            CameraViewIds.camera_iv_record,
            R.drawable.camera_recording,
            "tuya_ipc_record_on"
        )
        findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol)!!.recordState(true)
        findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol)!!.otherControllerEnableByRecordState(false)
        fullToolBar?.otherControllerEnableState(false)
    }

    override fun stopRecordRefresh() {
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr)!!.setCanScroll(true)
        recordRefreshing = false
        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select)!!.setEnable(true)
        channelView?.isEnabled = true
        presenter?.let {
            val position = it.getSelectedPosition()
            pageAdapter?.notifyItemChanged(position, "stopRecord")
        }
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setImage(
            CameraViewIds.camera_iv_record,
            R.drawable.camera_record_video,
            "tuya_ipc_record_off"
        )
        findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol)!!.recordState(false)
        findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol)!!.otherControllerEnableByRecordState(true)
        fullToolBar?.otherControllerEnableState(true)
    }

    /**
     * Rewires PTZ, then resets the mute and record icons on the tab bar and the full toolbar to
     * their muted and not-recording states.
     */
    override fun resetView() {
        updatePtzVisibility()
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setImage(
            CameraViewIds.camera_iv_mute,
            R.drawable.camera_mute,
            "tuya_ipc_mute"
        )
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setImage(
            CameraViewIds.camera_iv_record,
            R.drawable.camera_record_video,
            "tuya_ipc_record_off"
        )
        val muteView: ImageView = fullToolBar?.getChildView(CameraViewIds.camera_full_mute) as ImageView
        muteView.setImageResource(R.drawable.camera_mute)
        findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol)!!.recordState(false)
    }

    /**
     * Updates the title only when the SDK's home data holds a device bean for the presenter's
     * device id. It returns whether that happened.
     */
    private fun updateDeviceTitle(): Boolean {
        val devId: String? = presenter?.getDevId()
        var refresh = false
        if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) != null) {
            updateTitle(presenter?.getSelectedCamera())
            refresh = true
        }
        return refresh
    }

    override fun onSleepStatusChanged(position: Int) {
        pageAdapter?.notifyItemChanged(position, "sleepStatus")
    }

    /**
     * Does nothing while recording, talking or showing the guide. Otherwise it disables snapshot
     * and related controls before the base class rotates.
     */
    override fun switchToLandscape() {
        if (!recordRefreshing && !guideVisible) {
            setSnapshotEnabled(false)
            super.switchToLandscape()
        }
    }

    override fun switchToPortrait() {
        if (!recordRefreshing && !guideVisible) {
            setSnapshotEnabled(false)
            super.switchToPortrait()
        }
    }

    /**
     * Starts the wave animation on the selected cell. The release handler clears it with
     * "clearWaveAnimation".
     */
    private fun showSingleSpeaking() {
        presenter?.let {
            val position = it.getSelectedPosition()
            pageAdapter?.notifyItemChanged(position, "showWaveAnimation")
        }
    }

    /**
     * Undoes startSingeSpeaking's locks and re-enables the speak-related buttons. It then calls
     * presenter.muteClick before stopTalk. Because it clears recordRefreshing, it shares that flag
     * with recording.
     */
    private fun stopSingleSpeaking() {
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).setCanScroll(true)
        recordRefreshing = false
        channelView?.isEnabled = true
        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select)!!.setEnable(true)
        speakControlBtnEnable(true)
        presenter?.muteClick()
        presenter?.stopTalk()
    }

    /**
     * Locks scrolling, the selector and the channel label, and sets recordRefreshing so
     * orientation switches are refused while talking. It then disables the other buttons and asks
     * the presenter to start talking.
     */
    private fun startSingeSpeaking() {
        findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).setCanScroll(false)
        recordRefreshing = true
        findViewById<MultiTabSelectLayout>(CameraViewIds.camera_multi_select)!!.setEnable(false)
        channelView?.isEnabled = false
        speakControlBtnEnable(false)
        presenter?.startTalk()
    }

    /**
     * Play controls are disabled first. If pageIndex equals currentPageIndex, the page is only
     * refetched. Otherwise the page is reported, its first cell is selected, the page is
     * remembered, PTZ is rewired and the page is fetched. Example: page 3 of a 2 x 2 grid selects
     * and fetches from item 8, and with spanRow 1 it uses item 2.
     */
    @Synchronized
    override fun onPageChanged(pageIndex: Int) {
        setControlsEnabledByPlay(false)
        val positionNum: Int
        if (currentPageIndex == pageIndex) {
            fetchPageData(if (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).spanRow != 1) (pageIndex - 1) * getPageSize() else pageIndex - 1)
        } else {
            positionNum = if (findViewById<PageMultiGridView>(CameraViewIds.pg_nvr).spanRow != 1) {
                // Grid mode reports rowCount as the span, and single-cell mode reports 1.
                presenter?.updatePageInfo(pageIndex, rowCount)
                (pageIndex - 1) * getPageSize()
            } else {
                presenter?.updatePageInfo(pageIndex, 1)
                pageIndex - 1
            }
            presenter?.setSelectedPosition(positionNum)
            currentPageIndex = pageIndex
            updatePtzVisibility()
            fetchPageData(positionNum)
        }
        presenter?.afterPageChanged()
        findViewById<View>(CameraViewIds.camera_full_ptz_layout).isEnabled = true
    }

    /**
     * Same set of controls as setSnapshotEnabled, except that the full-screen PTZ container is
     * left unchanged.
     */
    override fun setControlsEnabledByPlay(isEnable: Boolean) {
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout)!!.isEnabledButton(isEnable)
        findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol)!!.allControllerEnableByPlayState(isEnable)
        fullToolBar?.otherControllerEnableState(isEnable)
    }

    /**
     * The speaker button is not in this list, so it stays enabled while the other tab buttons and
     * full-screen controls follow isEnable.
     */
    private fun speakControlBtnEnable(isEnable: Boolean) {
        findViewById<TabViewLayout>(CameraViewIds.camera_tab_layout).setEnabledButton(
            isEnable,
            CameraViewIds.camera_iv_mute, CameraViewIds.camera_iv_snapshot,
            CameraViewIds.camera_iv_fullscreen, CameraViewIds.camera_iv_record
        )
        findViewById<CameraFullScreenOperateLayout>(CameraViewIds.camera_full_screen_ol)!!.otherControllerEnableBySpeakState(isEnable)
        fullToolBar?.otherControllerEnableState(isEnable)
    }

    /**
     * "unfocused" goes to the old cell only when it differs from the new one. When both positions
     * are equal, the cell just receives "focused" again.
     */
    override fun onPageFocusChanged(lastpostion: Int, position: Int) {
        if (lastpostion != position) {
            pageAdapter?.notifyItemChanged(lastpostion, "unfocused")
        }
        pageAdapter?.notifyItemChanged(position, "focused")
    }

    /**
     * Shows the green status dot only for a camera that is online and not marked unsupported. Any
     * other case, including a null camera, gets the red dot and an empty title.
     */
    override fun updateTitle(multiCamera: MutilCamera?) {
        titleView?.text = multiCamera?.deviceBean?.name
        if (multiCamera?.isNotSupport != true && multiCamera?.isOnline == true) {
            titleView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.multi_list_title_status_green, 0, 0, 0)
        } else {
            titleView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.multi_list_title_status_red, 0, 0, 0)
        }
    }

    companion object
}
