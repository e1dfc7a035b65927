package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.tuya.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.tuya.smart.ipc.panelmore.contract.CameraOutOffBoundsSetContract

/**
 * The out-of-bounds detection's area page (CameraOutOffBoundsSetActivity): the camera's last snapshot
 * (thing_camera.jpg in its snapshot folder) with the detection area over it. The area is kept on the phone for the
 * device, beside the cross-line settings that the camera manager keeps there (its preferences), as a
 * [CameraMotionRegionBean] in percent of the picture (key chosen: ipc_camera_motion_cross_line_area); a camera with
 * none starts with the bean's default quadrilateral. Save keeps it and closes the page.
 */
class OutOffBoundsSetPresenter(
    private val context: Context,
    private val devId: String?,
    private val view: CameraOutOffBoundsSetContract.View
) : BasePresenter(context) {

    private val preferences = SharedPreferencesUtil(context, devId)
    private var areas = mutableListOf<CameraPolygonDetectionAreaBean>()

    init {
        view.showSnapshot(BitmapFactory.decodeFile(IPCCameraUtils.getSnapshotDir(devId) + "thing_camera.jpg"))
    }

    /** The kept area, or the default quadrilateral. */
    private fun region(): CameraMotionRegionBean {
        val kept = preferences.getString(KEY_AREA, null)
        val region = try {
            kept?.let { JSON.parseObject(it, CameraMotionRegionBean::class.java) }
        } catch (e: RuntimeException) {
            null
        }
        if (region != null && !region.pointList.isNullOrEmpty()) return region
        val default = CameraMotionRegionBean()
        default.ispoly = 0
        default.points = CameraPolygonDetectionAreaBean().defaultQuadrilateralAnchorPoints
            .flatMap { listOf(Math.round(it.x), Math.round(it.y)) }.toTypedArray()
        return default
    }

    /** The snapshot's size on screen: the area is laid over it. */
    fun setSnapshotSize(width: Int, height: Int) {
        val area = CameraPolygonDetectionAreaBean.initWithSize(width, height, region()) ?: return
        areas = mutableListOf(area)
        view.showDetectionAreas(areas)
    }

    fun onSaveClicked() {
        val region = areas.firstOrNull()?.getCameraMotionRegionBean()
        if (region != null) {
            preferences.putString(KEY_AREA, JSON.toJSONString(region))
        }
        (view as? Activity)?.finish()
    }

    fun onResume() {}

    fun onPause() {}

    companion object {
        const val KEY_AREA = "ipc_camera_motion_cross_line_area"
    }
}
