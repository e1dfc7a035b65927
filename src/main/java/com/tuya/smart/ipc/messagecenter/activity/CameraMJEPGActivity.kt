/*
 * Shows a message album of MJPEG frames. initData reads the title, timestamp and media URL from
 * the intent and splits the URL into a media address and id. initView wires a carousel, a
 * horizontal thumbnail list and the delete, download and share buttons. The presenter is created
 * last, and media is loaded once, on the first onStart. The presenter answers through showItems,
 * which fills both the carousel and the thumbnails, and through showLoading, showDownloadProgress
 * and hideLoading for the download dialog. Thumbnail taps and content-card taps hand selection
 * back and forth between the list and the carousel.
 */
package com.tuya.smart.ipc.messagecenter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.ipc.messagecenter.adapter.CameraMJEPGItemAdapter
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.calverex.smart.ipc.messagecenter.view.CameraCarouselView
import java.text.SimpleDateFormat
import java.util.Locale
import com.calverex.smart.camera.utils.L as AppLogger
import unnamed.CameraMJEPGPresenter
import unnamed.IdRes2
import unnamed.LayoutRes4
import unnamed.StringRes5

class CameraMJEPGActivity : BaseCameraActivity(), CameraMJEPGContract.View {
    companion object

    /**
     * This is created after initView, so every listener reaches it through ?. and does nothing if
     * it is missing.
     */
    private var presenter: CameraMJEPGPresenter? = null
    private var adapter: CameraMJEPGItemAdapter? = null
    /**
     * The dialog is built lazily in showLoading. hideLoading destroys it and clears this field, so
     * the next download builds a fresh one.
     */
    private var cloudProgressView: CloudProgressView? = null

    /**
     * This is true only when onPause stopped a running carousel, so onResume restarts the carousel
     * only in that case.
     */
    private var resumeCarousel = false

    /**
     * Both fields stay empty unless the URL contains '@'. For example, "a@b@42" gives mediaUrl
     * "a@b" and mediaId "42".
     */
    private var mediaUrl: String = ""
    private var mediaId: String = ""
    /**
     * This flag makes onStart load media only once per activity instance, not on every return to
     * the foreground.
     */
    private var firstStart: Boolean = true

    override fun hideLoading() {
        cloudProgressView?.onDestroy()
        cloudProgressView = null
    }

    override fun finishActivity() {
        val intent = Intent()
        // The caller gets RESULT_CANCELED with the message id under "id". The id is null if the
        // extra was absent.
        val itemId = getIntent().getStringExtra("message_media_id")
        intent.putExtra("id", itemId)
        setResult(Activity.RESULT_CANCELED, intent)
        super.finishActivity()
    }

    private fun initData() {
        val title = intent.getStringExtra("message_media_title")
        findViewById<TextView>(IdRes2.tv_sub_title).text = title

        val date = intent.getLongExtra("message_media_date", 0L)
        // The timestamp is in seconds and is multiplied by 1000 for the formatter. Zero, negative
        // or absent values leave the album title unchanged.
        if (date > 0) {
            val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val albumTitle = simpleDateFormat.format(date * 1000)
            findViewById<TextView>(IdRes2.album_title).text = albumTitle
        }

        val originUrl = intent.getStringExtra("message_media_url")
        var url = originUrl
        AppLogger.info("CameraMJEPGActivity", "media url:\n $url")
        // When the plain URL extra is empty, the URL falls back to the "hexUrl" extra, decoded
        // from hex and read as UTF-8. If that decode yields null, url stays empty.
        if (TextUtils.isEmpty(url)) {
            val hexUrl = intent.getStringExtra("hexUrl")
            if (!TextUtils.isEmpty(hexUrl)) {
                val bytes = HexUtil.hexStringToBytes(hexUrl)
                bytes?.let {
                    url = String(bytes, Charsets.UTF_8)
                }
            }
        }
        // A URL without '@' leaves mediaUrl and mediaId empty, even when the URL itself is
        // non-empty.
        if (url?.contains("@") == true) {
            mediaUrl = url!!.substring(0, url!!.lastIndexOf('@'))
            mediaId = url!!.substring(url!!.lastIndexOf('@') + 1)
        }
    }

    private fun initPresenter() {
        presenter = CameraMJEPGPresenter(this, "", this)
    }

    private fun initView() {
        // This checks the original URL extra, not the decoded fallback. The operation row is
        // hidden even when a hex URL was supplied.
        if (TextUtils.isEmpty(intent.getStringExtra("message_media_url"))) {
            findViewById<LinearLayout>(IdRes2.album_opera).visibility = View.INVISIBLE
        }
        findViewById<ImageView>(IdRes2.album_back).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }

        // A tap on the content card returns control to the carousel: it selects the thumbnail's
        // current item, or null if none is selected. It then restarts the carousel, fades the
        // overlay in and clears the thumbnail selection.
        findViewById<CardView>(IdRes2.cv_content).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            findViewById<CameraCarouselView>(IdRes2.ccv_content_image).selectItem(adapter?.getSelectedItem())
            findViewById<CameraCarouselView>(IdRes2.ccv_content_image).startCarousel()
            findViewById<View>(IdRes2.ccv_content_selected).animate().setDuration(200).alpha(1f)
                .start()
            adapter?.selectItem(null)
        }

        findViewById<CameraCarouselView>(IdRes2.ccv_content_image).setOnSelectedItemCallback {
            findViewById<TextView>(IdRes2.tv_image_item_date).text = it.timestampString
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(IdRes2.rv_images).layoutManager = layoutManager
        adapter = CameraMJEPGItemAdapter(this)
        findViewById<RecyclerView>(IdRes2.rv_images).adapter = adapter
        // A thumbnail tap shows that item in the carousel and fades the overlay out. The carousel
        // is not stopped here.
        adapter?.setOnItemClickListener(object : CameraMJEPGItemAdapter.OnItemClickListener {
            override fun onItemClick(item: MJPEGInfoItemBean) {
                findViewById<CameraCarouselView>(IdRes2.ccv_content_image).selectItem(item)
                findViewById<View>(IdRes2.ccv_content_selected).animate().setDuration(200).alpha(0f)
                    .start()
            }
        })

        val isDevice: Boolean = intent.getBooleanExtra("message_obj", false)
        // Messages flagged as device messages hide delete and its separator, so only download and
        // share remain.
        if (isDevice) {
            findViewById<ConstraintLayout>(IdRes2.album_delete).visibility = View.GONE
            findViewById<View>(IdRes2.view_separator_1).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(IdRes2.album_delete).visibility = View.VISIBLE
            findViewById<View>(IdRes2.view_separator_1).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(IdRes2.album_delete).setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Delete uses the intent's message id, not the mediaId parsed from the URL. If the
                // extra is missing, nothing happens.
                intent.getStringExtra("message_media_id")?.let { id ->
                    presenter?.deleteMedia(id)
                }
            }
        }

        findViewById<ConstraintLayout>(IdRes2.album_download).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            presenter?.confirmDownload {
                // Choice 0 downloads the selected thumbnail, or the first one if none is selected.
                // That item is null when the list is empty. Any other choice downloads the whole
                // media by address and id.
                if (it == 0) {
                    val item = adapter?.getSelectedItem() ?: adapter?.getItems()?.firstOrNull()
                    presenter?.downloadItem(item)
                } else {
                    presenter?.downloadMedia(mediaUrl, mediaId)
                }
            }
        }

        findViewById<ConstraintLayout>(IdRes2.album_share).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Share sends the selected thumbnail if there is one, otherwise the whole media.
            val item = adapter?.getSelectedItem()
            if (item == null) {
                presenter?.shareMedia(mediaUrl, mediaId)
            } else {
                presenter?.shareItem(item)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes4.camera_activity_mjepg)
        // initData must run before onStart, because the first onStart loads media from the fields
        // it fills.
        initData()
        initView()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<CameraCarouselView>(IdRes2.ccv_content_image).stopCarousel()
        presenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
        // The carousel is stopped only if it was running, and that fact is remembered so onResume
        // restarts it.
        if (findViewById<CameraCarouselView>(IdRes2.ccv_content_image).isPlaying()) {
            findViewById<CameraCarouselView>(IdRes2.ccv_content_image).stopCarousel()
            resumeCarousel = true
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        if (resumeCarousel) {
            resumeCarousel = false
            findViewById<CameraCarouselView>(IdRes2.ccv_content_image).startCarousel()
        }
    }

    override fun onStart() {
        super.onStart()
        if (firstStart) {
            firstStart = false
            presenter?.loadMedia(mediaUrl, mediaId)
        }
    }

    override fun showLoading() {
        // An existing dialog is reused, and its options and listener are reapplied on each call.
        if (cloudProgressView == null) {
            cloudProgressView = CloudProgressView(this)
        }
        //取消下载视频
        cloudProgressView!!.isShowCancel(true)
        cloudProgressView!!.hideProgressText(true)
        cloudProgressView!!.setCancelTxt(getString(StringRes5.action_cancel))
        cloudProgressView!!.setOnCancelListener(CloudProgressView.OnCancelListener {
            presenter?.cancelDownload()
        })
        // A cancel asks the presenter to stop the download and destroys the dialog.
        cloudProgressView!!.setOnCancelListener(
            CloudProgressView.OnCancelListener {
                presenter?.cancelDownload()
                cloudProgressView?.onDestroy()
            }
        )
        cloudProgressView!!.showDialog()
    }

    override fun showItems(items: List<MJPEGInfoItemBean>) {
        // The same list goes to the carousel and the thumbnails, so a thumbnail's item can be
        // selected in the carousel directly.
        findViewById<CameraCarouselView>(IdRes2.ccv_content_image).setDataList(items)
        adapter?.setItems(items)
    }

    override fun showDownloadProgress(pos: Int) {
        // pos is shown as the progress value with empty accompanying text.
        cloudProgressView?.setProgressTxt(pos, "")
    }

    override fun refreshList() {
        // A refresh only restarts the carousel. It does not reload media.
        findViewById<CameraCarouselView>(IdRes2.ccv_content_image).startCarousel()
    }

    override fun showRetry() {
    }

    override fun showEmptyState() {
    }

    // This screen skips the device id check.
    override fun checkDevId() {}

    override fun getPageName(): String {
        return "CameraMJEPGActivity"
    }

}
