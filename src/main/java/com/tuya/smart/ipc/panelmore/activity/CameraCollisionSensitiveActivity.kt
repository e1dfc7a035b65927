/*
 * Shows a list screen titled with the alarm sensitivity string, backed by a
 * CollisionSensitivityPresenter that onCreate builds. Check changes are the only list events
 * passed on, and item clicks and switch toggles have no effect. The pause, resume and destroy
 * callbacks reach the presenter after the superclass call.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseListActivity

import unnamed.CollisionSensitivityPresenter
import unnamed.StringRes5

class CameraCollisionSensitiveActivity : BaseListActivity() {
    /**
     * Unset before onCreate, and the safe calls skip the presenter until it exists.
     */
    var presenter: CollisionSensitivityPresenter? = null

    public override fun getActivityTitle(): String {
        return getString(StringRes5.ipc_alarm_sensitivity)
    }

    public override fun onClick(id: String?) {
    }

    public override fun onChecked(id: String?, isChecked: Boolean) {
        presenter?.onItemChecked(id, isChecked)
    }

    public override fun onSwitched(id: String?, isOpen: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = CollisionSensitivityPresenter(this, this, mDevId)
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
            val intent = Intent(context, CameraCollisionSensitiveActivity::class.java)
            intent.putExtra("extra_camera_uuid", uuid)
            return intent
        }
    }
}
