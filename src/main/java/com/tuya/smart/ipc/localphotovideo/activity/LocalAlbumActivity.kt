/*
 * Shows a device's local album as a four-column grid and lets the user browse, multi-select and
 * delete its media. The activity is the view for a lazily created presenter built from the device
 * id and album name, so onCreate reads the album name from the intent before anything can touch
 * the presenter. Media lists arrive from the presenter through showMediaList and go into the
 * adapter, and the first and last visible positions are then passed back to the presenter after
 * layout and whenever scrolling stops. A single selectMode integer drives the toolbar action
 * title, the cancel button and the delete bar, and applyMode updates them together.
 */
package com.tuya.smart.ipc.localphotovideo.activity

import com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumContentActivity
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.utils.ViewUtils
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.tuya.smart.ipc.localphotovideo.adapter.LocalAlbumAdapter
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.tuya.smart.ipc.localphotovideo.view.ILocalAlbumView
import androidx.core.content.ContextCompat
import com.calverex.smart.login.base.utils.ContentManager
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.AlbumState
import com.calverex.smart.camera.utils.L as AppLogger
import unnamed.LocalAlbumPresenter
import unnamed.MediaListHolder
import com.calverex.stencil.utils.ActivityUtils
import unnamed.ResAttr
import unnamed.ResColor
import unnamed.ResDimen
import unnamed.ResId
import unnamed.ResLayout
import unnamed.ResMenu
import unnamed.ResString

class LocalAlbumActivity : BaseCameraActivity(), ILocalAlbumView {
    private lateinit var rvAlbumList: RecyclerView
    private lateinit var mAdapter: LocalAlbumAdapter
    private lateinit var gridLayoutManager: GridLayoutManager

    // 101: normal browsing, 102: all items selected, 100: selection without all items
    private var selectMode = 101
    /**
     * Delete bar, visible only while selecting; its click listener, set in initView, opens the
     * delete confirmation dialog.
     */
    private lateinit var rlDelete: RelativeLayout
    /**
     * Assigned only by initSelectMenu, which runs once a non-empty media list arrives; its title
     * always names what the next tap on the action will do.
     */
    private lateinit var itemSelect: MenuItem
    /**
     * Returned by setDisplayHomeAsCancel in initToolbar; hidden in browsing mode and shown by
     * applyMode while selecting.
     */
    private lateinit var tvCancel: TextView
    /**
     * tvStatus and tvRetry replace the grid for the non-normal states handled in updateAlbumState.
     */
    private lateinit var tvStatus: TextView
    private lateinit var tvRetry: TextView
    private var activity: Activity? = null
    /**
     * Empty until onCreate copies the "album_name" extra; passed to the presenter and forwarded to
     * the content screen.
     */
    private var albumName = ""
    /**
     * Created on demand by showProgress and released and set to null by dismissProgress.
     */
    private var progressView: CloudProgressView? = null

    /**
     * Lazy, so the presenter is built on first use, which in this activity comes after onCreate
     * has read albumName. This activity is passed as the first two constructor arguments.
     */
    private val presenter: LocalAlbumPresenter by lazy {
        LocalAlbumPresenter(
            this,
            this,
            mDevId,
            albumName
        )
    }

    /**
     * The isInitialized check makes this run once, so repeated showMediaList calls do not inflate
     * the menu again.
     */
    private fun initSelectMenu() {
        if (!this::itemSelect.isInitialized) {
            setMenu(ResMenu.camera_localvideo_menu_toolbar, object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    // With an empty adapter the action does nothing; otherwise the adapter chooses
                    // the next mode and applyMode applies it.
                    if (mAdapter != null && mAdapter.itemCount > 0)
                        applyMode(mAdapter.nextSelectMode())
                    return true
                }
            })
            // Looked up only after setMenu has inflated the toolbar menu.
            itemSelect = mToolBar.menu.findItem(ResId.action_choice)
        }
    }

    private fun initAlbumList() {
        rvAlbumList = findViewById(ResId.album_list) as RecyclerView
        mAdapter = LocalAlbumAdapter(this, mDevId,
            object : LocalAlbumAdapter.OnItemClickListener {
                override fun onClick(v: View) {

                    // While selecting, a tap only re-syncs the all-selected state: in mode 100, if
                    // every item is now selected, the mode becomes 102 and the title becomes
                    // deselect; in mode 102, if an item is no longer selected, it drops to 100
                    // with the select-all title. Mode 100 with some items still unselected is left
                    // unchanged.
                    if (selectMode != 101) {
                        if (mAdapter.isAllSelected()) {
                            mAdapter.setSelectMode(102)
                            selectMode = 102
                            itemSelect.setTitle(getString(ResString.ty_ez_deselect))
                        } else if (selectMode == 102) {
                            mAdapter.setSelectMode(100)
                            selectMode = 100
                            itemSelect.setTitle(getString(ResString.ty_ez_select_all))
                        }
                    } else {
                        // In browsing mode the tapped cell's tag holds its LocalAlbumBean.
                        val albumBean = v.tag as LocalAlbumBean
                        val list = mAdapter.getAlbumBeans()
                        val intent = Intent(this@LocalAlbumActivity, LocalAlbumContentActivity::class.java)
                        // The whole list goes to the content screen through the MediaListHolder
                        // singleton rather than the intent; only the tapped item's index in that
                        // list is sent as "position".
                        MediaListHolder.instance.setList(list)
                        intent.putExtra("position", list.indexOf(albumBean))
                        intent.putExtra("extra_camera_uuid", mDevId)
                        intent.putExtra("album_name", albumName)
                        // Request code 100 is the one onActivityResult checks before refreshing.
                        ActivityUtils.startActivityForResult(this@LocalAlbumActivity, intent, 100, 0, false)
                    }
                }

                override fun onLongClick(v: View): Boolean {
                    //开启选择
                    if (selectMode == 101) {
                        // Returning false below leaves the long press unconsumed, as the Android
                        // listener contract defines.
                        applyMode(mAdapter.nextSelectMode())
                        ViewUtils.setViewVisible(rlDelete)
                    }
                    return false
                }
            })
        gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = mAdapter.getItemViewType(position)
                // View type 0 fills all four spans as a full-width row; every other type takes one
                // span. For example, a type-0 row followed by six items lays out as one full row,
                // then rows of four and two.
                return if (type != 0) {
                    1
                } else {
                    4
                }
            }
        })
        // Only the last adapter position gets a bottom offset of dp_50; every other item has its
        // offsets reset to zero. With no adapter attached, outRect is left untouched.
        rvAlbumList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position: Int = parent.getChildAdapterPosition(view)
                val adapter = parent.getAdapter()
                if (adapter != null) {
                    if (position == adapter.getItemCount() - 1) {
                        outRect.bottom = resources.getDimension(ResDimen.dp_50).toInt()
                    } else {
                        outRect.set(0, 0, 0, 0)
                    }
                }
            }
        })
        with(rvAlbumList) {
            layoutManager = this@LocalAlbumActivity.gridLayoutManager
            adapter = this@LocalAlbumActivity.mAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reports the range only once scrolling settles, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportVisibleRange()
                    }
                }
            })
        }
    }

    /**
     * The first branch tests the current mode, not newMode, so any call made from browsing mode
     * enters editing with the select-all title. From a selecting mode, newMode 101 exits editing,
     * while 102 or any other value only changes the action title.
     */
    private fun applyMode(newMode: Int) {
        if (selectMode == 101) {
            ViewUtils.setViewVisible(rlDelete)
            ViewUtils.setViewVisible(tvCancel)
            // The back icon and its listener are cleared while selecting; the exit branch restores
            // the themed back image.
            mToolBar.setNavigationIcon(null)
            mToolBar.setNavigationOnClickListener(null)
            itemSelect.setTitle(getString(ResString.ty_ez_select_all))
            // Entry and exit both call toggleEditMode, so the adapter's edit state flips once for
            // each change into or out of browsing.
            mAdapter.toggleEditMode()
        } else if (newMode == 101) {
            ViewUtils.setViewGone(rlDelete)
            ViewUtils.setViewGone(tvCancel)
            setDisplayHomeAsUpEnabled(
                ThemeUtils.getTypedValueByAttribute(
                    this,
                    ResAttr.camera_tool_backimage
                ).resourceId, null)

            mAdapter.toggleEditMode()

            itemSelect.setTitle(getString(ResString.select_more))
        } else if (newMode == 102) {
            itemSelect.setTitle(getString(ResString.ty_ez_deselect))
        } else {
            itemSelect.setTitle(getString(ResString.ty_ez_select_all))
        }
        // Stored only after the UI has been updated for the transition.
        selectMode = newMode
    }

    /**
     * Retry asks the presenter to reconnect; cancel does nothing further.
     */
    private fun showConnectFailDialog() {
        FamilyDialogUtils.showBaseDialog(
            this,
            getString(ResString.ipc_errmsg_stream_connectfail),
            "",
            getString(ResString.retry),
            getString(ResString.ty_cancel),
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any?): Boolean {
                    presenter.reconnect()
                    return true
                }

                override fun onCancel(o: Any?): Boolean {
                    return true
                }
            })
    }

    override fun showMediaList(mediaBeans: List<IMediaBean>) {
        // The select menu is created only for a non-empty list, so an empty album shows no select
        // action.
        if (mediaBeans.isNotEmpty()) {
            initSelectMenu()
        }
        mAdapter.setMediaList(mediaBeans)
        // Posted so it runs after the RecyclerView lays out the new data, when the layout
        // manager's visible positions reflect it.
        rvAlbumList.post(object : Runnable {
            override fun run() {
                reportVisibleRange()
            }
        })
    }

    private fun reportVisibleRange() {
        val firstVisible = gridLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = gridLayoutManager.findLastVisibleItemPosition()
        // The layout manager returns a negative position (NO_POSITION) when nothing is laid out,
        // and then no range is sent.
        if (firstVisible < 0 || lastVisible < 0) return
        try {
            presenter.loadVisibleRange(firstVisible, lastVisible)
        } catch (e: Exception) {
            AppLogger.e("LocalCameraAlbumActivity", "err: $e")
        }
    }

    /**
     * The empty and non-empty callbacks both only close the progress dialog; the visible layout is
     * set by updateAlbumState.
     */
    override fun showEmptyView() {
        dismissProgress()
    }

    override fun hideEmptyView() {
        dismissProgress()
    }

    override fun onRefreshComplete() {
        // Opens the progress dialog with the delete status text.
        showProgress(getString(ResString.ipc_cloud_delete))
    }

    override fun scrollToPosition(position: Int) {
        // Only redraws the item at that position; the list is not scrolled.
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Every state except NORMAL, and ERROR while items are already loaded, hides the grid and
     * shows a status message.
     */
    override fun updateAlbumState(state: AlbumState) {
        when (state) {
            AlbumState.EMPTY -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(ResString.ty_no_data)
            }
            AlbumState.NO_SD_CARD -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(ResString.pps_no_sdcard)
            }
            AlbumState.DEVICE_OFFLINE -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(ResString.equipment_offline)
            }
            AlbumState.NORMAL -> {
                ViewUtils.setViewGone(tvStatus)
                ViewUtils.setViewVisible(rvAlbumList)
                ViewUtils.setViewGone(tvRetry)
            }
            AlbumState.SD_CARD_ERROR -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(ResString.ipc_sdcard_state_abnormal_tip)
            }
            AlbumState.ERROR -> {
                // ERROR with items already loaded leaves the screen unchanged, so the loaded media
                // stays visible; only an empty adapter gets the message and a retry that calls
                // refresh.
                if (mAdapter.itemCount == 0) {
                    ViewUtils.setViewGone(rvAlbumList)
                    ViewUtils.setViewVisible(tvStatus)
                    ViewUtils.setViewVisible(tvRetry)
                    tvStatus.text = getString(ResString.ty_load_error)
                    tvRetry.text = getString(ResString.ipc_panel_monitor_retry)
                    tvRetry.setOnClickListener {
                        presenter.refresh()
                    }
                }
            }
            // Unlike the other states, tvRetry's visibility is left as it was, and retrying goes
            // through the dialog's reconnect instead of refresh.
            AlbumState.CONNECT_ERROR -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                tvStatus.text = getString(ResString.ipc_errmsg_stream_connectfail)
                showConnectFailDialog()
            }
            else -> {
            }
        }
    }

    override fun getPageName(): String {
        return getString(ResString.ipc_photo_album_title)
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(
            ThemeUtils.getTypedValueByAttribute(
                this@LocalAlbumActivity,
                ResAttr.camera_tool_backimage
            ).resourceId, null)
        setTitle(ResString.ipc_photo_album_title)
        // Cancel clears the adapter's selection and then returns to browsing mode 101; the button
        // stays hidden until selection starts.
        tvCancel = setDisplayHomeAsCancel(View.OnClickListener {
            if (mAdapter != null) {
                mAdapter.clearSelection()
                applyMode(101)
            }
        })
        ViewUtils.setViewGone(tvCancel)
    }

    fun initView() {
        // The grid and adapter are set up first, before the status views and the delete bar that
        // the mode and state handlers use.
        initAlbumList()

        tvStatus = findViewById<TextView>(ResId.camera_local_photo_status_tv)
        tvRetry = findViewById<TextView>(ResId.camera_local_retry_tv)
        rlDelete = findViewById(ResId.delete_files) as RelativeLayout
        rlDelete.setOnClickListener {
            // Without selected items, a tap on the delete bar shows no dialog.
            if (!presenter.hasSelectedItems()) {
                return@setOnClickListener
            }

            val af = FooterConfirmAndCancelManager(
                this@LocalAlbumActivity,
                getString(ResString.ty_cancel),
                getString(ResString.ty_delete),
                object : BooleanConfirmAndCancelListener {
                    // On confirm, the presenter deletes the selection, the adapter's selection is
                    // cleared, and the screen returns to browsing.
                    override fun onConfirm(o: Any?): Boolean {
                        presenter.deleteSelectedItems()
                        mAdapter.clearSelection()
                        applyMode(101)
                        return true
                    }

                    override fun onCancel(o: Any?): Boolean {
                        return true
                    }
                })
            af.setButtonColors(
                ContextCompat.getColor(this@LocalAlbumActivity, ResColor.orange_58),
                ContextCompat.getColor(this@LocalAlbumActivity, ResColor.uispecs_text_color_title_second)
            )

            FamilyDialog.Builder.newBuilder()
                .setContentManager(
                    ContentManager(
                        this@LocalAlbumActivity,
                        getString(ResString.ipc_album_delete_hint),
                        true
                    )
                ).setFooterManager(af).setCancelable(true)
                .build()
                .show(this@LocalAlbumActivity)
        }
    }

    fun dismissProgress() {
        // Destroys the current progress view and drops the reference, so the next showProgress
        // builds a new one.
        progressView?.also { progressView?.onDestroy() }
        progressView = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes only when both the request code and the result code are 100.
        if (requestCode == 100 && resultCode == 100) {
            presenter.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResLayout.activity_device_local_album)
        activity = this
        // If the device is not found, the activity logs and finishes before any view or presenter
        // is set up.
        if (ThingIPCSdk.getHomeProxy()
                .dataInstance
                .getDeviceBean(mDevId) == null
        ) {
            AppLogger.e("LocalCameraAlbumActivity", "deviceBean is null")
            finish()
            return
        }
        if (intent != null) {
            // Read before initView, so everything built afterwards uses this album name.
            intent.getStringExtra("album_name")?.also {
                albumName = it
                AppLogger.d("LocalCameraAlbumActivity", "albumName: $albumName")
            }
        }
        // initView runs before initToolbar.
        initView()
        initToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // Sends the visible range again on resume, but only while the grid is showing.
        if (rvAlbumList.visibility == View.VISIBLE) {
            reportVisibleRange()
        }
    }

    override fun showLoading() {
        super.showLoading()
    }

    fun showProgress(status: String) {
        // An existing progress view is reused; the cancel option is hidden and the progress is
        // animated to 100 with the given status.
        if (progressView == null) {
            progressView = CloudProgressView(this)
        }
        progressView?.isShowCancel(false)
        progressView?.setProgressWithAnimation(100, status)
        progressView?.showDialog()
    }

    companion object {
    }
}
