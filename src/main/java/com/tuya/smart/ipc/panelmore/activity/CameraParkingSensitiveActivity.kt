/*
 * Runs the parking collision sensitivity list page. BaseListActivity provides the list, and a
 * ParkingSensitivePresenter created in onCreate handles lifecycle events and check events. Taps
 * and switch toggles are received but do nothing. Before onCreate the presenter is null, so the
 * safe calls skip any forwarded event.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseListActivity

import unnamed.CameraStringIds
import unnamed.ParkingSensitivePresenter

class CameraParkingSensitiveActivity : BaseListActivity() {
    companion object {
        /**
         * 用于启动当前的activity
         * @param uuid  摄像机设备的唯一标识
         */
        @JvmStatic
        fun createIntent(uuid: String?, context: Context?): Intent {
            val intent = Intent(context, CameraParkingSensitiveActivity::class.java)
            intent.putExtra("extra_camera_uuid", uuid)
            return intent
        }
    }
    private var presenter: ParkingSensitivePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Receives this activity as the first two arguments, along with the device id mDevId.
        presenter = ParkingSensitivePresenter(this ,this, mDevId)
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun getActivityTitle(): String {
        return getString(CameraStringIds.parking_collision_event_sensitivity)
    }

    override fun onClick(id: String?) {

    }

    /**
     * Only check events reach the presenter. The id and state are passed through as given.
     */
    override fun onChecked(id: String?, isChecked: Boolean) {
        presenter?.onItemChecked(id, isChecked)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }
}
