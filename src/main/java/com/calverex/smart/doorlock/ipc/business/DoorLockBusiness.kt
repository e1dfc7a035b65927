package com.calverex.smart.doorlock.ipc.business

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * The door lock calling module's cloud requests. The API's name is chosen in the style of the lock's
 * other media APIs (no file names it); it answers {"angle": degrees} for the lock's camera.
 */
class DoorLockBusiness : Business() {

    fun getCameraRotateAngle(devId: String?, listener: ResultListener<JSONObject>) {
        val params = ApiParams("m.lock.camera.rotate.angle.get", "1.0")
        params.putPostData("devId", devId)
        asyncRequest(params, JSONObject::class.java, listener)
    }
}
