/*
 * Controls the list area of the cloud-storage page inside a container view. Child views are found
 * once during construction. After that the host switches what is visible by calling
 * showEmptyState, updateTimeRangeList, showTimeRangeList and onOrientationChanged. The last empty
 * type passed to showEmptyState is stored in mEmptyType, and both refreshNoDataGuide and
 * onOrientationChanged read it to decide what to redraw. initAdapter must run before list updates,
 * selection or video-type changes take effect. Until it runs, the adapter is null and those calls
 * are skipped through safe calls.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist

import android.app.Activity
import android.graphics.Color
import android.text.Spanned
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.TimeRangeListAdapter
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean

/**
 * 管理云存储页面的时间范围列表与空状态视图
 */
class CloudRecyclerViewAssist(
    private var activity: Activity,
    private var mContainerView: View,
    private var presenter: ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean>,
    private var listener: CloudRecyclerViewAssistListener
) {

    /**
     * These are the callbacks this helper uses to ask the host page to react to taps; the helper
     * does no navigation or playback itself.
     */
    interface CloudRecyclerViewAssistListener {
        /**
         * AI设备类型点击回调
         */
        fun onAiDeviceState(isAiDevice: Boolean)

        /**
         * 请求云录像播放
         */
        fun requestPlayback(callback: RecordCallback)
    }

    /**
     * Every view field is nullable and every use goes through a safe call, so an id missing from
     * the container silently skips that step instead of crashing.
     */
    private var mTimeRangeLayout: FrameLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mEmptyLayout: LinearLayout? = null
    private var mEmptyImage: ImageView? = null
    private var mEmptyText: TextView? = null
    private var mGuideText: TextView? = null
    private var mTimeRangeListAdapter: TimeRangeListAdapter? = null
    private var timebarLayout: FrameLayout? = null
    private var timebarView: CloudTimebarView? = null
    /**
     * This remembers the most recent state given to showEmptyState, so later refreshes and
     * orientation changes can restore the matching views without the caller repeating it.
     */
    private var mEmptyType = ListDataEmptyType.NONE
    /**
     * A tap on a list row does nothing if timebarView was not found, because the whole body runs
     * inside timebarView?.run.
     */
    private val mOnTimeRangeClickListener: TimeRangeListAdapter.OnItemClickListener =
        TimeRangeListAdapter.OnItemClickListener { timeRangeBean, position ->
            timebarView?.run {
                // While the timebar is in area-selection mode, row taps are ignored so they cannot
                // start playback in the middle of a selection.
                if (isSelectTimeArea) {
                    return@OnItemClickListener
                }
                // The presenter call and the row highlight happen only when the host invokes
                // onStop on this callback, so the selected row changes together with playback and
                // not at the moment of the tap.
                listener.requestPlayback(object : RecordCallback() {
                    override fun onStop() {
                        presenter.playByTimeRangeData(timeRangeBean)
                        mTimeRangeListAdapter?.selectPosition(position)
                    }
                })
            }
        }

    /**
     * NONE means no empty panel; the other three each choose their own image and text in
     * showEmptyState.
     */
    enum class ListDataEmptyType {
        NONE, NO_DATA, NO_PERMISSION, NETWORK_ERROR
    }

    /**
     * bindViews must come first, because the click listener and the tint below both act on views
     * it assigns.
     */
    init {
        bindViews()
        listenClickEvent()
        // The tint depends on the active theme: the theme id compared here gets one grey, and
        // every other theme gets the other.
        mEmptyImage?.setColorFilter(
            Color.parseColor(
                if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.l) {
                    "#262626"
                } else "#D9D9D9"
            )
        )
    }

    /**
     * 绑定视图组件
     */
    private fun bindViews() {
        // mTimeRangeLayout is the view toggled by setTimebarLayoutVisible, and timebarView is only
        // read for its selection-mode flag.
        mTimeRangeLayout = mContainerView.findViewById(R.id.W)
        mEmptyLayout = mContainerView.findViewById(R.id.g1)
        mEmptyImage = mContainerView.findViewById(R.id.D0)
        mEmptyText = mContainerView.findViewById(R.id.F2)
        mGuideText = mContainerView.findViewById(R.id.G2)
        mRecyclerView = mContainerView.findViewById(R.id.Y1)
        timebarLayout = mContainerView.findViewById(R.id.X)
        timebarView = mContainerView.findViewById(R.id.I)
    }

    /**
     * 点击事件监听器
     */
    private fun listenClickEvent() {
        // A missing AI config counts as a non-AI device, because the comparison with true yields
        // false for null.
        mGuideText?.setOnClickListener(View.OnClickListener {
            listener.onAiDeviceState(presenter.aiDetectConfigBean?.isAiDevice == true)
        })
    }

    /**
     * 初始化适配器并设置相关监听器
     */
    fun initAdapter(
        mDevId: String?,
        @Suppress("unused") screenWidth: Int
    ) {
        // 创建自定义的 LinearLayoutManager
        val centerLayoutManager = CenterLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        )
        centerLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView?.setLayoutManager(centerLayoutManager)
        // The adapter receives the RecyclerView and the presenter as well as the click listener,
        // so row behaviour is built inside the adapter.
        mTimeRangeListAdapter = TimeRangeListAdapter(
            activity, mRecyclerView, mDevId, mOnTimeRangeClickListener, presenter
        )

        // 获取翻转类型
        val cameraFlipMode = FlipUtils.getFlipMode(mDevId)

        // 设置适配器的翻转类型
        mTimeRangeListAdapter?.setFlipType(cameraFlipMode)

        // 设置 RecyclerView 的适配器
        mRecyclerView?.adapter = mTimeRangeListAdapter
    }

    /**
     * 根据空状态类型切换空视图
     */
    fun showEmptyState(emptyType: ListDataEmptyType) {
        // The type is stored before the views change, even for NONE, so onOrientationChanged can
        // later tell the list state apart from the empty states.
        this.mEmptyType = emptyType
        L.e(TAG, "listDataEmpty, emptyType=$emptyType")
        when (emptyType) {
            ListDataEmptyType.NETWORK_ERROR -> {
                mEmptyLayout?.visibility = View.VISIBLE
                mGuideText?.visibility = View.GONE
                // For a network error, AI and non-AI devices get different images but share one
                // message, and the guide link is always hidden.
                if (presenter.aiDetectConfigBean?.isAiDevice == true) {
                    mEmptyImage?.setImageResource(R.drawable.a)
                } else {
                    mEmptyImage?.setImageResource(R.drawable.r)
                }
                mEmptyText?.setText(R.string.I1)
                setRecyclerViewVisible(false)
                setTimebarLayoutVisible(false)
            }

            // Unlike the other branches, this one does not hide the guide text directly; the
            // helper methods decide whether it is visible.
            ListDataEmptyType.NO_DATA -> {
                mEmptyLayout?.visibility = View.VISIBLE
                if (presenter.aiDetectConfigBean?.isAiDevice == true) {
                    showAiNoDataGuide()
                } else {
                    showNonAiGuide()
                }
                setRecyclerViewVisible(false)
                setTimebarLayoutVisible(false)
            }

            ListDataEmptyType.NO_PERMISSION -> {
                mEmptyLayout?.visibility = View.VISIBLE
                mGuideText?.visibility = View.GONE
                mEmptyText?.setText(R.string.J0)
                mEmptyImage?.setImageResource(R.drawable.s)
                setRecyclerViewVisible(false)
                setTimebarLayoutVisible(false)
            }

            else -> {
                mEmptyLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * 如果当前处于无数据空状态，则刷新引导
     */
    fun refreshNoDataGuide() {
        // Outside the NO_DATA state this call does nothing, so it is safe to invoke whenever the
        // AI config or motion switch changes.
        if (mEmptyType == ListDataEmptyType.NO_DATA) {
            if (presenter.aiDetectConfigBean?.isAiDevice == true) {
                showAiNoDataGuide()
            } else {
                showNonAiGuide()
            }
        }
    }

    /**
     * 隐藏列表并显示时间范围布局
     */
    fun showTimeRangeList() {
        // Despite its name, this hides the RecyclerView and shows the container toggled by
        // setTimebarLayoutVisible.
        setRecyclerViewVisible(false)
        setTimebarLayoutVisible(true)
    }

    /**
     * 设置 RecyclerView Container 的可见性
     */
    private fun setRecyclerViewVisible(visible: Boolean) {
        if (visible) {
            mRecyclerView?.visibility = View.VISIBLE
        } else {
            mRecyclerView?.visibility = View.GONE
        }
    }

    /**
     * 设置 Timebar Container 的可见性
     */
    private fun setTimebarLayoutVisible(visible: Boolean) {
        // This toggles mTimeRangeLayout; the separately bound timebarLayout is not touched here.
        if (visible) {
            mTimeRangeLayout?.setVisibility(View.VISIBLE)
        } else {
            mTimeRangeLayout?.setVisibility(View.GONE)
        }
    }

    /**
     * 设置非AI设备空状态时的引导界面
     */
    private fun showNonAiGuide() {
        // 非AI设备
        val aiDetectConfigBean = presenter.aiDetectConfigBean
        // If the AI config is still null, nothing changes, and the image and text from the
        // previous state stay on screen.
        if (null != aiDetectConfigBean) {
            if (!aiDetectConfigBean.isAiDevice) {
                mEmptyImage?.setImageResource(R.drawable.r)
                mEmptyText?.setText(R.string.T)
                // The motion guide appears only when the device is not a door lock, reports
                // support for the motion_switch data point, and currently has motion detection
                // off; in every other case the guide is hidden.
                if (!presenter.isDoorLockBizType && presenter.isDPSupportByCode(
                        "motion_switch"
                    )
                ) {
                    if (!presenter.motionSwitch) {
                        mGuideText?.setVisibility(View.VISIBLE)
                        val guideText = activity.getString(R.string.R)
                        val guideText2 = SpannableString(guideText)
                        // The underline covers the whole guide string, from index 0 to its length,
                        // so it reads as a link.
                        guideText2.setSpan(
                            UnderlineSpan(), 0, guideText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        mGuideText?.setText(guideText2)
                    } else {
                        mGuideText?.setVisibility(View.GONE)
                    }
                } else {
                    mGuideText?.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * 设置AI设备空状态时的引导界面
     */
    fun showAiNoDataGuide() {
        val aiDetectConfigBean = presenter.aiDetectConfigBean
        if (null != aiDetectConfigBean) {
            // This repeats the AI check made by the callers, so calling it directly for a non-AI
            // device leaves the views unchanged.
            if (aiDetectConfigBean.isAiDevice) {
                mEmptyImage?.setImageResource(R.drawable.a)
                mEmptyText?.setText(R.string.y)
                // 是AI设备
                if (presenter.aiDetectConfigBean?.switchState == 1) {
                    // AI检测开启
                    mGuideText?.visibility = View.GONE
                } else {
                    mGuideText?.visibility = View.VISIBLE
                    val guideText = activity.getString(R.string.x)
                    val guideText2 = SpannableString(guideText)
                    guideText2.setSpan(
                        UnderlineSpan(), 0, guideText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    mGuideText?.text = guideText2
                }
            }
        }
    }

    /**
     * 根据横竖屏切换列表与空视图的可见性
     */
    fun onOrientationChanged(isPortrait: Boolean) {
        // In portrait the stored empty type chooses between the empty panel and the list. In
        // landscape all three areas are hidden, whatever the state.
        if (isPortrait) {
            if (mEmptyType != ListDataEmptyType.NONE) {
                mEmptyLayout?.visibility = View.VISIBLE
                setRecyclerViewVisible(false)
                setTimebarLayoutVisible(false)
            } else {
                mEmptyLayout?.visibility = View.GONE
                setRecyclerViewVisible(true)
                setTimebarLayoutVisible(false)
            }
        } else {
            mEmptyLayout?.visibility = View.GONE
            setRecyclerViewVisible(false)
            setTimebarLayoutVisible(false)
        }
    }

    fun scrollToTimestamp(timestamp: Long) {
        // Integer division turns milliseconds into whole seconds, for example 1,234,567 becomes
        // 1,234, whereas updateTimeRangeList passes its timestamp to selectTime unchanged.
        mTimeRangeListAdapter?.selectTime(timestamp / 1000)
    }

    /**
     * 更新时间范围列表
     */
    fun updateTimeRangeList(
        timeRangeBeans: List<TimeRangeBean>?,
        timeRangeGroupBeans: List<CloudTimeRangeGroupBean>?,
        currentTimeStamp: Long,
        mEncryptKey: String?
    ) {
        // Showing the list here does not reset mEmptyType, so a later portrait rotation still
        // follows the last value given to showEmptyState.
        setTimebarLayoutVisible(false)
        setRecyclerViewVisible(true)
        // The AI filter is set before the new ranges are loaded, so they are handled with the
        // presenter's currently selected AI codes.
        mTimeRangeListAdapter?.setAiFilter(presenter.selectedAiCodes)
        mTimeRangeListAdapter?.updateTimeRanges(timeRangeBeans, mEncryptKey)
        L.e(TAG, "updateTimeRangeList, scrollSelectedPotion=$currentTimeStamp")
        mTimeRangeListAdapter?.selectTime(currentTimeStamp)
    }


    /**
     * The video type change is only forwarded to the adapter; nothing happens if initAdapter has
     * not run yet.
     */
    fun setVideoType(videoType: Int) {
        mTimeRangeListAdapter?.onVideoTypeChanged(videoType)
    }

    companion object {
        private const val TAG = "[CLOUD]CloudRecyclerViewAssist"
    }

}
