/*
 * Wraps three device managers taken from the DeviceBusinessDataManager singleton and turns their
 * Business.ResultListener replies into IResultCallback calls. Failures forward the response's
 * errorCode and errorMsg, and successes forward the result object as received.
 * getThirdControlListForTTT does more: it fetches the full third-party control list, converts each
 * entry into a ThirdControlTTTBean, and keeps only the entries whose attributeSign bit is set in
 * the device's attribute. onDestroy passes destruction on to each of the three managers.
 */
package com.calverex.smart.fenrira_device_detail.api

import android.net.Uri
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.IRelationService
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.common.IDeviceCommonManager
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean
import com.tuya.smart.panel.base.bean.ThirdControlInnerBean
import com.calverex.smart.device.group.IDeviceDetailManager
import com.calverex.smart.device.migration.IDeviceMigrationManager
import com.calverex.smart.fenrira_device_detail.api.bean.ThirdControlTTTBean
import com.calverex.smart.fenrira_device_detail.domain.R
import com.calverex.stencil.app.Wgine
import java.util.Locale

class DeviceInfoService : IDeviceInfoService {
    private val detailManager: IDeviceDetailManager
    private val commonManager: IDeviceCommonManager
    private val migrationManager: IDeviceMigrationManager

    /**
     * The managers are read once, when the service is constructed, and the same references are
     * used by every later query and by onDestroy.
     */
    init {
        detailManager = DeviceBusinessDataManager.getInstance().deviceDetailManager
        commonManager = DeviceBusinessDataManager.getInstance().commonManager
        migrationManager = DeviceBusinessDataManager.getInstance().migrationManager
    }

    override fun querySupportRecommendGoods(
        site: String,
        pid: String,
        callback: IResultCallback<RecommendGoodsBean>
    ) {
        // This adapter pattern repeats in each query below: a null bizResponse becomes
        // onError(null, null), and a null bizResult is forwarded as onSuccess(null), so callers
        // must handle nulls on both paths.
        detailManager.isSupportMall(site, pid, object : Business.ResultListener<RecommendGoodsBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: RecommendGoodsBean?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: RecommendGoodsBean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun getServiceAgreement(callback: IResultCallback<JSONObject>) {
        commonManager.getServiceAgreement(object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun queryGatewayEnable(gwId: String, callback: IResultCallback<Boolean>) {
        // gwId is passed through unchanged; the Boolean delivered to the caller may be null.
        migrationManager.isSupportedMigrationWithGwId(gwId, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun queryShowInstruction(pid: String, callback: IResultCallback<InstructionBean>) {
        detailManager.isContainProductSpecification(pid, object : Business.ResultListener<InstructionBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: InstructionBean?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: InstructionBean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun checkSupportRemoteControl(devId: String, callback: IResultCallback<Boolean>) {
        // The nullable Boolean from the manager reaches the caller as is, so a null result is not
        // treated as false here.
        detailManager.isSupportRemoteControlByDeviceId(devId, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    /**
     * 供TTT使用的第三方控制列表查询
     */
    fun getThirdControlListForTTT(
        devId: String,
        callback: IResultCallback<List<ThirdControlTTTBean>>
    ) {
        // devId is not part of the request; the whole list is fetched and narrowed to the device
        // only after it arrives.
        detailManager.getThirdControlList(object : Business.ResultListener<ArrayList<ThirdControlInnerBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdControlInnerBean>?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ThirdControlInnerBean>?,
                apiName: String?
            ) {
                // Conversion runs before filtering, so entries that are skipped or that throw
                // during conversion never reach the attribute check.
                callback.onSuccess(
                    filterThirdControlByDevice(devId, toThirdControlTTTBeans(bizResult))
                )
            }
        })
    }

    /**
     * 根据设备的属性位来返回真正支持的第三方控制项目
     */
    private fun filterThirdControlByDevice(
        devId: String,
        thirdControlBeans: ArrayList<ThirdControlTTTBean>
    ): List<ThirdControlTTTBean> {
        // The result keeps the order of the converted list, and it is empty when the device is not
        // in the core cache.
        val resultList = ArrayList<ThirdControlTTTBean>()
        val devBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId)
        if (devBean != null) {
            for (i in thirdControlBeans.indices) {
                // Each control is kept when its attributeSign bit is set in the device attribute.
                // For example, attribute 10 (binary 1010) with sign 1 gives 10 and 2 = 2, so the
                // control is kept, while sign 2 gives 10 and 4 = 0, so it is dropped. Kotlin takes
                // Long shift counts modulo 64, so only signs 0 to 63 map to distinct bits.
                if ((devBean.attribute and (1L shl thirdControlBeans[i].attributeSign)) != 0L) {
                    resultList.add(thirdControlBeans[i])
                }
            }
        }
        return resultList
    }

    private fun toThirdControlTTTBeans(
        thirdControlInnerBeans: ArrayList<ThirdControlInnerBean>?
    ): ArrayList<ThirdControlTTTBean> {
        val thirdControlTTTBeans = ArrayList<ThirdControlTTTBean>()
        // A null list from the server yields an empty list rather than an error.
        if (thirdControlInnerBeans == null) {
            return thirdControlTTTBeans
        }

        // Any exception while converting skips only the bad entry, so one malformed item does not
        // hide the other controls.
        for (thirdControlInnerBean in thirdControlInnerBeans) {
            try {
                // 跳过 id 为 13 的第三方控制项
                if (thirdControlInnerBean.id == 13) continue

                // Fields are copied one by one under different names: iconV2 becomes iconUrl and
                // remark becomes name.
                val thirdControlTTTBean = ThirdControlTTTBean()
                thirdControlTTTBean.attributeKey = thirdControlInnerBean.attributeKey
                thirdControlTTTBean.attributeSign = thirdControlInnerBean.attributeSign
                thirdControlTTTBean.iconUrl = thirdControlInnerBean.iconV2
                thirdControlTTTBean.name = thirdControlInnerBean.remark
                thirdControlTTTBean.id = thirdControlInnerBean.id
                thirdControlTTTBean.widgetUrl = thirdControlInnerBean.widgetUrl

                if (thirdControlInnerBean.isIsNeedDeal) {
                    // When the entry is flagged, its url is rebuilt so that clientId, appId,
                    // homeId and lang are appended after any existing query. For example,
                    // "page?a=1" becomes "page?a=1&clientId=…&appId=…&homeId=0&lang=en", with each
                    // key and value encoded by Uri.Builder.
                    val uriBuilder = Uri.parse(thirdControlInnerBean.url).buildUpon()

                    // A null lookup result casts to null, and homeId then falls back to 0. A
                    // service of another type throws ClassCastException, which the catch below
                    // turns into skipping this entry.
                    val relationService: IRelationService? = MicroServiceManager.getInstance().findServiceByName(
                        AbsRelationService::class.java.name
                    ) as AbsRelationService?

                    val homeId = relationService?.getHomeId() ?: 0L

                    // lang comes from the default Locale at conversion time, so a locale change
                    // shows up only on the next fetch.
                    uriBuilder.appendQueryParameter("clientId", Wgine.clientId)
                        .appendQueryParameter("appId",
                            MicroContext.getApplication().resources.getInteger(R.integer.app_id).toString())
                        .appendQueryParameter("homeId", homeId.toString())
                        .appendQueryParameter("lang", Locale.getDefault().language)

                    thirdControlTTTBean.url = uriBuilder.build().toString()
                } else {
                    thirdControlTTTBean.url = thirdControlInnerBean.url
                }

                // The inner bean is serialized with fastjson and parsed back, so json holds the
                // bean's serialized properties as a mutable map. A serialization failure drops
                // only this entry.
                val json = JSON.toJSONString(thirdControlInnerBean)
                val map = JSON.parseObject(json)
                thirdControlTTTBean.json = map.toMutableMap()

                thirdControlTTTBeans.add(thirdControlTTTBean)
            } catch (e: Exception) {
                continue
            }
        }

        return thirdControlTTTBeans
    }

    /**
     * Each manager's onDestroy is called in turn; an exception from one would stop the ones after
     * it.
     */
    override fun onDestroy() {
        detailManager.onDestroy()
        migrationManager.onDestroy()
        commonManager.onDestroy()
    }
}
