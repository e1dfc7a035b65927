/*
 * Declares the callbacks a banner settings screen receives for loading, data, failure and saving.
 */
package com.tuya.smart.homepage.view.classic.widget

import com.tuya.smart.homepage.view.classic.bean.BannerItemBean

internal interface IBannerSettingView {

    fun showLoading()

    fun hideLoading()

    fun setBanners(beanList: List<BannerItemBean>)

    fun onRequestFail()

    fun onSaveSuccess()
}
