/*
 * Builds the parts of a data point dialog for one HomeItemUIBean. provideContent makes a
 * ContentViewpagerManager from the page beans and an IDialogListener, and provideTitle and
 * provideFooter each take that manager, so the content must be made first. Title and footer may be
 * null.
 */
package com.calverex.smart.device.list.api.dp.ui

import android.content.Context
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.dialog.ITitleManager
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * 提供 dp 弹窗的内容、标题和底部
 */
interface IDpDialogFactory {

    fun provideContent(
        context: Context,
        dialogListEntry: HomeItemUIBean,
        contentData: MutableList<out ContentViewPagerBean>,
        callback: IDialogListener
    ): ContentViewpagerManager

    fun provideTitle(
        context: Context,
        dialogListEntry: HomeItemUIBean,
        manager: ContentViewpagerManager
    ): ITitleManager?

    fun provideFooter(
        context: Context,
        dialogListEntry: HomeItemUIBean,
        manager: ContentViewpagerManager
    ): IFooterManager?
    
}
