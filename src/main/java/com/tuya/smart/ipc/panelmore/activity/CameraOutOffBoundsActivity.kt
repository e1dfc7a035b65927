/*
 * Drives the cross-line detection list page: BaseListActivity supplies the list screen and its
 * callbacks, and this class forwards them to a CrossLineDetectionPresenter. The presenter is built
 * in onCreate with this activity in its first two arguments and the device id mDevId. Each later
 * lifecycle step (pause, resume, destroy) and each item tap or switch toggle is passed on to it,
 * so it must exist before any of these arrive. Check events are not handled here.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseListActivity

import unnamed.CameraStringIds
import unnamed.CrossLineDetectionPresenter

/**
 * 越界侦测主页
 */
class CameraOutOffBoundsActivity : BaseListActivity(){
    /**
     * createIntent builds the launch intent, with the camera uuid stored under the key
     * extra_camera_uuid.
     */
    companion object {
        /**
         * 用于启动当前的activity
         * @param uuid  摄像机设备的唯一标识
         */
        @JvmStatic
        public fun createIntent(uuid: String?, context: Context?): Intent{
            val intent = Intent(context, CameraOutOffBoundsActivity::class.java)
            intent.putExtra("extra_camera_uuid", uuid)
            return intent
        }
    }
    /**
     * Stays null until onCreate assigns it, so every forwarding method checks it before calling.
     */
    private var presenter: CrossLineDetectionPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created only after super.onCreate has run, which is when mDevId is read here.
        presenter = CrossLineDetectionPresenter(this, this, mDevId)
    }

    override fun onPause() {
        super.onPause()
        if (presenter != null) {
            presenter!!.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            presenter!!.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.onDestroy()
        }
    }

    override fun getActivityTitle(): String {
        return getString(CameraStringIds.ipc_cross_line_detection)
    }

    /**
     * Item ids are passed through unchanged, including null.
     */
    override fun onClick(id: String?) {
        if (presenter != null) {
            presenter!!.onItemClick(id)
        }
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        if (presenter != null) {
            presenter!!.onItemSwitched(id, isOpen)
        }
    }

    override fun onChecked(id: String?, isChecked: Boolean) {

    }
}
