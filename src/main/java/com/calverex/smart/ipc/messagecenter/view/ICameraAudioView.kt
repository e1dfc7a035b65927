/*
 * Screen contract for an audio message view: it receives the message id, cloud readiness and
 * status, video frame info and the cloud banner, plus refresh, hide-progress and finish requests.
 */
package com.calverex.smart.ipc.messagecenter.view

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean

interface ICameraAudioView {

    fun onMessageId(msgId: String?)

    fun onCloudReady()

    fun showVideoFrameInfo(videoFrameInfo: Map<String, Long>)

    fun showCloudBanner(bean: CameraCloudBannerBean?)

    fun onDataRefresh()

    fun finishActivity()

    fun hideProgress()

    fun showCloudStatus(bean: CloudStatusBean?)
}
