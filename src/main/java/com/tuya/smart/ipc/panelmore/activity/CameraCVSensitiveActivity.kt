/*
 * Shows a list screen titled with the movement event sensitivity string and drives it through a
 * MotionSensitivityPresenter built in onCreate. Only check changes reach the presenter, while
 * clicks and switch toggles are ignored. Pause, resume and destroy are passed on after the base
 * class has handled each.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseListActivity

import unnamed.MotionSensitivityPresenter
import unnamed.StringRes5

class CameraCVSensitiveActivity : BaseListActivity() {
    /**
     * Stays null until onCreate assigns it, so the safe calls turn any earlier callback into a
     * no-op.
     */
    var presenter: MotionSensitivityPresenter? = null

    override fun getActivityTitle(): String {
        return getString(StringRes5.ipc_movement_event_sensitivity)
    }

    override fun onClick(id: String?) {
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        presenter?.onItemChecked(id, isChecked)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = MotionSensitivityPresenter(this, this, mDevId)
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

    companion object IntentFactory {
        @JvmStatic
        fun createIntent(uuid: String?, context: Context?): Intent {
            val intent = Intent(context, CameraCVSensitiveActivity::class.java)
            intent.putExtra("extra_camera_uuid", uuid)
            return intent
        }
    }
}
