package com.calverex.smart.ai.markdown

import android.view.View

/**
 * Span点击监听接口
 * 
 * 用于处理 Markwon 渲染后的 Span 点击事件
 */
interface OnSpanClickListener {
    /**
     * 链接点击回调
     * 
     * @param view 触发点击事件的 View
     * @param url 链接 URL
     */
    fun onLinkClick(view: View, url: String)

    /**
     * 图片点击回调
     * 
     * @param view 触发点击事件的 View
     * @param url 当前点击的图片 URL
     * @param urls 所有图片 URL 列表
     */
    fun onImageClick(view: View, url: String, urls: ArrayList<String>)
}
