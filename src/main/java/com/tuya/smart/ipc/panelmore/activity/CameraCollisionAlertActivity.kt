/*
 * Shows a list screen titled with the collision alarm string and forwards every list event (item
 * clicks, check changes and switch toggles) to a CollisionAlertPresenter created in onCreate.
 * Pause, resume and destroy are also handed to the presenter, each after the base class has run.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseListActivity

import unnamed.CollisionAlertPresenter
import unnamed.StringRes5

class CameraCollisionAlertActivity : BaseListActivity() {
    /**
     * Null until onCreate assigns it; the safe calls make events that arrive before then do
     * nothing.
     */
    var presenter: CollisionAlertPresenter? = null

    public override fun getActivityTitle(): String {
        return getString(StringRes5.ipc_collision_alarm)
    }

    public override fun onClick(id: String) {
        presenter?.onItemClick(id)
    }

    public override fun onChecked(id: String, isChecked: Boolean) {
        presenter?.onItemChecked(id, isChecked)
    }

    public override fun onSwitched(id: String, isOpen: Boolean) {
        presenter?.onItemSwitched(id, isOpen)
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        presenter = CollisionAlertPresenter(this, this, mDevId)
    }

    override fun onDestroy(){
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onPause(){
        super.onPause()
        presenter?.onPause()
    }

    override fun onResume(){
        super.onResume()
        presenter?.onResume()
    }

    companion object IntentFactory {
        @JvmStatic
        fun createIntent(uuid: String?, context : Context?): Intent {
            val intent = Intent(context, CameraCollisionAlertActivity::class.java)
            intent.putExtra("extra_camera_uuid", uuid);
            return intent
        }
    }
}
