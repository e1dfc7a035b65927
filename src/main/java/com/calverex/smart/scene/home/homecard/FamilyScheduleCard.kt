/*
 * Home card that creates a FamilyScheduleCardController for display and a
 * FamilyScheduleCardDataSource for data, both tied to the lifecycle owner passed in. The created
 * data source is kept and registered on that lifecycle, and release() unregisters it and drops the
 * reference.
 */
package com.calverex.smart.scene.home.homecard

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.scene.business.extensions.hashCodeHex

class FamilyScheduleCard(private val context: Context, private val lifecycleOwner: LifecycleOwner) : BaseUiCard(16, 3) {

    private var dataSource: FamilyScheduleCardDataSource? = null

    fun release() {
        L.i("homeScheduleCard", "FamilyScheduleCard onDestroy@${hashCodeHex()}")
        // With no data source, or after an earlier release, this block is skipped, so a second
        // release call does nothing.
        dataSource?.let {
            lifecycleOwner.lifecycle.removeObserver(it)
            dataSource = null
        }
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController? {
        L.i("homeScheduleCard", "FamilyScheduleCard createController@${hashCodeHex()}")
        return FamilyScheduleCardController(controller, editMode, lifecycleOwner)
    }

    override fun createDataSource(): ICardDataSource? {
        L.i("homeScheduleCard", "FamilyScheduleCard createDataSource@${hashCodeHex()}")
        return FamilyScheduleCardDataSource(
            context = context,
        ).also {
            // The reference is kept so release can later remove this same instance from the
            // lifecycle.
            dataSource = it
            lifecycleOwner.lifecycle.addObserver(it)
        }
    }
}
