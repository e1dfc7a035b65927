/*
 * Defines the space card the home card host displays, passing two fixed values to BaseUiCard and
 * supplying its controller and data source. createDataSource keeps the source it builds so that
 * release can later run that source's destroy callback and detach it from the lifecycle owner.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpaceLargeCard(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseUiCard(6, 5) {

    private var dataSource: SpaceLargeCardDataSource? = null

    fun release(){
        SpaceLogUtil.instance.log("SpaceLargeCard>>>onDestroy")
        // dataSource stays null until createDataSource runs, so an earlier release only logs.
        dataSource?.run {
            onDestroy(lifecycleOwner)
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        SpaceLogUtil.instance.log("SpaceLargeCard>>>createController")
        return SpaceLargeCardController(controller, editMode, lifecycleOwner)
    }

    override fun createDataSource(): ICardDataSource? {
        SpaceLogUtil.instance.log("SpaceLargeCard>>>createDataSource")
        // Each call replaces the kept reference, so release reaches only the most recent source.
        dataSource = SpaceLargeCardDataSource(context, lifecycleOwner)
        return dataSource
    }

    companion object
}
