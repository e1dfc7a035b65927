package com.tuya.security.vas.setting.hosting

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.calverex.security.vas.setting.hosting.business.bean.LocationInfoBean
import unnamed.BaseActivity
import unnamed.LoadingDialogHelper
import unnamed.LocationViewModel
import unnamed.ToastUtils

/**
 * Holds the location shown by the screen; both fetch and submit show and dismiss the shared
 * loading dialog.
 */
abstract class BaseLocationActivity : BaseActivity() {

    var locationInfo = LocationInfoBean()
    val viewModel: LocationViewModel by viewModels()

    //获取前先配置locationInfo
    fun observeLocationInfo(listener: LocationInfoListener) {
        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        viewModel.fetchLocationInfo().observe(this, Observer { result ->
            result.handle({ code: String?, error: String? ->
                LoadingDialogHelper.dismiss()
                ToastUtils.show(this, error)
            }, {
                LoadingDialogHelper.show(this)
            }, {
                LoadingDialogHelper.dismiss()
                // A null success result leaves locationInfo unchanged and the listener is not
                // called.
                it?.let {
                    this.locationInfo = it
                    listener.onLocationInfoReceived(locationInfo)
                }
            })
        })
    }

    fun submit(listener: LocationInfoSubmitListener? = null) {
        // Sends the current locationInfo, so edits must be written into it before calling.
        this@BaseLocationActivity.viewModel.submitLocationInfo(locationInfo)
            .observe(this@BaseLocationActivity, Observer { result ->
                result.handle({ code: String?, error: String? ->
                    LoadingDialogHelper.dismiss()
                    ToastUtils.show(this@BaseLocationActivity, error)
                }, {
                    LoadingDialogHelper.show(this@BaseLocationActivity)
                }, {
                    LoadingDialogHelper.dismiss()
                    // Listener is optional; on error only a toast is shown and onSubmitted is not
                    // called.
                    listener?.onSubmitted()
                })
            })
    }

    interface LocationInfoListener {
        fun onLocationInfoReceived(info: LocationInfoBean)
    }

    interface LocationInfoSubmitListener {
        fun onSubmitted()
    }

}
