/*
 * Base for location screens that keeps one LocationInfoBean in memory, loads it through the
 * activity-scoped LocationInfoViewModel and saves it back. Subclasses call requestLocationInfo to
 * fill the bean, read or replace it through getLocationInfo and setLocationInfo, then call
 * submitLocationInfo, which sends the current bean. Both requests show a loading indicator while
 * pending, hide it when done, and toast the error text on failure.
 */
package com.calverex.security.vas.setting.hosting

import androidx.activity.viewModels
import com.calverex.security.vas.setting.hosting.business.bean.LocationInfoBean
import com.calverex.security.vas.setting.hosting.location.viewmodel.LocationInfoViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity

/**
 * @description: location infomation base activity
 */
abstract class BaseLocationActivity: BaseActivity() {
    /**
     * Starts as a freshly constructed bean, which is what a submit sends if no load or set came
     * first.
     */
    private var locationInfo = LocationInfoBean()
    private val viewModelDelegate by viewModels<LocationInfoViewModel>()

    /**
     * current location info
     */
    protected fun getLocationInfo() = locationInfo

    /**
     * request location info and listen the result
     */
    protected fun requestLocationInfo(locationInfoListener: LocationInfoListener) {
        getLocationViewModel().getLocationInfo().observe(this) {
            // The three callbacks handle error, loading and success in that order. A null success
            // result hides the loader but leaves the bean and the listener untouched.
            it.handle({ errorCode, errorInfo ->
                ProgressUtils.hideLoading()
                ToastUtil.showToast(this, errorInfo)
            }, {
                ProgressUtils.showLoading(this)
            }, { locaion ->
                ProgressUtils.hideLoading()
                locaion?.let {
                    setLocationInfo(locaion)
                    locationInfoListener.onLocationInfoLoaded(getLocationInfo())
                }
            })
        }
    }

    /**
     * get location VM
     */
    protected fun getLocationViewModel() = viewModelDelegate

    /**
     * set location info
     */
    protected fun setLocationInfo(info: LocationInfoBean) {
        this.locationInfo = info
    }

    /**
     * submit locateInformation
     */
    protected fun submitLocationInfo(submitListener: LocationInfoSubmitListener? = null) {
        // The listener is optional and is called only on success, so callers may save without a
        // callback.
        getLocationViewModel().saveLocationInfo(locationInfo).observe(this) {
            it.handle({ errorCode, errorInfo ->
                ProgressUtils.hideLoading()
                ToastUtil.showToast(this, errorInfo)
            }, {
                ProgressUtils.showLoading(this)
            }, {success->
                ProgressUtils.hideLoading()
                submitListener?.onSubmitted()
            })
        }
    }

    /**
     * 位置信息监听器
     */
    interface LocationInfoListener{
        fun onLocationInfoLoaded(info:LocationInfoBean)
    }

    /**
     * 位置信息提交监听器
     */
    interface LocationInfoSubmitListener{
        fun onSubmitted()
    }
}
