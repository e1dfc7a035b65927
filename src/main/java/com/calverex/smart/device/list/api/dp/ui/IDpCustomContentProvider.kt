package com.calverex.smart.device.list.api.dp.ui

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IContentManager
import com.calverex.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum

/**
 * Gives a device card's shortcut dialog its own content for a page; null leaves the page to the
 * dialog's default content.
 */
interface IDpCustomContentProvider {

    fun createContentManager(
        manager: ContentViewpagerManager,
        uiBean: HomeItemUIBean,
        contentType: ContentTypeEnum?,
        bean: AbsContentTypeViewBean,
        position: Int
    ): IContentManager?
}
