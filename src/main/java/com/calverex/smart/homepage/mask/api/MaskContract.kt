package com.calverex.smart.homepage.mask.api

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.tuya.smart.arch.clean.BasePresenter
import com.tuya.smart.arch.clean.BaseView
import com.calverex.smart.homepage.mask.GuideView

import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.Priority
/**
 * Presenter and view pair for showing a guide mask layer.
 */
interface MaskContract {
    interface Presenter : BasePresenter {
        fun showGuide()
    }

    interface View<T : Presenter> : BaseView<T> {
        fun setMaskLayer(guideMaskLayer: GuideMaskLayer)
        fun onGuideClick(clickedView: android.view.View)
        /**
         * Maps each guide's builder to the priority it is shown in.
         */
        fun getGuideBuilders(): MutableMap<GuideView.Builder, Priority>

        /**
         * The activity is nullable because the view may not be attached.
         */
        fun getHostContext(): Context
        fun getHostActivity(): Activity?
        fun getHostFragment(): Fragment
    }
}
