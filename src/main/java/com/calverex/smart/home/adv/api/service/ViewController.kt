/*
 * Describes how one home card's view is built and bound. The container comes first from
 * provideContainerLayout, because createAndAddChild needs that container to add the child with
 * layout params supplied by the caller. bindView then fills the view from HomeCardData, with
 * payloads carrying only the changed parts. The other methods report edit abilities, options,
 * visibility and corner radius.
 */
package com.calverex.smart.home.adv.api.service

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.ui.HomeCardData

/**
 * 首页卡片布局
 */
interface ViewController {
    /**
     * 传入容器
     *
     */
    fun provideContainerLayout(context: Context, cardType: Int, viewType: Int): ViewGroup

    fun provideThemeTag():String?

    fun provideThemeView(view: View): View?
    /**
     * 在容器中添加视图
     */
    fun createAndAddChild(container: ViewGroup, layoutParams: ViewGroup.LayoutParams): View

    /**
     * 绑定视图
     * @param position
     * @param view 布局视图
     * @param data 数据源
     * @param payloads 主要是数据源变化的部分
     */
    fun bindView(position: Int, view: View, data: HomeCardData, payloads: List<Any>?)

    /**
     * 是否支持放大
     */
    fun canEnlarge():Boolean

    /**
     * 是否支持缩小
     */
    fun canReduce():Boolean

    /**
     * 是否支持删除
     */
    fun canDelete():Boolean

    /**
     * Nullable; these are Option values of the same type that AbsHomeAdvCardService.showOptions
     * takes.
     */
    fun getSupportedOptions(data: HomeCardData):List<Option>?

    /**
     * 卡片是否可见
     */
    fun onItemViewVisible(visible: Boolean)

    /**
     * 卡片圆角
     */
    fun getCardRadius(): Float
}
