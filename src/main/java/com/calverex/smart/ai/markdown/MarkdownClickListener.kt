/*
 * Reacts to taps on rendered Markdown. A link opens through UrlRouter.openUrl. An image opens a
 * gallery preview of all the image URLs, with the tapped one selected. The preview gets PhotoInfo
 * objects that hold only original URLs, plus a start position and display flags in a Bundle.
 * PreviewConfig.configPreview runs with the view's context before the route is built.
 */
package com.calverex.smart.ai.markdown

import android.content.Context
import android.os.Bundle
import android.view.View
import com.calverex.smart.ai.markdown.utils.PreviewConfig
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.gallerypick.bean.PhotoInfo

class MarkdownClickListener(private val markdownView: MarkdownView, private val context: Context): OnSpanClickListener {
    
    override fun onLinkClick(view: View, url: String) {
        // 跳转网页
        UrlRouter.openUrl(markdownView.context, url)
        L.i("MarkdownView", "onLinkClick:" + url)
    }

    override fun onImageClick(view: View, url: String, urls: ArrayList<String>) {
        L.i("MarkdownView", "onImageClick:" + url + " " + urls)
        // A tapped URL that is not in the list gives -1 and falls back to 0, e.g. a URL missing
        // from three images opens on the first one.
        var position = urls.indexOf(url)
        if (position < 0) {
            position = 0
        }
        // Built in urls order, so position points at the same image in photoList.
        val photoList = ArrayList<PhotoInfo>()
        for (imageUrl in urls) {
            val photoInfo = PhotoInfo()
            photoInfo.originalUrl = imageUrl
            photoList.add(photoInfo)
        }
        val viewContext = markdownView.context
        // 保存
        PreviewConfig.configPreview(viewContext)
        // 跳转图片预览
        val bundle = Bundle()
        bundle.putParcelableArrayList("picture_content", photoList)
        bundle.putInt("position", position)
        bundle.putBoolean("isDisplayTitle", true)
        bundle.putBoolean("isShowIndicator", true)
        bundle.putBoolean("isContainAction", true)
        bundle.putBoolean("isApplyPermission", false)
        // Routed with the listener's own context, while openUrl and configPreview use the view's
        // context.
        val intent = UrlRouter.makeRoute(context, "gallery_preview", bundle)
        UrlRouter.execute(intent)
    }
}
