/*
 * Keeps one process-wide mesh record and a one-byte nid derived from its app key. Mesh creation
 * goes through MeshBusiness with a MeshCreateCallback, whose success path feeds the result back
 * into updateBleMeshBean. That call stores the bean and recomputes nid when the bean has a
 * non-empty appKey. getBleMeshBean hands out the stored bean only for a matching meshId.
 */
package com.calverex.sdk.ble.core.blemesh

import android.text.TextUtils
import com.calverex.sdk.bluetooth.ByteConvertUtil
import com.calverex.sdk.bluetooth.MeshBusiness
import com.calverex.smart.android.blemesh.ble.IBleMeshManager
import com.calverex.smart.android.common.utils.AESECBUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.BleMeshBean

object BleMeshManager : IBleMeshManager {

    private const val TAG = "BleMeshManager"

    /**
     * Keeps its previous value (0 at first) when the app key is empty or encryption throws, so it
     * can lag behind bleMeshBean.
     */
    var nid: Byte = 0

    var bleMeshBean: BleMeshBean? = null

    private val business by lazy { MeshBusiness() }

    private fun calculateNid(appKey: String?) {
        if (appKey == null || TextUtils.isEmpty(appKey)) {
            return
        }
        try {
            // The NID is the first byte of the AES-ECB encryption of a fixed label under the app key
            nid = AESECBUtil.encrypt("net_id_calculate".toByteArray(), ByteConvertUtil.hexToBytes(appKey))[0]
            L.i(TAG, "calculateNid, nid:$nid")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createBleMesh(
        groupId: Long,
        callback: IThingResultCallback<BleMeshBean>?
    ) {
        business.createMesh(groupId, MeshCreateCallback(callback))
    }

    override fun updateBleMeshBean(bleMeshBeans: List<BleMeshBean>?) {
        updateBleMeshBean(bleMeshBeans, false)
    }

    /**
     * Only the first element is kept and the rest are ignored; a null first element clears the
     * stored bean but leaves nid unchanged.
     */
    fun updateBleMeshBean(bleMeshBeans: List<BleMeshBean?>?, isUpdateByCreate: Boolean) {
        L.i(TAG, "updateBleMeshBean, isUpdateByCreate:$isUpdateByCreate")
        if (bleMeshBeans.isNullOrEmpty()) {
            L.e(TAG, "updateBleMeshBean error , the bleMeshBeans is empty")
            return
        }
        bleMeshBean = bleMeshBeans[0]
        bleMeshBean?.apply {
            L.i(
                TAG,
                "updateBleMeshBean, meshId:$meshId"
            )
            if (!TextUtils.isEmpty(appKey)) {
                calculateNid(appKey)
            }
        }
    }

    override fun getBleMeshBean(meshId: String?): BleMeshBean? {
        // A null meshId returns the stored bean when that bean's meshId is also null.
        return if (meshId == bleMeshBean?.meshId) {
            bleMeshBean
        } else {
            null
        }
    }
}
