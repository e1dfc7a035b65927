/*
 * Base model for message-center media players that wraps a cloud video player, a camera message
 * object and a banner API, and turns each asynchronous SDK result into a handler message. The
 * player and message object are created in the constructor; subclasses read cloudVideo and share
 * the progress, duration and playRate fields. Each callback posts a numbered message whose second
 * argument is 0 on success and 1 on failure, so the receiving side dispatches on those codes.
 * onPause detaches the P2P listener, and onDestroy releases the player and message object.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerApi
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean
import com.calverex.stencil.utils.MessageUtil
import com.tuya.smart.ipc.messagecenter.model.IMediaPlayerModel

abstract class BaseMediaPlayerModel(
    ctx: Context?,
    devId: String,
    handler: SafeHandler?
) : BaseModel(ctx, handler), IMediaPlayerModel {

    /**
     * Stays null when the SDK message manager is unavailable; every use in these models is a safe
     * call, so player operations then do nothing.
     */
    protected var cloudVideo: IThingCloudVideo? = null
        private set

    /**
     * Playback position and length, written by subclasses from player callbacks; CameraAudioModel
     * also uses progress as the start point of playAudio.
     */
    protected var progress = 0
    protected var duration = 0
    protected var playRate = 1

    private var message: IThingCameraMessage? = null
    private var bannerApi: CameraCloudBannerApi? = null

    /**
     * cloudVideo is declared above this block, so its initializer runs first and the assignment in
     * initCloudVideo is not overwritten.
     */
    init {
        initCloudVideo(devId)
        message = ThingIPCSdk.getMessage()?.createCameraMessage()
        bannerApi = CameraCloudBannerApi()
    }

    private fun initCloudVideo(devId: String) {
        cloudVideo = ThingIPCSdk.getMessage()?.createVideoMessagePlayer()
        val cacheDirPath = AppUtils.getContext().cacheDir.path
        cloudVideo?.createCloudDevice(
            cacheDirPath,
            devId,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    mHandler.sendMessage(MessageUtil.getMessage(10099,
                        0,
                        data))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageUtil.getMessage(10099,
                        1,
                        errCode))
                }
            }
        )
    }

    /**
     * When the factory returns no camera, a failure is posted at once so the caller still gets an
     * 11007 reply; on an SDK error, the code and text are dropped.
     */
    fun queryCloudStatus(devId: String?) {
        val iThingCloudCamera: IThingCloudCamera? = UICameraFactory.createCloudCamera(devId)
        if (iThingCloudCamera != null) {
            iThingCloudCamera.queryCloudServiceStatus(
                devId,
                object : IThingResultCallback<CloudStatusBean> {
                    override fun onSuccess(result: CloudStatusBean) {
                        mHandler.sendMessage(MessageUtil.getMessage(11007,
                            0,
                            result))
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(11007,
                                1)
                        )
                    }
                }
            )
        } else {
            mHandler.sendMessage(
                MessageUtil.getMessage(11007,
                    1)
            )
        }
    }

    fun loadCloudBanner(deviceId: String?) {
        bannerApi?.getCloudBannerInfo(
            deviceId,
            object : Business.ResultListener<CameraCloudBannerBean> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: CameraCloudBannerBean?,
                    apiName: String?
                ) {
                    mHandler.sendMessage(MessageUtil.getMessage(11006,
                        0,
                        bizResult))
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: CameraCloudBannerBean?,
                    apiName: String?
                ) {
                    // Failure still forwards bizResult, which may be null.
                    mHandler.sendMessage(MessageUtil.getMessage(11006,
                        1,
                        bizResult))
                }
            }
        )
    }

    override fun onDestroy() {
        cloudVideo?.deinitCloudVideo()
        message?.destroy()
    }

    /**
     * Open so subclasses can add pause work; it pairs with the listener registration done in the
     * subclass's onResume.
     */
    open fun onPause() {
        cloudVideo?.removeOnDelegateP2PCameraListener()
    }

    /**
     * An empty list is logged and returns with no handler message, so callers get no 11005 reply
     * in that case. Success echoes the first id, and failure carries none. Example: deleting ids
     * [a, b] posts 11005 with 0 and a.
     */
    fun deleteMessage(ids: MutableList<String>) {
        if (ids.isEmpty()) {
            L.print(TAG, "ids is null, deleteMessage fail")
            return
        }
        message?.deleteMotionMessageList(ids, object : IThingResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                mHandler.sendMessage(MessageUtil.getMessage(11005,
                    0,
                    if (ids.isNotEmpty()) ids[0] else "")
                )
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(11005,
                    1)
                )
            }
        })
    }

    companion object {
        private const val TAG = "BaseMediaPlayerModel"
    }
}
