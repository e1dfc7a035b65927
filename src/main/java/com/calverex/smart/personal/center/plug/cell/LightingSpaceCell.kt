/*
 * Adds a lighting-space entry that opens a mini app and is visible only for one role type in the
 * current home. onAttach registers a family-change observer. Each home switch asks the tab
 * listener manager to refresh the cell, so isVisible reads the role for the new home.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.os.Bundle
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell
class LightingSpaceCell : PersonalTabCell("personal_center_lighting_SpaceInfo"), View.OnClickListener {

    /**
     * Lazy, so every registration hands over the same observer instance.
     */
    private val familyChangeObserver by lazy {

        OnFamilyChangeObserver { newHomeId: Long, homeName ->

            "onFamilyShift to $homeName familyId：${newHomeId}"
            // Runs on every home switch; the role check itself happens later, in isVisible.
            tabListenerManager.notifyCellChanged(this)
        }
    }

    override fun bindViewHolder(viewHolder: TabCellViewHolder) {
        val tabCellBean = TabCellBean().apply {
            setText(viewHolder.itemView.context.getString(R.string.h))
            setIcon(R.drawable.u)
            setStyleIcon(R.drawable.v)
        }
        viewHolder.bindData(tabCellBean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override suspend fun isVisible(): Boolean {
        // Shown only when the role type in the current home is 2
        val familyService = MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?

        return familyService?.getRoleType(familyService.currentHomeId)?.let {
            it == 2
        } ?: false
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        (MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?)?.apply {
            registerFamilyChangeObserver(familyChangeObserver)
        }
    }

    override fun onClick(v: View) {
        val bundle =  Bundle().apply {
            // Passes a fixed target under the key "url" to the miniApp route.
            putString("url", "godzilla://tyen3xhcf1agnwfdgz")
        }

        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(v.context, "miniApp", bundle))
    }
}
