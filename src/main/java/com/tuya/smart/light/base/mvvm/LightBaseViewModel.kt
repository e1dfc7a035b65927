/*
 * Abstract AndroidViewModel that is also its own lifecycle observer through ViewModelLifecycle.
 * Each lifecycle event stores its owner in lifecycleOwner, and the other hooks are left empty for
 * subclasses to override. messages carries ErrorInfo values to observers, and createFactory builds
 * a ViewModelProvider.Factory around a model that already exists.
 */
package com.tuya.smart.light.base.mvvm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import unnamed.ErrorInfo
import unnamed.ViewModelFactory

public abstract class LightBaseViewModel : AndroidViewModel, ViewModelLifecycle {

    companion object {
        @JvmStatic
        fun <T : LightBaseViewModel> createFactory(model: T): ViewModelProvider.Factory {
            // The model is constructed by the caller before it is handed to the factory.
            return ViewModelFactory(model)
        }
    }

    val messages = MutableLiveData<ErrorInfo<Any>>()

    constructor(application: Application) : super(application)

    /**
     * Unassigned until the first lifecycle event arrives, so reading it earlier throws.
     */
    lateinit var lifecycleOwner: LifecycleOwner

    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
        // ON_ANY comes with every event, so this always holds the owner that sent the most recent
        // one.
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
