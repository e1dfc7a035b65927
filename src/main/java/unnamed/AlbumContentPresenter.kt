package unnamed

import android.content.Context
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools
import com.tuya.smart.ipc.localphotovideo.view.IAlbumContentView

/**
 * The phone album's content page presenter: a delete removes the file and its album record (AlbumTools.deleteFile)
 * and tells the page once the file is gone.
 */
class AlbumContentPresenter(context: Context, private val view: IAlbumContentView) : BasePresenter(context) {

    private var destroyed = false

    fun deleteMedia(mediaBean: MediaBean?) {
        val path = mediaBean?.path ?: return
        AlbumTools().deleteFile(path) { isSuccess ->
            if (isSuccess && !destroyed) view.onMediaDeleted(mediaBean)
        }
    }

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }
}
