/*
 * Binds each DeviceWrapperBean to a cell by setting the device name (empty when null) and loading
 * the cover image from its URL. Two other views are shown only when there is no cover URL.
 */
package com.calverex.smart.homearmed.camera.ui

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.calverex.security.base.adapter.BaseViewHolder
import com.calverex.smart.homearmed.camera.proxy.bean.DeviceWrapperBean
import com.calverex.smart.security.camera.R

open class HomeCameraListAdapter : BaseQuickAdapter<DeviceWrapperBean, BaseViewHolder>(
    R.layout.d
) {
    override fun convert(helper: BaseViewHolder?, item: DeviceWrapperBean) {
        helper?.apply {
            setText(R.id.n, item.deviceBean.name ?: "")
            val coverUrl = item.coverUrl
            if (coverUrl != null) {
                setVisible(R.id.e, false)
                setVisible(R.id.t, false)
                // Evicting the URL from Fresco's disk cache before setImageURI makes the image
                // load again rather than come from an older disk copy; this happens on every bind
                // that has a URL.
                Fresco.getImagePipeline().evictFromDiskCache(coverUrl)
            } else {
                setVisible(R.id.e, true)
                setVisible(R.id.t, true)
            }
            val draweeView = getView<SimpleDraweeView>(R.id.d)
            // A null coverUrl is passed through unchanged.
            draweeView.setImageURI(item.coverUrl)
        }
    }
}

/** The security view's grid of the home's cameras: the same cover cells under the older name. */
typealias HomeCameraGridAdapterOld = HomeCameraListAdapter
