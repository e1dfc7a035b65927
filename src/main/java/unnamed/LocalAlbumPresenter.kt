/*
 * Drives a camera's local album page. On creation it checks the device: offline, or a card state
 * of 5 or 2, sets a matching album state at once; otherwise it shows loading and asks the model to
 * connect. The model reports through the base presenter's handler with LocalAlbumModel message
 * codes, which handleMessage turns into view states, the list, thumbnail scrolls or a hidden empty
 * view. Thumbnail downloads and deletions act on the model's current media list.
 */
package unnamed

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.tuya.smart.ipc.localphotovideo.model.LocalAlbumModel
import com.tuya.smart.ipc.localphotovideo.view.ILocalAlbumView
import java.io.File

/**
 * The device album page's presenter: an offline camera or one without a working card is told at once, else the
 * camera is connected and its album listed; the thumbnails of the files on screen are downloaded, and the selected
 * files deleted on the camera.
 */
class LocalAlbumPresenter(
    context: Context,
    private val view: ILocalAlbumView,
    private val devId: String?,
    albumName: String
) : BasePresenter(context) {

    /**
     * The model must be declared before the init block that runs load; a null device id becomes
     * empty text.
     */
    private val model = LocalAlbumModel(context, mHandler, devId.orEmpty(), albumName)
    /**
     * Thumbnail names already asked for; add returning false keeps a name from being requested
     * twice.
     */
    private val requested = HashSet<String>()

    init {
        load()
    }

    private fun load() {
        when {
            !model.getIsOnline() -> view.updateAlbumState(AlbumState.DEVICE_OFFLINE)
            // Card state 5 is shown as NO_SD_CARD and 2 as SD_CARD_ERROR; stateSDCard is asked
            // again for each comparison.
            model.stateSDCard() == 5 -> view.updateAlbumState(AlbumState.NO_SD_CARD)
            model.stateSDCard() == 2 -> view.updateAlbumState(AlbumState.SD_CARD_ERROR)
            else -> {
                view.showLoading()
                model.connect()
            }
        }
    }

    fun reconnect() = load()

    fun refresh() {
        view.showLoading()
        model.refresh()
    }

    /** Downloads the thumbnails of the files from [first] to [last] that are not saved yet (each once). */
    fun loadVisibleRange(first: Int, last: Int) {
        val list = model.getMediaList()
        // The end is clamped to the last index: with first 3, last 10 and six items, indices 3 to
        // 5 are read, and items that are not LocalAlbumBean are skipped. A name whose file exists
        // is filtered out before it reaches requested, so it is never recorded.
        val names = (first..minOf(last, list.size - 1)).mapNotNull { list[it] as? LocalAlbumBean }
            .map { it.thumbnailName }
            .filter { !File(IPCCameraUtils.getAlbumThumbnailPath(devId) + it).exists() && requested.add(it) }
        model.downloadFiles(names.toMutableList())
    }

    private fun selected(): List<LocalAlbumBean> = model.getMediaList().filterIsInstance<LocalAlbumBean>().filter { it.isSelect }

    fun hasSelectedItems(): Boolean = selected().isNotEmpty()

    fun deleteSelectedItems() {
        val beans = selected()
        // With nothing selected the model is not called.
        if (beans.isEmpty()) return
        view.onRefreshComplete()
        model.deleteFiles(beans)
    }

    fun onResume() {}

    fun onPause() {}

    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as? Result<*>
        when (msg.what) {
            LocalAlbumModel.MSG_CONNECT -> {
                view.hideLoading()
                // A connect message always ends in the CONNECT_ERROR state.
                view.updateAlbumState(AlbumState.CONNECT_ERROR)
            }
            LocalAlbumModel.MSG_ALBUM -> {
                view.hideLoading()
                if (result?.isSuccess != true) {
                    view.updateAlbumState(AlbumState.ERROR)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val list = ArrayList(result.obj as List<IMediaBean>)
                    if (list.isEmpty()) {
                        view.showEmptyView()
                        view.updateAlbumState(AlbumState.EMPTY)
                    } else {
                        view.hideEmptyView()
                        view.updateAlbumState(AlbumState.NORMAL)
                    }
                    view.showMediaList(list)
                }
            }
            LocalAlbumModel.MSG_THUMBNAIL -> {
                // A message without name text is consumed with no scroll, and a name not in the
                // list does nothing.
                val name = result?.obj as? String ?: return true
                val index = model.getMediaList().indexOfFirst { it is LocalAlbumBean && it.thumbnailName == name }
                if (index >= 0) view.scrollToPosition(index)
            }
            LocalAlbumModel.MSG_DELETE -> view.hideEmptyView()
            else -> return super.handleMessage(msg)
        }
        return true
    }

    override fun onDestroy() {
        model.onDestroy()
        super.onDestroy()
    }
}
