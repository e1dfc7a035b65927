/*
 * Runs the parking recording mode list page. BaseListActivity draws the list, and a
 * RecordingModePresenter created in onCreate receives the lifecycle events. Only check events are
 * passed to the presenter; item taps and switch toggles are accepted and ignored. Check events
 * suit this page if it offers a choice among options.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseListActivity

import unnamed.CameraStringIds
import unnamed.RecordingModePresenter

class CameraParkingRecordModeActivity: BaseListActivity() {
    companion object {
        @JvmStatic
        fun createIntent(uuid: String?, context: Context?): Intent {
            val intent = Intent(context, CameraParkingRecordModeActivity::class.java)
            intent.putExtra("extra_camera_uuid", uuid)
            return intent
        }
    }

    private var presenter: RecordingModePresenter? = null

    override fun getActivityTitle(): String {
        return getString(CameraStringIds.ipc_recording_method)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built after super.onCreate, with this activity as the first two arguments and mDevId.
        presenter = RecordingModePresenter(this, this, mDevId)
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

    override fun onClick(id: String?) {

    }

    /**
     * The id and checked state are forwarded unchanged. This is a no-op while the presenter is
     * still null.
     */
    override fun onChecked(id: String?, isChecked: Boolean) {
        presenter?.onItemChecked(id, isChecked)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }
}
