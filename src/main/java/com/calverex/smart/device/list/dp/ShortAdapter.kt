/*
 * Binds each shortcut page, letting the provider supply a custom content manager and falling back
 * to the default binding when the provider returns null.
 */
package com.calverex.smart.device.list.dp

import com.calverex.smart.device.list.api.dp.ui.IDpCustomContentProvider
import com.calverex.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentViewPagerAdapter

private class ShortAdapter(
    private val contentProvider: IDpCustomContentProvider,
    recyclerViewManager: ShortcutViewManager?,
) : ShortcutContentViewPagerAdapter(recyclerViewManager) {

    override fun bindContent(bean: AbsContentTypeViewBean, position: Int) {
        // Fails unless the manager is a non-null ShortcutViewManager.
        val vm = recyclerViewManager as ShortcutViewManager
        // The entry at this position must be a ContentViewPagerBean.
        val type = (vm.getContentList()[position] as ContentViewPagerBean).contentType
        // A custom content manager from the provider takes precedence over the default one
        contentProvider.provideContentManager(
            vm, vm.getHomeItemUIBean(), type, bean, position
        )?.let {
            recyclerViewManager.addContentManager(it)
            // Returning here skips the default binding for this page.
            return
        }
        super.bindContent(bean, position)
    }

}
