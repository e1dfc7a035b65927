/*
 * Runs the alarm interval settings list page. BaseListActivity draws the list, and this class
 * passes lifecycle events, item taps and progress changes to an AlarmIntervalPresenter. The
 * presenter is created in onCreate via initPresenter; check and switch events are ignored.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseListActivity
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener

import unnamed.AlarmIntervalPresenter
import unnamed.CameraStringIds

/**
 * Also implements OnItemOperateListener, which is how onProgressChanged is received.
 */
class CameraPIRAlarmIntervalActivity: BaseListActivity(), OnItemOperateListener {
    /**
     * Stays null until initPresenter runs, so every forwarding call is a safe call.
     */
    private var presenter: AlarmIntervalPresenter? = null
    override fun getActivityTitle(): String? {
        return getString(CameraStringIds.ipc_alarm_interval_set)
    }

    companion object {
        /**
         * Puts the uuid under extra_camera_uuid. The declared return type is nullable, yet a new
         * Intent is returned on every call.
         */
        fun createIntent(uuid: String?, context: Context?): Intent? {
            val intent = Intent(context, CameraPIRAlarmIntervalActivity::class.java)
            intent.putExtra("extra_camera_uuid", uuid)
            return intent
        }
    }

    override fun onChecked(id: String?, isChecked: Boolean) {

    }

    override fun onClick(id: String?) {
        presenter?.onItemClick(id)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    /**
     * Forwards the scope and the new progress value unchanged.
     */
    override fun onProgressChanged(scope: String?, progression: Int) {
        presenter?.onItemProgressChanged(scope, progression)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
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

    /**
     * Passes this activity as the first two arguments, along with mDevId.
     */
    private fun initPresenter() {
        presenter = AlarmIntervalPresenter(this, this, mDevId)
    }
}
