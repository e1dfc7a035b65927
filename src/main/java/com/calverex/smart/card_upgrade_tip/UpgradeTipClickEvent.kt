package com.calverex.smart.card_upgrade_tip

import android.content.Context
import com.calverex.smart.upgrade.UpdateUtil
import com.calverex.smart.upgrade.bean.UpdateBean

/**
 * 升级提示 item 点击事件
 */
internal fun upgradeTipClickEvent(bean: UpdateBean): (Context?) -> Unit = { context ->
    context?.let { UpdateUtil.showUpdateDialog(it, bean, null) }
}
