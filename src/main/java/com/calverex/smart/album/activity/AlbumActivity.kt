package com.calverex.smart.album.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * The album screen (the base of each device kind's album): it reads the device ("extra_camera_uuid"), the message to look up
 * ("extra_query_dp_msg_id") and the album names ("extra_album_names") from its intent, lets the
 * subclass make the presenter, and asks it to load the media once the subclass's permission check
 * passes (by default at once). The presenter shows what it loads in the screen's content.
 */
open class AlbumActivity : AppCompatActivity() {

    /** Loads an album's media and shows them on this screen. */
    interface AlbumPresenter {
        fun loadMediaData()

        fun onDestroy()
    }

    @JvmField
    protected var mPresenter: AlbumPresenter? = null

    @JvmField
    protected var devId: String? = null

    @JvmField
    protected var queryDpMsgId: String? = null

    /** Where the presenter puts the album's views. */
    lateinit var contentContainer: FrameLayout
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentContainer = FrameLayout(this)
        setContentView(contentContainer)
        devId = intent.getStringExtra(EXTRA_CAMERA_UUID)
        queryDpMsgId = intent.getStringExtra(EXTRA_QUERY_DP_MSG_ID)
        initPresenter()
        checkPermission()
    }

    /** Makes the presenter; the album screens of each device kind set theirs. */
    open fun initPresenter() {
    }

    /** Loads the media; a subclass that needs a permission first asks for it here. */
    open fun checkPermission() {
        mPresenter?.loadMediaData()
    }

    fun setPresenter(presenter: AlbumPresenter?) {
        mPresenter = presenter
    }

    fun getDeviceUuid(): String? = devId

    /** The first album name the intent gives, or null. */
    fun getAlbumName(): String? = intent.getStringArrayExtra(EXTRA_ALBUM_NAMES)?.firstOrNull()

    override fun onDestroy() {
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CAMERA_UUID = "extra_camera_uuid"
        const val EXTRA_QUERY_DP_MSG_ID = "extra_query_dp_msg_id"
        const val EXTRA_ALBUM_NAMES = "extra_album_names"
    }
}
