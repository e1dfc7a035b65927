/*
 * Camera list micro-service that forwards view and lifecycle calls to a presenter, which is built
 * from the activity passed to attachActivity.
 */
package com.tuya.smart.homearmed.camera.api

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.CameraListPresenter

class SecurityCameraListServiceImpl : AbsSecurityCameraListService() {

    /**
     * Stays null until attachActivity runs, so earlier onShow calls do nothing and createView
     * returns null.
     */
    private var presenter: CameraListPresenter? = null

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onShow() {
        presenter?.onShow()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View? {
        return presenter?.createView(inflater, container, attachToRoot)
    }

    override fun attachActivity(context: Activity) {
        presenter = CameraListPresenter(context)
    }

}
