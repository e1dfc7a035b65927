/*
 * Shows the items held by MediaListHolder as full-screen pages in a horizontal RecyclerView that
 * snaps to one page at a time, starting at the intent's "position". The current item is kept in
 * currentMedia. showMediaContent sets it, marks its index as selected in the adapter and rebinds
 * that row, and the scroll listener calls it when a swipe settles on a different item. Subclasses
 * supply the presenter, the adapter's listeners and how each state is drawn. A successful delete
 * removes the current item and moves to the first remaining one, or to the empty view.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumContentAdapter
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.view.ContentViewState
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumContentView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumCameraView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ContentState
import unnamed.MediaListHolder

/**
 * An album's content page: its items (from [MediaListHolder], opened at the extra "position"),
 * one a page, swiped sideways. The page that extends it loads and shows each item.
 */
abstract class AbsAlbumContentActivity : BaseActivity(), ILocalAlbumContentView {

    private lateinit var list: RecyclerView
    private lateinit var adapter: LocalAlbumContentAdapter
    private lateinit var errorView: View
    /**
     * The play button is looked up among the list's attached children on every access, so it is
     * null when no attached page holds that view, and the setter then does nothing.
     */
    private val playButton: View? get() = list.findViewById(com.calverex.smart.ipc.camera.ui.R.id.view_album_video)
    private var mediaLoaded = false

    var currentMedia: MediaContentBean? = null
        private set

    abstract fun getAlbumPresenter(): IAlbumContentPresenter

    abstract fun getShowVideoCoverListener(): LocalAlbumVideoView.ShowVideoCoverListener

    abstract fun getVideoLoadListener(): LocalAlbumCameraView.VideoLoadListener

    abstract fun getShowPhotoListener(): LocalAlbumContentAdapter.ShowPhotoListener

    /** A download of the current item started. */
    abstract fun hideContent()

    /** The current item is downloaded. */
    abstract fun showContent()

    abstract fun showError()

    abstract fun showEmpty()

    abstract fun updateProgress(progress: Int)

    abstract fun getFilePath(): String

    /** The current item's original is shown. */
    abstract fun showPlaceholder()

    abstract fun renderViewState(state: ContentViewState)

    override fun getPageName(): String = "LocalAlbumContentActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Snapping makes each swipe settle with one page filling the list, which lets the scroll
        // listener find a fully visible item.
        PagerSnapHelper().attachToRecyclerView(list)
        adapter = LocalAlbumContentAdapter(this, getShowPhotoListener(), getShowVideoCoverListener(), getVideoLoadListener())
        adapter.setPresenter(getAlbumPresenter())
        list.adapter = adapter
        root.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        errorView = View(this)
        // A hidden view drawn over the list; subclasses reach it through getErrorView.
        errorView.visibility = View.GONE
        root.addView(errorView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
        val items = MediaListHolder.instance.getList()
        adapter.updateData(items)
        // With no items the page stops here: no scroll listener is added and currentMedia stays
        // null.
        if (items.isEmpty()) {
            showEmpty()
            return
        }
        // The position is clamped into the list. A missing extra opens item 0; with 5 items, 7
        // opens item 4 and -2 opens item 0.
        val position = intent.getIntExtra("position", 0).coerceIn(0, items.size - 1)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only settled scrolls count, so frames in the middle of a swipe never switch the
                // item.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val shown = (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // The inequality check skips a reload when a swipe comes back to the item already
                // shown.
                adapter.getItem(shown)?.takeIf { it != currentMedia }?.let { showMediaContent(it) }
            }
        })
        showMediaContent(items[position])
    }

    /** Shows the item: it is scrolled to, and the adapter binds it as the selected one, which loads it. */
    override fun showMediaContent(mediaBean: MediaContentBean) {
        // currentMedia is set before scrolling, so the scroll listener already treats this item as
        // current.
        currentMedia = mediaBean
        renderViewState(ContentViewState.NORMAL)
        val position = adapter.indexOfItem(mediaBean)
        // The selection is set before notifyItemChanged, so the rebind of that row sees it as
        // selected.
        adapter.setSelectedPosition(position)
        list.scrollToPosition(position)
        adapter.notifyItemChanged(position)
    }

    fun setMediaLoaded(loaded: Boolean) {
        mediaLoaded = loaded
    }

    fun setPlayButtonVisibility(visibility: Int) {
        playButton?.visibility = visibility
    }

    fun getErrorView(): View = errorView

    override fun showDeleteSuccess2(state: ContentState) = showDeleteSuccess()

    /** The deleted item leaves the page; the album page refreshes on result 100. */
    override fun showDeleteSuccess() {
        // Result 100 is set first, so it holds even when the list ends up empty.
        setResult(100)
        currentMedia?.let { adapter.removeItem(it) }
        // The next item is always the first one left, not the deleted item's neighbour: deleting
        // the last of three items shows item 0.
        val next = adapter.getItem(0)
        if (next == null) showEmpty() else showMediaContent(next)
    }

    override fun showSaveFailed() = showError()

    override fun showProgress2(percent: Int) = updateProgress(percent)

    override fun showEmptyView() = showEmpty()

    override fun hideEmptyView() {}

    override fun onRefreshComplete() {}
}
