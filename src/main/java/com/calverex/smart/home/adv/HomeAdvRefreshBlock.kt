/*
 * Applies each card list this logic block receives to the shared home list and passes the same
 * list on to observers. The list reaches submitList through the single background thread, which
 * then posts to the UI thread, while dispatchDataChange runs at once on the caller's thread.
 */
package com.calverex.smart.home.adv

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.common.ktx.runOnUiThread
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.homepage.block.ObservableBaseLogicBlockEx
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HomeAdvRefreshBlock(
    private val list: AsyncSimpleList<HomeCardData>,
    lifecycleOwner: LifecycleOwner
) : ObservableBaseLogicBlockEx<ArrayList<HomeCardData>>(
    lifecycleOwner,
    "home_adv_refresh"
) {

    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // After ON_DESTROY the executor accepts no new tasks, so runEx must not be called
                // from then on.
                executor.shutdown()
            }
        })
    }

    override fun runEx(obj: Any?) {
        // obj must be a non-null ArrayList of cards; any other value makes this cast throw.
        val data = obj as ArrayList<HomeCardData>
        logHome("HomeAdvRefreshBlock runEx data size:${data.size}")
        // Hop through the background executor, then apply the list on the UI thread
        executor.execute {
            runOnUiThread {
                this@HomeAdvRefreshBlock.list.submitList(data)
            }
        }
        // This runs before the posted submitList, so observers can see the data before the list
        // shows it.
        dispatchDataChange(data)
    }

}
