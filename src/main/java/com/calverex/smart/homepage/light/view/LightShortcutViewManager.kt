/*
 * Manages a shortcut view pager for one home item. It locks the pager on creation and, when the
 * device list service supplies a custom content provider, installs a ShortAdapter that builds
 * pages through that provider. The item bean is exposed for that adapter.
 */
package com.calverex.smart.homepage.light.view

import android.content.Context
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentViewpagerManager

class LightShortcutViewManager(
    mContext: Context?, private val uiBean: HomeItemUIBean, beans: List<ContentViewPagerBean>,
    hideArrow: Boolean, listener: IDialogListener?, isInlineTitle: Boolean
): ShortcutContentViewpagerManager(
    mContext, beans, hideArrow, listener, null, isInlineTitle
) {
    init {
        getViewPager().isLocked = true
    }
    override fun initAdapter() {
        val service = getService(AbsDeviceListService::class)
        // If the service or any step of this chain is null, no adapter is assigned here and the
        // superclass's adapter stays as it was.
        service?.deviceListConfig?.dpControllerProvider?.customContentProvider()?.let {
            adapter = ShortAdapter(it, this)
        }
    }

    fun getUiBean() = uiBean
}
