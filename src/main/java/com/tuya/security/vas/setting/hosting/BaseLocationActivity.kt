/*
 * Gives location screens a shared LocationInfoBean and a LocationViewModel scoped to the activity.
 * observeLocationInfo loads the data, stores it in locationInfo and passes it to the listener. A
 * subclass then edits that same field and calls submit, which sends it. In both flows,
 * result.handle takes three lambdas: error, loading and success. A spinner shows while loading,
 * and it is hidden on error or on success.
 */
package com.tuya.security.vas.setting.hosting

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.calverex.security.vas.setting.hosting.business.bean.LocationInfoBean
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.LocationViewModel
import com.calverex.smart.utils.ToastUtil

abstract class BaseLocationActivity : BaseActivity() {

    var locationInfo = LocationInfoBean()
    /**
     * The viewModels() delegate creates the model lazily and keeps it across configuration changes
     * of this activity.
     */
    val viewModel: LocationViewModel by viewModels()

    //获取前先配置locationInfo
    fun observeLocationInfo(listener: LocationInfoListener) {
        // Each call observes a newly fetched LiveData with this activity as its lifecycle owner.
        viewModel.fetchLocationInfo().observe(this, Observer { result ->
            result.handle({ code: String?, error: String? ->
                ProgressUtils.hideLoading()
                // The error text is shown as a toast. The code is ignored.
                ToastUtil.showToast(this, error)
            }, {
                ProgressUtils.showLoading(this)
            }, {
                ProgressUtils.hideLoading()
                // If the success value is null, the spinner is hidden, but locationInfo stays as
                // it was and the listener is not called.
                it?.let {
                    this.locationInfo = it
                    listener.onLocationInfoReceived(locationInfo)
                }
            })
        })
    }

    fun submit(listener: LocationInfoSubmitListener? = null) {
        // Sends whatever locationInfo holds right now, so edits must go into that field before
        // this call.
        this@BaseLocationActivity.viewModel.submitLocationInfo(locationInfo)
            .observe(this@BaseLocationActivity, Observer { result ->
                result.handle({ code: String?, error: String? ->
                    ProgressUtils.hideLoading()
                    ToastUtil.showToast(this@BaseLocationActivity, error)
                }, {
                    ProgressUtils.showLoading(this@BaseLocationActivity)
                }, {
                    ProgressUtils.hideLoading()
                    // The listener is optional, and with null, success only hides the spinner.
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
