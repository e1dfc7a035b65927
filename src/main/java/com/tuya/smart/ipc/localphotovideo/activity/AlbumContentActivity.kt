/*
 * Shows a swipeable full-screen pager over a list of local photos and videos that the caller hands
 * over through the companion's static list before starting the screen. onCreate reads the start
 * position and the download flag from the intent, then builds the views and wires the pager, the
 * seek bar and the toolbar actions to an AlbumContentAdapter. Page changes update currentPosition
 * and currentMedia, which the header, seek bar, share, download and delete actions all read.
 * Deletion goes through a confirm dialog to the presenter and comes back through onMediaDeleted.
 * Playback events reach the adapter as integer payloads on notifyItemChanged for the current page.
 */
package com.tuya.smart.ipc.localphotovideo.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.viewpager2.widget.ViewPager2

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.uiview.extend.visibleOrGone
import com.calverex.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.ipc.localphotovideo.adapter.AlbumContentAdapter
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools
import com.tuya.smart.ipc.localphotovideo.view.IAlbumContentView
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import unnamed.AlbumContentPresenter
import com.calverex.smart.api.MicroContext
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ColorIds
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.login.base.utils.ContentManager
import com.calverex.smart.camera.utils.MediaScannerUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.utils.ActivityUtils
import androidx.core.content.ContextCompat
import android.text.format.DateFormat
import unnamed.LayoutIds
import com.calverex.smart.camera.utils.L
import unnamed.StringIds
import unnamed.ViewIds

/**
 * Serves as the view for AlbumContentPresenter and as the listener for AlbumContentAdapter, so
 * callbacks from both land here.
 */
class AlbumContentActivity : BaseActivity(), IAlbumContentView, AlbumContentAdapter.OnAlbumContentAdapterListener {

    /**
     * Created last in onCreate, after the views, and released in onDestroy.
     */
    private var presenter: AlbumContentPresenter? = null

    /**
     * Index of the selected page; every notifyItemChanged payload sent from this class targets
     * this index.
     */
    private var currentPosition  = 0

    // this variable is used to change the state of the controller
    private var currentMedia: MediaBean? = null

    private var adapter : AlbumContentAdapter? = null

    /**
     * Kept so onDataChanged can call onPageSelected again without a real swipe.
     */
    private var pageChangeCallback : ViewPager2.OnPageChangeCallback? = null

    /**
     * Held so a new immersive-mode change can cancel a fade that is still running.
     */
    private var alphaAnimator : ValueAnimator? = null

    override fun getPageName(): String {
        return "AlbumContentActivity"
    }

    /**
     * Playback progress pushed in from outside; the seek bar's listener then refreshes the
     * current-time label.
     */
    override fun onProgress(progress: Int, max: Int) {
        findViewById<SeekBar>(ViewIds.mg_video_seek_bar).progress = progress
        findViewById<SeekBar>(ViewIds.mg_video_seek_bar).max = max
    }

    /**
     * The seek bar doubles as the store of the playback position, so this reads back whatever
     * onProgress or the user last set.
     */
    override fun getPlayPosition(): Int {
        return findViewById<SeekBar>(ViewIds.mg_video_seek_bar).progress
    }

    /**
     * With 5 items, deleting index 2 removes just that page, while deleting index 4, the last
     * page, closes the screen instead.
     */
    override fun onMediaDeleted(mediaBean: MediaBean) {
        adapter?.run {
            if (indexOfMedia(mediaBean) < itemCount - 1) {
                removeMedia(mediaBean)
            } else {
                // Result code 100 tells the caller that this screen closed after a delete.
                setResult(100)
                ActivityUtils.finishActivity(this@AlbumContentActivity)
            }
        }
    }

    /**
     * True only for the media on the selected page, compared with MediaBean equality, so pages
     * that aren't showing don't drive the shared seek bar.
     */
    override fun isProgressEnabled(mediaBean: MediaBean): Boolean {
        return currentMedia == mediaBean
    }

    private var supportDownload: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_album_content)
        // Defaults to false, which hides the download button in initView.
        supportDownload = intent.getBooleanExtra("extra_support_download", false)
        initData()
        initView()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        // Clears the static hand-off so the next launch needs a fresh setMediaList call.
        mediaList = null
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to the foreground sends payload 101 to the current page so its item can react.
        adapter?.notifyItemChanged(currentPosition, 101)
    }

    private fun initData() {
        currentPosition = intent.getIntExtra("position", -1)
        // Without a position extra or a list set through setMediaList, the screen finishes at
        // once.
        if (currentPosition == -1 || mediaList == null) {
            ActivityUtils.finishActivity(this)
            return
        }
        // The position must lie inside the list; an index past its end throws here.
        currentMedia = mediaList!![currentPosition]
    }

    private fun initPresenter() {

        presenter = AlbumContentPresenter(this, this)
    }

    override fun initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, Color.BLACK, true, false)
    }

    private fun initView() {
        findViewById<ImageView>(ViewIds.album_back).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ActivityUtils.finishActivity(this)
        }
        findViewById<ImageView>(ViewIds.album_share).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            currentMedia?.path?.run { shareMedia(this) }
        }
        findViewById<ImageView>(ViewIds.album_delete).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            showDeleteConfirm()
        }

        // The download button is shown only when the intent asked for it.
        findViewById<ImageView>(ViewIds.album_download).apply {
            visibleOrGone(supportDownload)
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Media type 1 is saved as JPEG, and every other type as MP4.
                val mineType = if (currentMedia?.type == 1) "image/jpeg" else "video/mp4"
                MediaScannerUtils(this@AlbumContentActivity).insertToAlbum(currentMedia?.path, mineType)
                ToastUtil.show(getString(StringIds.success))
            }
        }

        // The adapter is built from the same static list that initData indexed into.
        adapter = AlbumContentAdapter(this).apply {
            updateData(mediaList)
            setListener(this@AlbumContentActivity)
        }
        findViewById<ViewPager2>(ViewIds.album_viewpager2).apply {
            this.adapter = this@AlbumContentActivity.adapter
            // No smooth scroll, so the first page appears directly at the start position.
            setCurrentItem(currentPosition, false)
            val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                private var lastScrollState: Int = 0
                private var lastPosition: Int = currentPosition
                override fun onPageScrollStateChanged(state: Int) {
                    // Fires once per gesture, when scrolling leaves the idle state, and sends
                    // payload 100 to the page being left, before onPageSelected moves to the new
                    // one.
                    if (lastScrollState == ViewPager2.SCROLL_STATE_IDLE && state != ViewPager2.SCROLL_STATE_IDLE) {
                        this@AlbumContentActivity.adapter?.notifyItemChanged(lastPosition, 100)
                    }
                    lastScrollState = state
                }

                // Sole place, besides initData, where currentMedia changes, so the header and
                // controls always follow the visible page.
                override fun onPageSelected(position: Int) {
                    lastPosition = position
                    currentPosition = position
                    currentMedia = this@AlbumContentActivity.adapter?.getItem(position)
                    updateMediaViews()
                }
            }
            pageChangeCallback = onPageChangeCallback
            registerOnPageChangeCallback(onPageChangeCallback)
        }

        // Touch start, touch stop and user drags send payloads 103, 104 and 102 to the current
        // page.
        val onProgressChangeListener = object : SeekBar.OnProgressChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                adapter?.notifyItemChanged(currentPosition, 103)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                adapter?.notifyItemChanged(currentPosition, 104)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    adapter?.notifyItemChanged(currentPosition, 102)
                }
                // Runs for both user and programmatic changes, so progress set in onProgress also
                // updates the current-time label.
                findViewById<TextView>(ViewIds.mg_current_time).text = AlbumTools.formatDuration(progress.toLong())
            }
        }
        findViewById<SeekBar>(ViewIds.mg_video_seek_bar).apply {
            setScrubberColor(Color.WHITE)
            setTrackColor(Color.WHITE)
            setRippleColor(Color.WHITE)
            setThumbColor(Color.WHITE, Color.WHITE)
            setIndicatorPopupEnabled(false)
            setOnProgressChangeListener(onProgressChangeListener)
        }
        updateMediaViews()
    }

    /**
     * Fades the share and delete icons, the toolbar, the seek bar and both time labels together,
     * to alpha 0 when immersed and to 1 otherwise.
     */
    override fun onImmersedChanged(isImmersed: Boolean, isAnimate: Boolean) {
        // Stops a running fade so two animators never write alpha at the same time.
        alphaAnimator?.cancel()
        val targetAlpha = if (isImmersed) 0f else 1f
        if (isAnimate) {
            // Every view starts from the share icon's current alpha, so a fade cut off halfway
            // continues from that point over 300 ms.
            alphaAnimator = ValueAnimator.ofFloat(findViewById<ImageView>(ViewIds.album_share).alpha, targetAlpha).setDuration(300)
            alphaAnimator?.addUpdateListener { animator ->
                val alphaValue = animator.animatedValue as Float
                findViewById<ImageView>(ViewIds.album_share).alpha = alphaValue
                findViewById<ImageView>(ViewIds.album_delete).alpha = alphaValue
                findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).alpha = alphaValue
                findViewById<SeekBar>(ViewIds.mg_video_seek_bar).alpha = alphaValue
                findViewById<TextView>(ViewIds.mg_total_time).alpha = alphaValue
                findViewById<TextView>(ViewIds.mg_current_time).alpha = alphaValue
            }
            alphaAnimator?.start()
        } else {
            findViewById<ImageView>(ViewIds.album_share).alpha = targetAlpha
            findViewById<ImageView>(ViewIds.album_delete).alpha = targetAlpha
            findViewById<ConstraintLayout>(ViewIds.cl_tool_bar).alpha = targetAlpha
            findViewById<SeekBar>(ViewIds.mg_video_seek_bar).alpha = targetAlpha
            findViewById<TextView>(ViewIds.mg_total_time).alpha = targetAlpha
            findViewById<TextView>(ViewIds.mg_current_time).alpha = targetAlpha
        }
    }

    private fun showDeleteConfirm() {
        val confirmButtonName = getString(StringIds.ty_cancel)
        val cancelButtonName = getString(StringIds.ty_delete)
        val listener = object : BooleanConfirmAndCancelListener {
            override fun onConfirm(data: Any?): Boolean {
                // The outcome comes back through onMediaDeleted, which decides between removing
                // the page and closing.
                presenter?.deleteMedia(currentMedia)
                return true
            }

            override fun onCancel(data: Any?): Boolean {
                return true
            }
        }
        // Button colors are passed in the same order as the two button names.
        val confirmDialog = FooterConfirmAndCancelManager(this, confirmButtonName, cancelButtonName, listener).apply {
            setButtonColors(ContextCompat.getColor(this@AlbumContentActivity, ColorIds.orange_58), ContextCompat.getColor(this@AlbumContentActivity, ColorIds.uispecs_text_color_title_second))
        }

        FamilyDialog.Builder.newBuilder()
                .setContentManager(ContentManager(this, getString(StringIds.ipc_album_delete_hint), true))
                .setFooterManager(confirmDialog)
                .setCancelable(true)
                .build()
                .show(this)
    }

    /**
     * Replays page selection for the pager's current item so currentMedia and the header catch up
     * after the adapter's data changes.
     */
    override fun onDataChanged() {
        pageChangeCallback?.onPageSelected(findViewById<ViewPager2>(ViewIds.album_viewpager2).currentItem)
    }

    private fun updateMediaViews() {
        // Both patterns put the date in the first 11 characters, "yyyy-MM-dd" plus the space, and
        // the time after them.
        val formatString: String = if (DateFormat.is24HourFormat(this)) {
            "yyyy-MM-dd HH:mm"
        } else {
            "yyyy-MM-dd a hh:mm"
        }
        try {
            val sdf = SimpleDateFormat(formatString, Locale.getDefault())
            // A null or unformattable createTime throws here, and the catch only logs it, so the
            // title and subtitle keep their old text.
            val createDate = sdf.format(currentMedia?.createTime)
            findViewById<TextView>(ViewIds.album_title).text = createDate.substring(0, 11)
            findViewById<TextView>(ViewIds.album_subtitle).text = createDate.substring(11)
        } catch (e: Exception) {
            L.error("AlbumContentActivity", "Date format error:${currentMedia?.createTime}")
        }
        // when item changed, change the progress status and duration
        val visibility = if (currentMedia?.type == 2) View.VISIBLE else View.INVISIBLE
        // Seek bar and time labels are shown only for media type 2; INVISIBLE keeps their layout
        // space for other types.
        findViewById<SeekBar>(ViewIds.mg_video_seek_bar).visibility = visibility
        findViewById<TextView>(ViewIds.mg_total_time).visibility = visibility
        findViewById<TextView>(ViewIds.mg_current_time).visibility = visibility
        // Each new page starts its seek bar at zero, which also resets the current-time label
        // through the progress listener.
        findViewById<SeekBar>(ViewIds.mg_video_seek_bar).progress = 0
        findViewById<TextView>(ViewIds.mg_total_time).text = currentMedia?.duration ?: "00:00"
    }

    /**
     * Sends one file to any app that accepts ACTION_SEND, using the same JPEG or MP4 rule as
     * download.
     */
    private fun shareMedia(mediaPath: String) {
        val share = Intent(Intent.ACTION_SEND)
        share.setAction(Intent.ACTION_SEND)
        // From Android N on, file URIs can't be handed to other apps, so a content URI from
        // FileProvider is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The authority is the application package name plus ".provider", and a path
                // outside the provider's configured roots makes this call throw.
                val uri = FileProvider.getUriForFile(applicationContext, "${MicroContext.getApplication().packageName}.provider", File(mediaPath))
                share.putExtra(Intent.EXTRA_STREAM, uri)
                share.type = if (currentMedia?.type == 1) "image/jpeg" else "video/mp4"
                startActivity(share)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val uri = Uri.fromFile(File(mediaPath))
            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.type = if (currentMedia?.type == 1) "image/jpeg" else "video/mp4"
            startActivity(share)
        }
    }

    companion object {
        /**
         * Static hand-off from the launching screen, read in initData and initView and cleared in
         * onDestroy.
         */
        private var mediaList: List<MediaBean>? = null

        /**
         * Must be called before the activity starts, because onCreate reads the list
         * synchronously.
         */
        fun setMediaList(mediaList: List<MediaBean>?) {
            AlbumContentActivity.mediaList = mediaList
        }
    }
}
