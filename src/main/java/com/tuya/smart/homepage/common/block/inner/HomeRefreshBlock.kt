/*
 * Broadcasts a refresh signal to observers of the "home_refresh" block, always as the value 0 and
 * always on the main thread.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class HomeRefreshBlock (lifecycleOwner: LifecycleOwner) : ObservableBaseLogicBlock<Int>(lifecycleOwner, "home_refresh") {

    override fun run(bundle: Bundle?) {
        // On the main thread the dispatch runs synchronously, so observers have run before run
        // returns; from any other thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refreshRunnable.run()
        } else {
            handler.post(refreshRunnable)
        }
    }

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val refreshRunnable by lazy { Runnable { dispatchDataChange(0) } }
}
