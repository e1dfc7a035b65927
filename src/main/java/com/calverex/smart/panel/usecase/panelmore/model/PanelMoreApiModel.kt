/*
 * Turns raw third-control entries from the server into ThirdControlBean items, then keeps only
 * those a given device supports. convertInnerBeans copies each entry's fields; for flagged entries
 * it also rebuilds the URL with client, app, home and language query parameters. The companion
 * function convertThirdControl exposes that conversion to callers such as
 * UpdateThirdControlListener. getThirdControlList then filters the converted list by testing each
 * item's attributeSign bit against the device's attribute mask.
 */
package com.calverex.smart.panel.usecase.panelmore.model

import android.net.Uri

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.camera.uiview.bean.ThirdControlBean
import com.calverex.smart.panel.usecase.R
import com.tuya.smart.panel.base.bean.ThirdControlInnerBean
import com.calverex.smart.panel.usecase.panelmore.business.EvaluationBusiness
import com.calverex.smart.panel.usecase.panelmore.business.MigrationBusiness
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness
import com.calverex.smart.panel.usecase.panelmore.data.OfflineStatusRepositoryImpl
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.calverex.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository
import com.calverex.stencil.app.Wgine

import java.util.ArrayList
import java.util.Locale

class PanelMoreApiModel {

    companion object {
        /**
         * Lets code outside the class reach the private convertInnerBeans through a given model
         * instance.
         */
        fun convertThirdControl(
            panelMoreApiModel: PanelMoreApiModel,
            thirdControlInnerBeans: ArrayList<ThirdControlInnerBean>?
        ): ArrayList<ThirdControlBean> {
            return panelMoreApiModel.convertInnerBeans(thirdControlInnerBeans)
        }
    }

    private var panelMoreBusiness: PanelMoreBusiness? = PanelMoreBusiness()
    private var offlineStatusRepository: OfflineStatusRepository? = OfflineStatusRepositoryImpl()
    /**
     * This line is built from offlineStatusRepository, so that field must be declared above it,
     * because Kotlin runs property initialisers in declaration order.
     */
    private var offLineInteractor: OffLineInteractor? = OffLineInteractorImpl(offlineStatusRepository)
    private var migrationBusiness: MigrationBusiness? = MigrationBusiness()
    private var evaluationBusiness: EvaluationBusiness? = EvaluationBusiness()

    //根据设备属性过滤第三方控制列表
    private fun filterByDeviceAttribute(
        devId: String,
        thirdControlBeans: ArrayList<ThirdControlBean>
    ): List<ThirdControlBean> {
        val deviceAttrBeans = ArrayList<ThirdControlBean>()
        // Looks up the device by id. If no bean comes back, the let block is skipped and an empty
        // list is returned.
        val deviceBean = BusinessInjectManager.c().b().getDeviceBean(devId)
        deviceBean?.let { bean ->
            for (i in 0 until thirdControlBeans.size) {
                val tControlBean = thirdControlBeans[i]
                // Entries with id 13 are left out whatever the device's attribute bits are.
                if (tControlBean.id == 13) {
                    continue
                }
                // attributeSign selects one bit of the device's attribute mask. With attributeSign
                // 3 the mask is 8, so an attribute of 10 (binary 1010) keeps the item, while 5
                // (binary 0101) drops it.
                if ((bean.attribute and (1L shl tControlBean.attributeSign)) != 0L) {
                    deviceAttrBeans.add(tControlBean)
                }
            }
        }
        return deviceAttrBeans
    }

    // 转换数据 适配逻辑
    private fun convertInnerBeans(thirdControlInnerBeans: ArrayList<ThirdControlInnerBean>?): ArrayList<ThirdControlBean> {
        val thirdControlBean: ArrayList<ThirdControlBean> = ArrayList()
        // A null input list gives an empty, non-null result.
        if (thirdControlInnerBeans == null) {
            return thirdControlBean
        }
        var uri: Uri? = null
        try {
            for (it in thirdControlInnerBeans) {
                if (it == null) {
                    continue
                }
                val thirdControl = ThirdControlBean()
                thirdControl.attributeKey = it.attributeKey
                thirdControl.attributeSign = it.attributeSign
                thirdControl.icon = it.iconV2
                thirdControl.id = it.id
                thirdControl.remark = it.remark
                // Only flagged entries get the extra query parameters; the others keep their URL
                // exactly as given.
                if (it.isIsNeedDeal) {
                    uri = Uri.parse(it.url)
                    val builder = uri.buildUpon()
                    val familyService = MicroServiceManager.b()
                        .a(AbsFamilyService::class.java.name) as AbsFamilyService?
                    val homeId = familyService?.r2() ?: 0L
                    builder.appendQueryParameter("clientId", Wgine.b)
                        .appendQueryParameter("appId", MicroContext.b().resources.getInteger(R.integer.app_id).toString())
                        .appendQueryParameter("homeId", homeId.toString())
                        .appendQueryParameter("lang", Locale.getDefault().language)

                    thirdControl.url = builder.build().toString()
                } else {
                    thirdControl.url = it.url
                }
                thirdControl.group = it.group
                thirdControlBean.add(thirdControl)
            }
        } catch (e: Exception) {
            // Any exception thrown during conversion discards the items collected so far, so the
            // result is either complete or empty.
            thirdControlBean.clear()
        }
        return thirdControlBean
    }

    /**
     * Returns only the items that the device's attribute bits allow. The result is never null
     * here, because the filter always returns a list.
     */
    fun getThirdControlList(
        devId: String,
        thirdControlBeans: ArrayList<ThirdControlBean>
    ): List<ThirdControlBean>? {
        return filterByDeviceAttribute(devId, thirdControlBeans)
    }
}
