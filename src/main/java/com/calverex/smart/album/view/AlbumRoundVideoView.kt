/*
 * Round-layout variant of the album video view. The constructor inflates its layout before
 * initVideoPlayer runs, so the controller lookup finds its view. A tap on the controller is passed
 * to the listener as a view click, and the media player is given the media path and prepared
 * asynchronously.
 */
package com.calverex.smart.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.calverex.smart.album.R

class AlbumRoundVideoView : BaseAlbumVideoView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.j, this)
        initVideoPlayer()
    }

    private var controllerView: ImageView? = null

    override fun initVideoPlayer() {
        super.initVideoPlayer()
        controllerView = findViewById(R.id.D)
        controllerView?.setOnClickListener { onControllerClicked(it) }
    }

    override fun logTag(): String {
        return "AlbumRoundVideoView_TAG"
    }

    private fun onControllerClicked(it: View) {
        onAlbumVideoViewListener?.onVideoViewClicked()
    }

    override fun initMediaPlayer() {
        super.initMediaPlayer()
        // The data source is the path part of the media URI, set before the asynchronous prepare
        // is started.
        mMediaPlayer?.setDataSource(mMediaBean?.mediaUri?.path)
        mMediaPlayer?.asyncPrepare()
    }
}
