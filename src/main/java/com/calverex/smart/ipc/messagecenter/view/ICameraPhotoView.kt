/*
 * Screen contract for a photo message view: it receives the message id, cloud banner and status,
 * plus hide-progress and finish requests.
 */
package com.calverex.smart.ipc.messagecenter.view

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean

interface ICameraPhotoView {

    fun onMessageId(msgId: String?)

    fun showCloudBanner(bean: CameraCloudBannerBean?)

    fun finishActivity()

    fun hideProgress()

    fun showCloudStatus(bean: CloudStatusBean?)
}
