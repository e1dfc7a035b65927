/*
 * Runs the privacy zone settings list page. It also implements CameraPrivacyZoneContract.View, so
 * the presenter can call back into it. A PrivacyZonePresenter built in onCreate receives lifecycle
 * events and every item tap, switch toggle and check. Unlike the sibling pages, this class has no
 * createIntent helper in its companion.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseListActivity
import com.tuya.smart.ipc.panelmore.contract.CameraPrivacyZoneContract

import unnamed.CameraStringIds
import unnamed.PrivacyZonePresenter

class CameraPrivacyZoneActivity: BaseListActivity(), CameraPrivacyZoneContract.View {
    companion object {

    }
    override fun getActivityTitle(): String? {
        return getString(CameraStringIds.ipc_privacy_zone_set)
    }

    /**
     * Stays null until onCreate, so each forwarding call is a safe call and does nothing before
     * then.
     */
    private var presenter: PrivacyZonePresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with this activity as the first two arguments and the device id mDevId.
        presenter = PrivacyZonePresenter(this,this,mDevId)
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
        presenter?.onItemClick(id)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        presenter?.onItemSwitched(id,isOpen)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        presenter?.onItemChecked(id,isChecked)

    }
}
