package com.calverex.smart.homearmed.camera

import com.calverex.security.base.adapter.BaseQuickAdapter
import com.calverex.security.base.adapter.BaseViewHolder
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.security.camera.R

/** The home's cameras in a grid (HomeDPCCameraListViewManager): one cover cell a camera, its name below. */
class HomeCameraGridAdapter : BaseQuickAdapter<HomeCameraBean, BaseViewHolder>(R.layout.d) {
    override fun convert(helper: BaseViewHolder?, item: HomeCameraBean) {
        helper?.setText(R.id.n, item.deviceBean?.name ?: "")
    }
}
