package com.tuya.smart.light.base.mvvm

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import unnamed.AppViewModel
import unnamed.ErrorInfo
import unnamed.LifecycleProvider
import unnamed.ObservableData
import unnamed.ViewModelFactory

/**
 * Base for the light view models; it observes its owner's lifecycle and keeps the last owner seen,
 * with empty per-event hooks for subclasses to override.
 */
public abstract class LightBaseViewModel : AppViewModel, ViewModelLifecycle {

    companion object {
        @JvmStatic
        fun <T : LightBaseViewModel> createFactory(model: T): ViewModelProvider.Factory {
            return ViewModelFactory(model)
        }
    }

    val messages = ObservableData<ErrorInfo<Any>>()

    constructor(application: Application) : super(application)

    /**
     * Set only once some lifecycle event has arrived through onAny; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Runs for every lifecycle event, so the stored owner is always the one that sent the latest
     * event.
     */
    override fun onAny(owner: LifecycleOwner, event: LifecycleProvider.Event) {
        lifecycleOwner = owner
    }

    override fun onResume() {

    }

    override fun onCreate() {
    }

    override fun onPause() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

}
