/*
 * Runs the parking mode settings list page. BaseListActivity provides the list, and this class
 * passes lifecycle events and every kind of item event (checks, taps and switch toggles) to a
 * ParkingModePresenter built in onCreate. Before onCreate the presenter is null, and the safe
 * calls turn any forwarded event into a no-op.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseListActivity

import unnamed.CameraStringIds
import unnamed.ParkingModePresenter

class CameraParkingModeActivity : BaseListActivity() {
    companion object {
        /**
         * 用于启动当前的activity
         * @param uuid  摄像机设备的唯一标识
         */
        @JvmStatic
        fun createIntent(uuid: String?, context: Context?): Intent {
            val intent = Intent(context, CameraParkingModeActivity::class.java)
            intent.putExtra("extra_camera_uuid", uuid)
            return intent
        }
    }

    private var presenter: ParkingModePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built after super.onCreate, with this activity as the first two arguments and the device
        // id mDevId.
        presenter = ParkingModePresenter(this , this ,mDevId)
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
        return getString(CameraStringIds.parking_mode_setting)
    }

    /**
     * These overrides declare id as non-null, so a null id fails Kotlin's parameter check before
     * the presenter is called.
     */
    override fun onChecked(id: String, isChecked: Boolean) {
        presenter?.onItemChecked(id,isChecked)
    }

    override fun onClick(id: String) {
        presenter?.onItemClick(id)
    }

    override fun onSwitched(id: String, isOpen: Boolean) {
        presenter?.onItemSwitched(id,isOpen)

    }
}
