/*
 * Keeps edit mode off whenever the main page is created or resumed, so the flag reads false while
 * this page is in the foreground; it registers with the owner on construction and unregisters on
 * destroy.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.observer

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

class MainPageObserver(private val lifecycleOwner: LifecycleOwner) : SimpleLifecycleWrapper() {

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        EditModeObserver.setEditMode(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        EditModeObserver.setEditMode(false)
    }

}
