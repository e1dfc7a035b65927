/*
 * Shows the single-recording-time settings as a list screen and hands all of its behaviour to a
 * RecordingTimePresenter. The presenter is built in onCreate from this activity and mDevId.
 * Checkbox changes and the pause, resume and destroy events are passed on to it, while clicks and
 * switch toggles are ignored. createIntent builds the launch Intent with the device id as an
 * extra.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.camera.base.activity.BaseListActivity
import unnamed.RecordingTimePresenter
import unnamed.StringRes5

class CameraSingleRecordingTimeActivity : BaseListActivity() {

    companion object {
        @JvmStatic
        fun createIntent(devId: String?, context: Context?): Intent = Intent(
            context,
            CameraSingleRecordingTimeActivity::class.java
        ).apply {
            // The device id is stored under the "extra_camera_uuid" key, and a null devId is
            // stored as-is.
            putExtra("extra_camera_uuid", devId)
        }
    }

    @JvmField
    var presenter: RecordingTimePresenter? = null

    override fun getActivityTitle(): String = getString(StringRes5.ipc_single_recording_time)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the presenter gets whatever mDevId the base class
        // holds at that point.
        presenter = RecordingTimePresenter(this, this, mDevId)
    }

    override fun onClick(id: String?) {
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        // This is the only list event handled here; the selection logic is entirely up to the
        // presenter.
        presenter?.onChecked(id, isChecked)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }
}
