package com.calverex.security.dpc.banner

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.alibaba.fastjson.JSONObject
import com.calverex.security.armed.bean.HomeBanner
import com.calverex.security.dpc.R
import com.calverex.security.ui.util.ToastUtil
import com.calverex.security.vas.base.util.ArmedHomeUtil
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager

/**
 * Binds one banner page by loading its image with Fresco and installing a click handler that
 * routes on linkType. Types 1/101 and 4/104 ask the camera service for a cloud storage or cloud
 * security config and open the result in the cloud web container. Types 5/105 open a mini app
 * through UrlRouter. Any other type opens the address built by getLinkUrl.
 */
class BannerViewPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Private to the companion and called only from the listener that bind installs, with the
         * bound holder passed in for its context and helpers.
         */
        private fun onBannerClick(data: HomeBanner, holder: BannerViewPagerViewHolder, v: View) {
            when (data.linkType) {
                1, 101 -> {
                    holder.jumpToCloudStorage(holder.itemView.context)
                }

                4, 104 -> {
                    holder.jumpToCloudSecurity(holder.itemView.context)
                }

                5, 105 -> {
                    val bundle = Bundle()
                    bundle.putString("url", "godzilla://${data.relatedLink}")
                    val url = UrlRouter.makeBuilder(holder.itemView.context, "miniApp", bundle)
                    UrlRouter.execute(url)
                }

                else -> {
                    // Only types other than 1, 101, 4, 104, 5 and 105 get here, so getLinkUrl
                    // yields relatedLink for 2 and 102 and an empty string for the rest.
                    UrlRouter.open(holder.itemView.context, holder.getLinkUrl(data))
                }
            }
        }
    }

    /**
     * 跳转到云安全
     */
    private fun jumpToCloudSecurity(context: Context) {

        // The result of MicroContext.a for the service's class name is cast to a nullable
        // AbsCameraBizService; when it is null, nothing happens and no feedback is shown.
        val service = MicroContext.a(AbsCameraBizService::class.java.name) as AbsCameraBizService?
        service?.run {
            val cloudCameraInside = service.createCloudCameraInside("")
            // The answer arrives through the listener: on success the returned JSON goes to
            // jumpToCloudWebContainer, and on failure R.string.b is shown with the error code in
            // parentheses, such as text(500).
            cloudCameraInside.getCloudSecurityUrlConfig(
                true, ArmedHomeUtil.a.a().toString() + "", "",
                "", ThingUtil.getLang(context),
                object : Business.ResultListener<JSONObject?> {
                    override fun onSuccess(bizResponse: BusinessResponse, bizResult: JSONObject?, apiName: String?) {
                        CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(context, bizResult, null)
                    }
                    override fun onFailure(bizResponse: BusinessResponse, bizResult: JSONObject?, apiName: String) {
                        ToastUtil.a.showToast(
                            context,
                            context.getString(R.string.b) + "(" + bizResponse.errorCode + ")"
                        )
                    }
                })
        }
    }

    /**
     * 跳转到云存储
     */
    private fun jumpToCloudStorage(context: Context) {

        // Same flow as jumpToCloudSecurity, except that it requests the cloud storage config.
        val service = MicroContext.a(AbsCameraBizService::class.java.name) as AbsCameraBizService?
        service?.run {
            val cloudCameraInside = service.createCloudCameraInside("")
            cloudCameraInside.getCloudStorageUrlConfig(
                true, ArmedHomeUtil.a.a().toString() + "", "",
                "", ThingUtil.getLang(context),
                object : Business.ResultListener<JSONObject?> {
                    override fun onSuccess(bizResponse: BusinessResponse, bizResult: JSONObject?, apiName: String?) {
                        CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(context, bizResult, null)
                    }

                    override fun onFailure(bizResponse: BusinessResponse, bizResult: JSONObject?, apiName: String) {
                        ToastUtil.a.showToast(
                            context,
                            context.getString(R.string.b) + "(" + bizResponse.errorCode + ")"
                        )
                    }
                })
        }
    }

    /**
     * Example: relatedLink /pay, type 101 and ArmedHomeUtil.a.a() returning 42 give
     * /pay?serveType=cloud_storage&homeId=42; type 4 or 104 gives serveType=managed_service
     * instead.
     */
    fun getLinkUrl(data: HomeBanner): String = when (data.linkType) {
        1, 101 -> {
            data.relatedLink + "?" + "serveType=cloud_storage" + "&homeId=" + ArmedHomeUtil.a.a()
        }
        2, 102 -> {
            data.relatedLink
        }
        3 -> {
            ""
        }
        4, 104 -> {
            data.relatedLink + "?" + "serveType=managed_service" + "&homeId=" + ArmedHomeUtil.a.a()
        }
        else -> ""
    }

    fun bind(data: HomeBanner) {
        // Looked up on every bind, since the holder keeps no view fields.
        val imageView = itemView.findViewById<SimpleDraweeView>(R.id.a)

        // With an empty image URL the controller is cleared, so a recycled view does not keep
        // showing an old image.
        if (!TextUtils.isEmpty(data.imgUrl)) {
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(data.imgUrl)
                .setAutoPlayAnimations(true)
                .build()
            imageView.controller = controller
        } else {
            imageView.controller = null
        }
        // Set again on each bind so the click uses the banner now shown, not one from before
        // recycling.
        imageView.setOnClickListener {
            onBannerClick(data, this, it)
        }
    }
}
