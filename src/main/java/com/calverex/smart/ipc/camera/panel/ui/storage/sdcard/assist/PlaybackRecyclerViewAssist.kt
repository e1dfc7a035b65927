/*
 * Drives the vertical list of recorded playback time pieces and the placeholder shown instead of
 * it. Views are looked up once from the container at construction, and initAdapter must be called
 * before setTimeRanges, scrollToTime or onDataReady, because those calls go through an adapter
 * that is null until then. setTimeRanges either fills the adapter or falls back to the NO_DATA
 * placeholder. The last placeholder type is kept in emptyType, so orientation changes and
 * refreshNoDataView can rebuild the same screen later. Item taps go through the listener, which
 * decides when the presenter seeks.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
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
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.adapter.PlaybackEventListAdapter
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter

class PlaybackRecyclerViewAssist(
    private val activity: Activity,
    private val containerView: View,
    private val presenter: IPlayBackPresenter,
    private val listener: PlaybackRecyclerViewAssistListener
) {
    
    private var frameLayout: FrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: LinearLayout? = null
    private var emptyImageView: ImageView? = null
    private var emptyTextView: TextView? = null
    private var emptyActionView: TextView? = null
    private var adapter: PlaybackEventListAdapter? = null
    private var playBackTimebarView: PlayBackTimebarView? = null
    /**
     * Remembers the last type passed to updateEmptyState; NONE means the list itself should be
     * shown, which onOrientationChanged depends on.
     */
    private var emptyType = ListDataEmptyType.NONE
    
    /**
     * A tap does nothing while the time bar is missing or in its area-selection mode. Otherwise
     * the seek and the highlight are deferred into onStop, so they happen only if the listener's
     * code invokes that callback.
     */
    private val itemClickListener = PlaybackEventListAdapter.OnItemClickListener { bean, index ->
        if (playBackTimebarView != null && !playBackTimebarView!!.isSelectTimeArea()) {
            listener.onTimeRangeClick(object : RecordCallback() {
                override fun onStop() {
                    presenter.seekPlayVideo(bean)
                    adapter?.selectPosition(index)
                }
            })
        }
    }
    
    /**
     * NONE is the only value that hides the placeholder without touching the list or frame
     * visibility, through the else branch of updateEmptyState.
     */
    enum class ListDataEmptyType {
        NONE, NO_DATA, NO_PERMISSION, NETWORK_ERROR, DEVICE_OFFLINE
    }
    
    init {
        // Must run before the tint below, since emptyImageView stays null until it is looked up.
        initViews()
        
        // The icon tint follows the current theme: one grey for the R.style.l theme and another
        // for every other theme.
        val emptyIconColor = if (CameraUIThemeUtils.getCurrentThemeResId() == R.style.l) {
            "#696969"
        } else {
            "#D9D9D9"
        }
        emptyImageView?.setColorFilter(Color.parseColor(emptyIconColor))
    }
    
    private fun initViews() {
        frameLayout = containerView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.W)
        emptyView = containerView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.g1)
        emptyImageView = containerView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.D0)
        emptyTextView = containerView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.F2)
        emptyActionView = containerView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.G2)
        recyclerView = containerView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.Y1)
        playBackTimebarView = containerView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.I)
    }
    
    fun initAdapter(deviceId: String?) {
        // CenterLayoutManager is used so the adapter's scroll calls can position items through
        // this manager.
        val layoutManager: LinearLayoutManager = CenterLayoutManager(activity, RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = layoutManager
        
        adapter = PlaybackEventListAdapter(activity, recyclerView, deviceId, itemClickListener, presenter)
        
        // The device's flip mode is passed to the adapter before it is attached, so the first bind
        // already sees it.
        val cameraType: CameraFlipMode = FlipUtils.getFlipMode(deviceId)
        adapter?.setFlipType(cameraType)
        recyclerView?.adapter = adapter
    }
    
    private fun setRecyclerViewHidden(hidden: Boolean) {
        recyclerView?.visibility = if (hidden) View.GONE else View.VISIBLE
    }
    
    private fun setFrameLayoutVisible(visible: Boolean) {
        frameLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }
    
    /**
     * 更新空状态
     */
    fun updateEmptyState(type: ListDataEmptyType) {
        emptyType = type
        // Each non-NONE branch hides both the list and the frame, so only the placeholder area can
        // be visible afterward.
        when (type) {
            ListDataEmptyType.NO_PERMISSION -> {
                emptyView?.visibility = View.VISIBLE
                emptyActionView?.visibility = View.GONE
                emptyTextView?.visibility = View.VISIBLE
                emptyImageView?.visibility = View.VISIBLE
                // NO_PERMISSION and NETWORK_ERROR set their own icon and text and always hide the
                // action link.
                emptyTextView?.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.J0)
                emptyImageView?.setImageResource(com.calverex.smart.ipc.camera.panel.ui.R.drawable.s)
                setRecyclerViewHidden(true)
                setFrameLayoutVisible(false)
            }
            ListDataEmptyType.NETWORK_ERROR -> {
                emptyView?.visibility = View.VISIBLE
                emptyActionView?.visibility = View.GONE
                emptyImageView?.setImageResource(com.calverex.smart.ipc.camera.panel.ui.R.drawable.r)
                emptyTextView?.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.I1)
                emptyTextView?.visibility = View.VISIBLE
                emptyImageView?.visibility = View.VISIBLE
                setRecyclerViewHidden(true)
                setFrameLayoutVisible(false)
            }
            ListDataEmptyType.NO_DATA -> {
                emptyView?.visibility = View.VISIBLE
                // emptyType was already set to NO_DATA above, so the guard inside updateNoDataView
                // passes on this path.
                updateNoDataView()
                setRecyclerViewHidden(true)
                setFrameLayoutVisible(false)
            }
            // Offline hides the container and each child, so a later NO_PERMISSION or
            // NETWORK_ERROR state must make the icon and text visible again; those branches reset
            // the icon and text visibility.
            ListDataEmptyType.DEVICE_OFFLINE -> {
                emptyView?.visibility = View.GONE
                emptyActionView?.visibility = View.GONE
                emptyTextView?.visibility = View.GONE
                emptyImageView?.visibility = View.GONE
                setRecyclerViewHidden(true)
                setFrameLayoutVisible(false)
            }
            else -> {
                emptyView?.visibility = View.GONE
            }
        }
    }
    
    private fun updateNoDataView() {
        // Called from refreshNoDataView, this guard makes the refresh a no-op unless the
        // placeholder is currently in the NO_DATA state.
        if (emptyType == ListDataEmptyType.NO_DATA) {
            emptyImageView?.setImageResource(com.calverex.smart.ipc.camera.panel.ui.R.drawable.r)
            // With playback V2, the icon and the S0 text are shown. Without V2, the T0 text is
            // still set but the icon, text and action link are all hidden, leaving an empty
            // container.
            if (presenter.isSupportPlayBackV2()) {
                emptyTextView?.visibility = View.VISIBLE
                emptyImageView?.visibility = View.VISIBLE
                emptyTextView?.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.S0)
                // The action link appears only when the device supports the "record_switch" data
                // point and the presenter reports that switch as off.
                if (presenter.isDPSupportByCode("record_switch") && !presenter.getRecordSwitch()) {
                    emptyActionView?.visibility = View.VISIBLE
                    val content = activity.getString(com.calverex.smart.ipc.camera.panel.ui.R.string.Q0)
                    val spannableString = SpannableString(content)
                    // The span runs from 0 to content.length, so the whole string is underlined;
                    // for a 12-character string, that is indices 0 to 12.
                    spannableString.setSpan(UnderlineSpan(), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    emptyActionView?.text = spannableString
                } else {
                    emptyActionView?.visibility = View.GONE
                }
            } else {
                emptyTextView?.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.T0)
                emptyActionView?.visibility = View.GONE
                emptyTextView?.visibility = View.GONE
                emptyImageView?.visibility = View.GONE
            }
        }
    }
    
    /**
     * Lets callers redraw the NO_DATA placeholder after the presenter's V2 support or record
     * switch state changes, without changing emptyType.
     */
    fun refreshNoDataView() {
        updateNoDataView()
    }
    
    fun onDataReady() {
        adapter?.onDataReady()
    }
    
    /**
     * Shows the frame in place of the list but leaves the placeholder's visibility as it was.
     */
    fun showFrameLayout() {
        setRecyclerViewHidden(true)
        setFrameLayoutVisible(true)
    }
    
    /**
     * 横竖屏切换时的布局处理
     */
    fun onOrientationChanged(isPortrait: Boolean) {
        // In portrait, a stored non-NONE state shows the placeholder again. With NONE, the list is
        // shown. In both cases the frame is hidden.
        if (isPortrait) {
            if (emptyType != ListDataEmptyType.NONE) {
                emptyView?.visibility = View.VISIBLE
                setRecyclerViewHidden(true)
                setFrameLayoutVisible(false)
            } else {
                emptyView?.visibility = View.GONE
                setRecyclerViewHidden(false)
                setFrameLayoutVisible(false)
            }
        } else {
            // In landscape, the placeholder, the list and the frame are all hidden, whatever the
            // stored emptyType is.
            emptyView?.visibility = View.GONE
            setRecyclerViewHidden(true)
            setFrameLayoutVisible(false)
        }
    }
    
    fun scrollToTime(timeStamp: Long) {
        adapter?.scrollToTime(timeStamp)
    }
    
    /**
     * 设置时间段数据
     */
    fun setTimeRanges(
        timeRangeBeans: List<TimePieceBean>?,
        currentTimeStamp: TimePieceBean?,
        encryptKey: String?
    ) {
        // The frame is hidden first, so both the empty path and the filled path leave it gone.
        setFrameLayoutVisible(false)
        // Both a null list and an empty list are treated as no data and switch to the NO_DATA
        // placeholder.
        if (timeRangeBeans.isNullOrEmpty()) {
            updateEmptyState(ListDataEmptyType.NO_DATA)
            return
        }
        setRecyclerViewHidden(false)
        // The encryptKey is passed through with the data. Scrolling runs after setData so that
        // currentTimeStamp's bean can be located in the new list.
        adapter?.setData(timeRangeBeans, encryptKey)
        adapter?.scrollToBean(currentTimeStamp)
    }
    
    /**
     * 监听接口
     */
    interface PlaybackRecyclerViewAssistListener {
        /**
         * Receives the callback on every accepted item tap; the seek happens only when onStop is
         * called on it.
         */
        fun onTimeRangeClick(recordCallback: RecordCallback)
    }
}
