/*
 * Adds a home management entry whose target link comes from PersonalCore, falling back to a built
 * family_manage route. isAvailable fetches and stores the link bean, which onClick later reads, so
 * the bean reflects the latest availability check.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.base.R
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig

@ArcherCell
class FamilyCell : PersonalTabCell("personal_center_family"), View.OnClickListener {

    private var linkBean: LinkBean? = null

    /**
     * Always reports false, whatever the base cell would otherwise give.
     */
    override val enabled: Boolean
        get() = false

    override fun bindViewHolder(viewHolder: TabCellViewHolder) {
        val title = viewHolder.itemView.context.getString(R.string.e0)
        viewHolder.bindData(TabCellBean().apply {
            setTitle(title)
            setIcon(com.calverex.smart.personal.center.plug.R.drawable.o)
            setStyleIcon(com.calverex.smart.personal.center.plug.R.drawable.p)
        })
        viewHolder.itemView.setOnClickListener(this)
    }

    /**
     * Shown only when the link bean exists with isShow true and home management is supported; a
     * null bean hides the cell.
     */
    override suspend fun isAvailable(): Boolean {
        linkBean = PersonalCore.getLinkBean(PersonalLinkConfig.FAMILY_MANAGER,
            RouterConstants.buildUrl("family_manage"))
        return linkBean?.isShow == true && PersonalCore.isHomeManagerSupported()
    }

    override fun onClick(v: View) {
        super.trackEvent("family", "12CcnbbvnPSaJjkkhgLba")
        // A non-null title is opened first; otherwise the stored link is used, and a null or empty
        // link leaves the tap with no effect.
        title?.let {
            UrlRouter.openUrl(v.context, it)
            return
        }
        if (!linkBean?.link.isNullOrEmpty()) {
            UrlRouter.openUrl(v.context, linkBean?.link)
            return
        }
    }

    companion object {
    }
}
