/*
 * Shows a list screen titled with the message push setting string and hands clicks, check changes
 * and switch toggles to a MsgPushPresenter built in onCreate. The presenter also gets pause,
 * resume and destroy, each once the base activity has processed it.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseListActivity

import unnamed.MsgPushPresenter
import unnamed.StringRes5

class CameraMsgPushActivity : BaseListActivity() {
    /**
     * Remains null until onCreate; any callback that comes earlier is skipped by the safe calls.
     */
    var presenter: MsgPushPresenter? = null

    public override fun getActivityTitle(): String {
        return getString(StringRes5.ipc_message_push_setting)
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
        presenter = MsgPushPresenter(this, this, mDevId)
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
        fun createIntent(uuid: String?, context: Context?): Intent {
            val intent = Intent(context, CameraMsgPushActivity::class.java)
            intent.putExtra("extra_camera_uuid", uuid)
            return intent
        }
    }
}
