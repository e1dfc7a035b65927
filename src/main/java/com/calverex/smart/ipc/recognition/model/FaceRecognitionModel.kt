/*
 * Loads the acquaintance faces of the current home, their count and the device's face service
 * status through AIBusiness, and deletes or changes faces. Each success goes to resultSuccess with
 * its own code: 100 for the count, 101 or 106 for the face list, 102 for the service status, 104
 * after a delete and 105 after a change. Every call except the status request uses the current
 * home id. The status request uses devId from BaseFaceModel. Only deleteFaces does anything on
 * failure, and that is a log line. onDestroy releases the business object before running the base
 * cleanup.
 */
package com.calverex.smart.ipc.recognition.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.AquaintanceFaceBean
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.calverex.smart.ipc.recognition.business.AIBusiness

class FaceRecognitionModel(context: Context, devId: String, handler: SafeHandler)
    : BaseFaceModel(context, devId, handler) {

    /**
     * Holds the last loaded face list. It is cleared and refilled on each successful loadFaces,
     * and the same list object is handed to resultSuccess every time.
     */
    private var items: ArrayList<FaceDetectItem> = ArrayList()
    private val business = AIBusiness()

    private fun createItem(faceBean: AquaintanceFaceBean): FaceDetectItem {
        // Every item starts in the UNDERMINED status, whatever the bean holds. Name, path, id,
        // type and the encryption field are copied across.
        return FaceDetectItem(
            faceBean.getName(),
            faceBean.getPath(),
            FaceDetectItem.STATUS.UNDERMINED,
            faceBean.getId(),
            faceBean.getType(),
            faceBean.encryption
        )
    }

    fun loadServiceStatus() {
        business.q(devId, object : Business.ResultListener<FaceServiceStatueBean> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                jsonObject: FaceServiceStatueBean?,
                s: String?
            ) {
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                faceServiceStatueBean: FaceServiceStatueBean?,
                s: String?
            ) {
                // Passes the status bean on as received, so it may be null.
                resultSuccess(102, faceServiceStatueBean)
            }

        })
    }

    fun deleteFaces(faceIds: String) {
        business.o(FamilyManagerUtils.getCurrentHomeId(), faceIds, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                aBoolean: Boolean?,
                msg: String?
            ) {
                // Logs the outcome at error level, both here and on success. No result code is
                // sent on failure.
                L.e("deleteFace", "Failed")
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                aBoolean: Boolean?,
                msg: String?
            ) {
                L.e("deleteFace", "Success")
                resultSuccess(104, 0)
            }

        })
    }

    fun loadFaces(status: Int) {
        business.r(0, FamilyManagerUtils.getCurrentHomeId(), object : Business.ResultListener<ArrayList<AquaintanceFaceBean>> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                aquaintanceFaceBeans: ArrayList<AquaintanceFaceBean>?,
                s: String?
            ) {
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                aquaintanceFaceBeans: ArrayList<AquaintanceFaceBean>?,
                s: String?
            ) {
                // Clears first, so the report holds only this response and never earlier faces.
                items.clear()
                // A null list leaves items empty, and an empty list is still reported.
                aquaintanceFaceBeans?.forEach {
                    items.add(createItem(it))
                }
                // The caller's status chooses the code: 0 gives 101, and any other value, such as
                // 1, gives 106. The list is the same either way.
                if (status == 0) {
                    resultSuccess(101, items)
                } else {
                    resultSuccess(106, items)
                }
            }

        })
    }

    fun loadFaceCount() {
        business.v(FamilyManagerUtils.getCurrentHomeId(), object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                jsonObject: JSONObject?,
                s: String?
            ) {
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                jsonObject: JSONObject?,
                s: String?
            ) {
                // No callback when the JSON is null or has no count. A count of 0 is still
                // reported with code 100.
                jsonObject?.getInteger("count")?.let { resultSuccess(100, it) }
            }

        })
    }

    fun modifyFaces(faceIds: String) {
        business.w(FamilyManagerUtils.getCurrentHomeId(), faceIds, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                aBoolean: Boolean?,
                s: String?
            ) {
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                aBoolean: Boolean?,
                s: String?
            ) {
                // Reports code 105 with a fixed 0 payload. The Boolean result is not checked.
                resultSuccess(105, 0)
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
