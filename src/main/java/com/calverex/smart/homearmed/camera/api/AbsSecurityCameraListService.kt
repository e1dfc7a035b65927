package com.calverex.smart.homearmed.camera.api

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.android.network.Business
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean

abstract class AbsSecurityCameraListService : MicroService() {

    /**
     * The listener may be null; the result is delivered through it rather than returned.
     */
    abstract fun loadCameraList(listener: Business.ResultListener<List<HomeCameraBean>>?)

    abstract fun createListView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View?

    abstract fun createSecurityView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View?

    abstract fun init(context: Activity)

    /**
     * Meaningful only after init; before init or after release the implementation ignores the
     * call.
     */
    abstract fun resumeList()

    abstract fun pauseList()

    abstract fun updateCameraList(list: List<HomeCameraBean>)

    abstract fun startCameras()

    abstract fun release()

    /** The older security page's names: [init] for the activity the view depends on. */
    open fun attachActivity(context: Activity) = init(context)

    /** The older security page's names: the security view ([createSecurityView]). */
    open fun createView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View? =
        createSecurityView(inflater, container, attachToRoot)

    /** The older security page's names: the page shows again, so the list resumes ([resumeList]). */
    open fun onShow() = resumeList()
}
