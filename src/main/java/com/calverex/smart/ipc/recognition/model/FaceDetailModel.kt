/*
 * Wraps AIBusiness calls for the current home to list, rename and delete face records, and passes
 * each success to resultSuccess from BaseFaceModel with a numeric code: 100 or 101 for records,
 * 102 for a rename and 103 for a delete. Record loading is stateful: each success adds its records
 * to faceBeans and moves page forward, and neither is ever reset. Every failure callback is empty,
 * so the caller hears only of successes. onDestroy releases the business object before running the
 * base cleanup.
 */
package com.calverex.smart.ipc.recognition.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.business.AIBusiness

class FaceDetailModel(context: Context, devId: String, handler: SafeHandler)
    : BaseFaceModel(context, devId, handler) {
    // offset of the next page of records, pages hold 30 records
    private var page: Int = 0

    private val business = AIBusiness()
    /**
     * Only grows. Records from every successful load, for any id, pile up here, and the whole list
     * is reported each time.
     */
    private var faceBeans: MutableList<FaceRecordAllBean> = ArrayList()

    fun deleteFaces(faceIds: String) {
        business.p(FamilyManagerUtils.getCurrentHomeId(),
            faceIds,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    msg: String?
                ) {
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    msg: String?
                ) {
                    // Reports code 103 with a fixed 0 payload. Nothing from the response is passed
                    // on.
                    resultSuccess(103, 0)
                }
            })
    }

    fun loadFaceRecords(id: String) {
        // Passes the current page value and 30, along with the home id and the given id. page
        // changes only in the success callback below, so two calls made before a reply carry the
        // same value.
        business.t(FamilyManagerUtils.getCurrentHomeId(), id, page, 30, object : Business.ResultListener<com.alibaba.fastjson.JSONObject> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                jsonObject: JSONObject?,
                msg: String?
            ) {
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                jsonObject: JSONObject?,
                msg: String?
            ) {
                var resultBeans: List<FaceRecordAllBean>? = null
                // If parsing throws, or gives null so that the !! throws, resultBeans stays null,
                // and the else branch returns without any callback.
                try {
                    resultBeans = JSON.parseArray(jsonObject?.getString("datas"),
                        FaceRecordAllBean::class.java)
                    // Advances by the number of records actually returned, not by 30. A first full
                    // page makes page 30, and a following page of 12 makes it 42.
                    page += resultBeans!!.size
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (resultBeans != null) {
                    faceBeans.addAll(resultBeans)
                } else {
                    return
                }
                // Code 100 comes only when page is a multiple of 30 above 30, such as 60 after two
                // full pages. A first full page (30) gives 101, and so does a short page bringing
                // page to 42.
                if (page % 30 == 0 && page > 30) {
                    resultSuccess(100, faceBeans)
                } else {
                    resultSuccess(101, faceBeans)
                }
            }

        })
    }

    fun renameFace(name: String, id: String) {
        business.x(FamilyManagerUtils.getCurrentHomeId(), name, id, object: Business.ResultListener<Boolean> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                aBoolean: Boolean?,
                msg: String?
            ) {
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                aBoolean: Boolean?,
                msg: String?
            ) {
                // Reports the name that was passed in, not anything taken from the response.
                resultSuccess(102, name)
            }

        })
    }

    override fun onDestroy() {
        // Releases the business object before the base class runs its cleanup.
        business.onDestroy()
        super.onDestroy()
    }

    companion object
}
