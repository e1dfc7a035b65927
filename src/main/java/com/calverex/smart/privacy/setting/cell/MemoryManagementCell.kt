/*
 * Shows a row that opens a memory-management mini app when tapped. The cell acts as its own click
 * listener, and it appears only when the pack config turns the feature on.
 */
package com.calverex.smart.privacy.setting.cell

import android.content.Context
import android.view.View
import com.calverex.smart.R
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.privacy.setting.cell.base.SubTitleBean
import com.calverex.smart.privacy.setting.cell.base.SubTitleCell
import com.calverex.smart.privacy.setting.cell.base.SubTitleViewHolder
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell
class MemoryManagementCell : SubTitleCell(), View.OnClickListener {
    override suspend fun isAvailable(): Boolean {
        // 以 packConfig 配置项为依据，默认不显示
        return PackConfig.getBoolean("support_ai_memory_manage", false)
    }

    override fun onClick(v: View?) {
        // 拉起记忆管理
        UrlRouter.execute(
            v?.context,
            UrlRouter.getScheme() + "://miniApp?uniqueCode=${MEMORY_MANAGEMENT_MINI_APP_UNIQUE_CODE}"
        )
    }

    override fun bindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.bindData(SubTitleBean().apply {
            title = context.getString(R.string.x)
            subtitle2 = context.getString(R.string.w)
        })
        // The cell itself handles the click, so onClick above runs for taps on the whole row.
        viewHolder.itemView.setOnClickListener(this)
    }

    companion object {
        // 记忆管理
        private const val MEMORY_MANAGEMENT_MINI_APP_UNIQUE_CODE = "entrytfnmyiraycbop"
    }
}
