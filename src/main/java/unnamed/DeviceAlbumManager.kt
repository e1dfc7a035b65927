package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.sweepe.p2p.bean.LocalAlbumData

/**
 * A PTZ camera's panorama (the camera turns round and stitches its pictures into one, which it keeps
 * in its album on the storage card): the RN camera module asks for it and may cancel the wait.
 * The camera's album is asked over its P2P connection; the newest panorama file (type 3) is the
 * answer, as JSON. The album's name is chosen here (no file names it).
 */
class DeviceAlbumManager(private val devId: String, private val camera: IFenriRaCameraP2P<*>?) {

    @Volatile
    private var cancelled = false

    fun startStitching(success: (String) -> Unit, failure: (String, String) -> Unit) {
        cancelled = false
        val camera = camera
        if (camera == null) {
            failure("no camera for $devId", ERROR_NO_CAMERA)
            return
        }
        camera.queryAlbumFileIndex(ALBUM_NAME, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                if (cancelled) return
                val panorama = data?.let { JSON.parseObject(it, LocalAlbumData::class.java)?.items }.orEmpty()
                    .filter { it.type == LocalAlbumBean.TYPE_PANORAMA }
                    .maxByOrNull { it.createTime }
                if (panorama == null) {
                    failure("no panorama in the camera's album", ERROR_NO_PANORAMA)
                } else {
                    success(JSON.toJSONString(panorama))
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                if (!cancelled) {
                    failure("query album failed", errCode.toString())
                }
            }
        })
    }

    /** A running wait gives no answer once cancelled. */
    fun cancelStitching(success: () -> Unit, failure: (String) -> Unit) {
        cancelled = true
        success()
    }

    private companion object {
        const val ALBUM_NAME = "ipc_panorama"
        const val ERROR_NO_CAMERA = "-1"
        const val ERROR_NO_PANORAMA = "-2"
    }
}
