package unnamed

import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

/** The album list that an album page hands to its content page (too long for an intent's extras). */
class MediaListHolder private constructor() {

    private var list: List<MediaContentBean> = emptyList()

    fun setList(list: List<MediaContentBean>) {
        this.list = ArrayList(list)
    }

    fun getList(): List<MediaContentBean> = list

    companion object {
        @JvmStatic
        val instance = MediaListHolder()
    }
}
