/*
 * Lets a custom content provider build each page of a LightShortcutViewManager, and falls back to
 * the default shortcut binding when the provider returns nothing.
 */
package com.calverex.smart.homepage.light.view

import com.calverex.smart.device.list.api.dp.ui.IDpCustomContentProvider
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentViewPagerAdapter

internal class ShortAdapter(

    private val provider: IDpCustomContentProvider,

    manager: ContentViewpagerManager?

) :
    ShortcutContentViewPagerAdapter(manager) {

    override fun bindContent(bean: AbsContentTypeViewBean, position: Int) {
        // This cast throws if the adapter is attached to a manager of any other type.
        val lightInfoManager = pagerManager as LightShortcutViewManager
        val contentType = pagerManager.getBeans()[position].contentType
        if (bean is ContentTypeSwitchBean) {
            // A switch page is preset to chosen when the item's switch status equals 1, before the
            // provider sees the bean.
            bean.isChooseStatus = lightInfoManager.getUiBean().switchStatus == 1
        }
        val view = provider.createContentManager(lightInfoManager, lightInfoManager.getUiBean(), contentType, bean, position)
        // A provided content manager is registered and the default binding is skipped; only a null
        // result reaches super.
        if (view != null) {
            pagerManager.addContentManager(view)
            return
        }
        super.bindContent(bean, position)
    }
}
