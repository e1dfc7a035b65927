/*
 * Callbacks through which a face-detail screen receives loaded or refreshed lists of date-tagged
 * record groups, and a changed name.
 */
package com.tuya.smart.ipc.recognition.view

import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean

interface IFaceDetailView {
    fun onDetailsLoaded(detailBeanList: MutableList<FaceDetailCatalogBean>)
    fun onDetailsRefreshed(detailBeanList: MutableList<FaceDetailCatalogBean>)
    fun onNameChanged(name: String)
}
