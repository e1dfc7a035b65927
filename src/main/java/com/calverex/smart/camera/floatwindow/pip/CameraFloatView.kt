/*
 * Shows a device's live camera picture in a floating window and lets the user return to the app,
 * open the device panel or close the window. The panel-caller service and the presenter are
 * created at construction. The view registers the P2P listener and binds the monitor when
 * attached, and it unregisters the listener and pauses when detached. Full teardown happens only
 * through onDestroy, which detaching does not call.
 */
package com.calverex.smart.camera.floatwindow.pip

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.floatwindow.databinding.CameraFloatLayoutBinding
import com.calverex.smart.camera.floatwindow.utils.FloatWindowManager
import com.calverex.smart.camera.floatwindow.view.OnDoubleTapListener
import com.calverex.smart.modular.annotation.ThingRequireApi
import com.calverex.smart.panelcaller.api.AbsPanelCallerService

/**
 * 摄像机小窗口View
 */
@Keep
@ThingRequireApi
class CameraFloatView constructor(context:Context, devId:String) : ConstraintLayout(context) ,CameraFloatContract.View{
    /**
     * Inflated during property initialization, before the init block runs, so initView can already
     * reach its child views.
     */
    private var binding = CameraFloatLayoutBinding.inflate(LayoutInflater.from(context),this,true)
    private var mAbsPanelCallerService: AbsPanelCallerService?=null
    private var mPresenter:CameraFloatPresenter ?= null
    private val devId:String

    init {
        this.devId  = devId
        initData()
        initPresenter()
        initView()
    }

    private fun initData(){
        mAbsPanelCallerService = (MicroServiceManager.b().a(
            AbsPanelCallerService::class.java.name
        ) as AbsPanelCallerService?)
    }

    private fun initPresenter() {
        mPresenter = CameraFloatPresenter(context,this,devId)
    }

    private fun initView(){
        binding.floatContentView.setOnClickListener{
            val mFloatWindowManager = FloatWindowManager
            val mTopActivity = mFloatWindowManager.topActivity
            // Without a top activity the tap does nothing and the window stays in place.
            if (mTopActivity != null) {
                mAbsPanelCallerService?.goPanel(mTopActivity, mPresenter?.getDeviceBean())
                mFloatWindowManager.removeFloatWindow()
            }
        }
        binding.floatContentView.setOnTouchListener(object : OnDoubleTapListener(context){
            override fun onSingleTap() {
                FloatWindowManager.backToApp()
            }

            override fun onDoubleTap() {
                val mFloatWindowManager = FloatWindowManager
                val mTopActivity = mFloatWindowManager.topActivity
                if (mTopActivity != null) {
                    mAbsPanelCallerService?.goPanel(mTopActivity, mPresenter?.getDeviceBean())
                    mFloatWindowManager.removeFloatWindow()
                }
            }
        })
        // Disconnects the camera before removing the window; the presenter is not destroyed here.
        binding.closeView.setOnClickListener {
            mPresenter?.disconnect()
            FloatWindowManager.removeFloatWindow()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mPresenter?.onResume()
        // Registers the listener before binding the monitor to the camera view, then resumes the
        // camera view.
        mPresenter?.generateMonitor(binding.cameraView.getMonitor())
        binding.cameraView.onResume()
    }

    override fun onConnectError() {
        // Nothing in this view hides the error view again once it is shown.
        binding.connectErrorView.visibility = View.VISIBLE
    }

    fun onDestroy(){
        mPresenter?.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops frame and status delivery while detached; the model and P2P link stay alive until
        // onDestroy.
        mPresenter?.onPause()
        binding.cameraView.onPause()
    }

}
