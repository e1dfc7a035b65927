package com.calverex.smart.homearmed.camera.adapter

/** The home camera list's rows: a row left the screen. */
interface OnViewLifecyceListener {
    fun onViewDetached(holder: CameraListViewHolder)
}
