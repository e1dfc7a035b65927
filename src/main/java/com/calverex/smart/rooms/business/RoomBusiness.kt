/*
 * Wraps two home-page calls on top of AddCardBusiness. getRoomConfig uses the inherited service
 * and gid to find a home and asks it for one room's devices and scenes, while syncHomeCard posts a
 * card-sync request through the inherited asyncRequest. Both answer only through the given
 * SimpleCallback.
 */
package com.calverex.smart.rooms.business

import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.SimpleCallbackWrapper
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class RoomBusiness(
    lifecycleOwner: LifecycleOwner?,
    handler: Handler?
) : AddCardBusiness(lifecycleOwner, handler) {

    fun getRoomConfig(
        roomId: Long,
        callback: SimpleCallback<RoomInfoBean>
    ) {

        // When the service, its home proxy or the home for gid is missing, the method returns
        // without calling either callback method, so the caller gets no reply.
        val homeProxy = service?.homeProxy ?: return

        val homeBean = homeProxy.getHome(gid) ?: return
        homeBean.queryRoomDevSceneList(roomId, object : IThingResultCallback<RoomInfoBean> {
            override fun onError(code: String?, error: String?) {
                callback.onFailure(code, error)
            }

            override fun onSuccess(result: RoomInfoBean?) {
                // A null result is dropped, so onSuccess is only forwarded with a non-null bean.
                result?.run { callback.onSuccess(this) }
            }
        })
    }

    fun syncHomeCard(
        homeId: String,
        ownId: String,
        memberId: String,
        callback: SimpleCallback<Boolean>,
    ) {
        val request = ApiParams("m.life.app.homepage.card.sync", "1.1").apply {
            this.putPostData("homeId", homeId)
            this.putPostData("uid", ownId)
            this.putPostData("targetUid", memberId)
        }
        // The reply is requested as Boolean, the type the wrapped callback receives.
        this.asyncRequest(request,Boolean::class.java,SimpleCallbackWrapper(callback))
    }
}
