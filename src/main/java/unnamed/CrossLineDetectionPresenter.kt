package unnamed

import android.content.Context
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.tuya.smart.camera.adapter.item.NormaItem
import com.tuya.smart.camera.base.utils.DelegateUtil
import com.tuya.smart.ipc.panelmore.activity.CameraOutOffBoundsSetActivity

/**
 * The out-of-bounds (cross-line) detection page's presenter (CameraOutOffBoundsActivity): its switch is the
 * cross-line detection's open state that the camera manager keeps on the phone for the device
 * (ipc_camera_motion_cross_line_iva in its preferences, off by default); while it is on, the detection area's row
 * opens the area page.
 */
class CrossLineDetectionPresenter(
    private val context: Context,
    private val view: IBaseListView,
    private val devId: String?
) : BasePresenter(context) {

    private val preferences = SharedPreferencesUtil(context, devId)

    init {
        refresh()
    }

    private fun refresh() {
        val open = preferences.getBoolean(KEY_OPEN, false)
        val rows = mutableListOf<IDisplayableItem<*>>(DelegateUtil.generateSwitchItem(KEY_OPEN,
            context.getString(CameraStringIds.ipc_cross_line_detection), NormaItem.LOCATE.MIDDLE, open))
        if (open) {
            rows.add(DelegateUtil.generateClickItem(ID_AREA, context.getString(StringRes5.ipc_detection_area), "",
                NormaItem.LOCATE.MIDDLE, true))
        }
        view.updateSettingList(rows)
    }

    fun onItemClick(id: String?) {
        if (id == ID_AREA) {
            context.startActivity(CameraOutOffBoundsSetActivity.createIntent(devId, context))
        }
    }

    fun onItemSwitched(id: String?, isOpen: Boolean) {
        if (id == KEY_OPEN) {
            preferences.putBoolean(KEY_OPEN, isOpen)
            refresh()
        }
    }

    fun onResume() = refresh()

    fun onPause() {}

    companion object {
        const val KEY_OPEN = "ipc_camera_motion_cross_line_iva"
        private const val ID_AREA = "cross_line_area"
    }
}
