/*
 * Declares the callbacks a face detail screen implements to show a name, a list of catalogs and
 * catalog details.
 */
package com.calverex.smart.ipc.recognition.view

import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean

interface IFaceDetailView {
    /**
     * 更新名称
     */
    fun updateName(name: String)

    /**
     * 展示类别信息
     */
    fun showFaceCatalogs(list: MutableList<FaceDetailCatalogBean>)

    /**
     * 展示详情
     */
    fun showFaceCatalogDetails(list: MutableList<FaceDetailCatalogBean>)
}
