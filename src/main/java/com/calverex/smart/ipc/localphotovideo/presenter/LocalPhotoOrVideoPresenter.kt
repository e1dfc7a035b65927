package com.calverex.smart.ipc.localphotovideo.presenter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.calverex.smart.album.activity.AlbumActivity
import java.io.File

/**
 * The local album of a camera: the photos and videos saved on the phone, in the folders that the
 * album route hands on ("extra_absolute_paths"), newest first, shown by name in the album screen.
 */
class LocalPhotoOrVideoPresenter(
    private val context: Context,
    private val view: AlbumActivity,
    devId: String?,
    queryDpMsgId: String?,
) : AlbumActivity.AlbumPresenter {

    private var listView: ListView? = null

    override fun loadMediaData() {
        val folders = view.intent.getStringArrayExtra(EXTRA_ABSOLUTE_PATHS).orEmpty()
        val media = folders.flatMap { File(it).listFiles()?.filter(File::isFile).orEmpty() }
            .sortedByDescending(File::lastModified)
        val list = listView ?: ListView(context).also {
            listView = it
            view.contentContainer.addView(it)
        }
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, media.map(File::getName))
    }

    override fun onDestroy() {
        listView = null
    }

    companion object {
        private const val EXTRA_ABSOLUTE_PATHS = "extra_absolute_paths"
    }
}
