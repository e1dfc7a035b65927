/*
 * Shows a single camera message photo in a zoomable view and lets the user share it or save it.
 * The image location comes from intent extras: a plain URL, a hex-encoded URL, a file path, or a
 * URL carrying an AES key after its last '@'. loadImage builds the ImageRequest and controller and
 * stores the request and the cleaned URL in fields. The share and download handlers later reuse
 * those fields: they refetch the decoded bitmap through the Fresco pipeline, cache it under the
 * MD5 of the query-free URL, and deliver results on a lazily created background executor that
 * onDestroy shuts down.
 */
package com.tuya.smart.ipc.messagecenter.activity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import java.util.concurrent.ExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.HexUtil
import com.tuya.smart.camera.base.utils.DialogUtils
import com.tuya.smart.camera.uiview.extend.visible
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.tuya.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport as DefaultZoomableController
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import unnamed.AesImageRequest
import com.calverex.smart.camera.utils.L as AppLogger
import unnamed.CameraPhotoPresenter
import com.calverex.smart.camera.utils.IPCCameraUtils
import unnamed.IdRes2
import com.calverex.smart.model.manager.api.utils.ModelUtils
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener as TapListener
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils

class CameraPhotoActivity : BaseCameraMediaActivity(), ICameraPhotoView {

    /**
     * Created in onCreate only after loadImage has run, so it is null while the image request is
     * being set up.
     */
    private var presenter: CameraPhotoPresenter? = null
    /**
     * Set by every successful branch of loadImage. Share and download refetch the bitmap with this
     * same request, so they get the same decryption and scaling as the displayed image.
     */
    private var imageRequest: ImageRequest? = null
    /**
     * Optional target width and height from the "customRes" extra. The postprocessor reads it only
     * when it processes a bitmap, not when the request is built.
     */
    private var customRes: IntArray? = null
    private var imageUrl: String = ""
    /**
     * The Lazy object is kept separately so onDestroy can check isInitialized() without creating
     * the executor.
     */
    private val executorSupplierLazy = lazy(ExecutorSupplierFactory)
    private val executorSupplier: DefaultExecutorSupplier by executorSupplierLazy

    // Scales the decoded bitmap to the width and height passed in "customRes", if given
    private var scalingPostprocessor = object : BasePostprocessor() {
        override fun process(bitmap: Bitmap, bitmapFactory: PlatformBitmapFactory): CloseableReference<Bitmap> {
            // Scales only for exactly two values, both positive. For example, [640, 360] gives a
            // 640x360 bitmap, while [0, 360] or a three-element array leaves the bitmap unscaled.
            if (customRes?.size == 2) {
                val w = customRes?.get(0) ?: return super.process(bitmap, bitmapFactory)
                val h = customRes?.get(1) ?: return super.process(bitmap, bitmapFactory)

                if (w > 0 && h > 0) {
                    val scaled = bitmapFactory.createScaledBitmap(bitmap, w, h, true)
                    try {
                        // The clone is what the pipeline keeps. The finally block closes the
                        // original reference, so the bitmap stays alive only through the returned
                        // clone.
                        return CloseableReference.cloneOrNull(scaled)
                            ?: super.process(bitmap, bitmapFactory)
                    } finally {
                        CloseableReference.closeSafely(scaled)
                    }
                }
            }

            return super.process(bitmap, bitmapFactory)
        }
    }

    /**
     * A null id is ignored. The call is also skipped if the presenter does not exist yet.
     */
    override fun deleteMedia(messageId: String?) {
        messageId?.let { this.presenter?.deleteMessage(it) }
    }

    private fun loadImage() {
        // This local shadows the field. The field is assigned only inside the branch that actually
        // builds a request.
        var imageUrl = intent.getStringExtra("message_media_url")
        var scheme = intent.getStringExtra("message_media_scheme")
        findViewById<RelativeLayout>(IdRes2.rv_pic).visible()
        findViewById<ZoomableDraweeView>(IdRes2.iv_pic).setOnClickListener(null)
        // Falls back to the "hexUrl" extra, decoded from hex to UTF-8 text, only when
        // "message_media_url" is missing or empty.
        if (TextUtils.isEmpty(imageUrl)) {
            val hexUrl = intent.getStringExtra("hexUrl")
            if (!TextUtils.isEmpty(hexUrl)) {
                val bytes = HexUtil.hexStringToBytes(hexUrl)
                if (bytes != null) {
                    imageUrl = String(bytes, Charsets.UTF_8)
                }
            }
        }
        // If neither extra yields a URL, nothing is loaded and the container stays visible but
        // empty.
        if (imageUrl != null) {
            val zoomController: DefaultZoomableController = DefaultZoomableController.newInstance()
            zoomController.setMaxScaleFactor(3.0f)
            var controller: AbstractDraweeController<*, *>? = null
            // For the "file" scheme the value is set as a raw path through Uri.Builder, so it is
            // not parsed as a full URI.
            if ("file" == scheme) {
                val uri = Uri.Builder().scheme(scheme).path(imageUrl).build()
                this.imageUrl = imageUrl
                val builder = Fresco.newDraweeControllerBuilder()
                builder.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).setPostprocessor(this.scalingPostprocessor).build() as ImageRequest?)
                this.imageRequest = builder.imageRequest
                controller = builder.build()
            } else if (imageUrl.contains("@")) {
                // The part after the last '@' is the AES key of the encrypted image
                val indexAt = imageUrl.lastIndexOf("@")
                // If anything here throws, controller stays null and the view keeps its previous
                // controller. imageRequest also stays unset, so the share handler returns early.
                try {
                    // The key is taken after the last '@', so the URL itself may contain '@'. For
                    // example, "a@b@k" gives the key "k" and the URL "a@b".
                    val aesKey = imageUrl.substring(indexAt + 1)
                    imageUrl = imageUrl.substring(0, indexAt)
                    this.imageUrl = imageUrl
                    val request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(imageUrl))
                        .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                        .setPostprocessor(this.scalingPostprocessor)
                        .disableDiskCache()
                        .let { builder ->
                            AesImageRequest(builder, "AES", "AES/CBC/PKCS5Padding", aesKey.toByteArray(Charsets.UTF_8))
                        }

                    this.imageRequest = request

                    controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                // If parsing throws, a null uri is passed to the builder as is.
                var uri: Uri? = null
                try {
                    uri = Uri.parse(imageUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                this.imageUrl = imageUrl
                val builderPic = Fresco.newDraweeControllerBuilder()
                builderPic.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).setPostprocessor(this.scalingPostprocessor).build() as ImageRequest?)
                this.imageRequest = builderPic.imageRequest

                controller = builderPic.build()
            }

            // The view gets a fixed width-to-height ratio of 1.77, a zoom controller capped at 3x,
            // and a double-tap listener bound to the same view.
            findViewById<ZoomableDraweeView>(IdRes2.iv_pic)?.setAspectRatio(1.77f)
            findViewById<ZoomableDraweeView>(IdRes2.iv_pic)?.setZoomableController(zoomController)
            if (controller != null) {
                findViewById<ZoomableDraweeView>(IdRes2.iv_pic)?.controller = controller
            }
            findViewById<ZoomableDraweeView>(IdRes2.iv_pic)?.setTapListener(TapListener(findViewById<ZoomableDraweeView>(IdRes2.iv_pic)))

            findViewById<RelativeLayout>(IdRes2.rv_pic).visible()
        }
    }

    private fun initPresenter() {
        this.presenter = CameraPhotoPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadImage()
        initPresenter()
        // Share is shown by default, while download is hidden unless "showDownload" is true.
        val isShare = intent.getBooleanExtra("showShare", true)
        findViewById<ImageView>(IdRes2.album_share).visibility = if (isShare) View.VISIBLE else View.GONE
        findViewById<ImageView>(IdRes2.album_share).setOnClickListener(ShareClickListener(this))

        val isDownload = intent.getBooleanExtra("showDownload", false)
        findViewById<ImageView>(IdRes2.album_download).visibility = if (isDownload) View.VISIBLE else View.GONE
        findViewById<ImageView>(IdRes2.album_download).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                ViewTrackerAgent.onClick(p0)

                if (TextUtils.isEmpty(imageUrl)) {
                    AppLogger.log("CameraPhotoActivity", "ima url is empty")
                } else {
                    var pureImageUrl = imageUrl

                    if (pureImageUrl.contains("?")) {
                        val questionMarkIndex = pureImageUrl.lastIndexOf('?')
                        pureImageUrl = pureImageUrl.substring(0, questionMarkIndex)
                    }

                    val fileName = MD5Utils.md5(pureImageUrl) + ".jpg"
                    // When invoked with a CacheCallback, this refetches the image through the
                    // pipeline and saves it under DOWNLOAD_PATH with the hashed name. It reports
                    // onFinished only after a non-null bitmap has been saved.
                    val cacheCallback = object : (DownloadUtil.CacheCallback) -> Unit {
                        fun fetchAndSaveImage(b: DownloadUtil.CacheCallback) {
                            DialogUtils.showLoadingViewFullPage(this@CameraPhotoActivity, true)
                            val imagePipeline = Fresco.getImagePipeline()
                            val dataSource = imagePipeline.fetchDecodedImage(imageRequest, this@CameraPhotoActivity)
                            val dataSubscriber = object : BaseBitmapDataSubscriber() {
                                override fun onNewResultImpl(bitmap: Bitmap?) {
                                    DialogUtils.hideLoadingViewFullPage()
                                    // A null bitmap hides the loader but never calls onFinished, so
                                    // the download does not complete.
                                    if (bitmap != null) {
                                        ModelUtils.saveBitmapToCache(IPCCameraUtils.DOWNLOAD_PATH, fileName, bitmap)
                                        b.onFinished()
                                    }
                                }

                                // On a fetch failure only the loader is hidden, and the callback
                                // is never told.
                                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                                    DialogUtils.hideLoadingViewFullPage()
                                }
                            }
                            // Results arrive on the activity's background executor, and the first
                            // call here creates it.
                            dataSource.subscribe(dataSubscriber, executorSupplier.forBackgroundTasks())
                        }

                        override fun invoke(p1: DownloadUtil.CacheCallback) {
                            fetchAndSaveImage(p1)
                        }
                    }

                    // Receives the hashed name, the download directory, the save action and true.
                    DownloadUtil.downloadMedia(this@CameraPhotoActivity, fileName, IPCCameraUtils.DOWNLOAD_PATH, cacheCallback, true)
                }
            }
        })
        // This is read after loadImage has queued the request, and it takes effect because the
        // postprocessor checks the field only when it runs.
        this.customRes = intent.getIntArrayExtra("customRes")
    }

    override fun onDestroy() {
        this.presenter?.onDestroy()
        // Shuts down the background executor only if it was ever created, and only when it is an
        // ExecutorService.
        if (executorSupplierLazy.isInitialized()) {
            (executorSupplier.forBackgroundTasks() as? ExecutorService)?.shutdown()
        }
        super.onDestroy()
    }

    /**
     * These ICameraPhotoView callbacks have no effect on this screen.
     */
    override fun onMessageId(msgId: String?) {
    }

    override fun showCloudBanner(bean: CameraCloudBannerBean?) {
    }

    /**
     * Hides the same full-page loader that the share and download fetches show.
     */
    override fun hideProgress() {
        DialogUtils.hideLoadingViewFullPage()
    }

    override fun showCloudStatus(bean: CloudStatusBean?) {
    }

    /**
     * Lets ShareSaveAction reach the shared lazy executor through its listener's activity
     * reference.
     */
    private fun getExecutor(): DefaultExecutorSupplier = executorSupplier

    private object ExecutorSupplierFactory : () -> DefaultExecutorSupplier {
        /**
         * Builds Fresco's default supplier with three CPU-bound threads, and runs only on the
         * first access to executorSupplier.
         */
        override fun invoke(): DefaultExecutorSupplier = DefaultExecutorSupplier(3)
    }

    /**
     * A nested class that reaches the activity's private imageRequest and imageUrl through an
     * explicit reference.
     */
    class ShareClickListener(private val activity: CameraPhotoActivity)
        : View.OnClickListener {

        override fun onClick(v: View) {
            ViewTrackerAgent.onClick(v)

            // Returns silently when loadImage built no request, for example after the AES branch
            // failed.
            if (activity.imageRequest == null) return
            if (TextUtils.isEmpty(activity.imageUrl)) {
                AppLogger.log("CameraPhotoActivity", "ima url is empty")
                return
            }

            // Uses the same last-'?' stripping and MD5 naming as download, so both derive the same
            // file name from a URL.
            val cleanUrl = activity.imageUrl.takeIf {
                it.contains("?")
            }?.let { url ->
                url.substring(0, url.lastIndexOf('?'))
            } ?: activity.imageUrl

            val hashedFileName = MD5Utils.md5(cleanUrl) + ".jpg"

            // Passes ShareUtil the hashed name, a save action bound to that name, and true.
            ShareUtil.prepareShare(activity, hashedFileName, ShareSaveAction(hashedFileName, this), true)
        }

        /**
         * Refetches the displayed image with the activity's request and caches it under
         * mediaCachePath, not the download directory.
         */
        private class ShareSaveAction(
            private val fileName: String,
            private val clickListener: ShareClickListener
        ) : (ShareUtil.CacheCallback) -> Unit {

            override fun invoke(b: ShareUtil.CacheCallback) {
                fetchAndSaveImage(b)
            }

            private fun fetchAndSaveImage(b: ShareUtil.CacheCallback) {
                DialogUtils.showLoadingViewFullPage(clickListener.activity, true)

                val imagePipeline = Fresco.getImagePipeline()
                val dataSource = imagePipeline.fetchDecodedImage(clickListener.activity.imageRequest, clickListener.activity)
                val dataSubscriber = object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        DialogUtils.hideLoadingViewFullPage()
                        if (bitmap != null) {
                            // onFinished runs only after a successful save; failures only hide the
                            // loading view.
                            ModelUtils.saveBitmapToCache(IPCCameraUtils.mediaCachePath, fileName, bitmap)
                            b.onFinished()
                        }
                    }

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        DialogUtils.hideLoadingViewFullPage()
                    }
                }
                // Results are delivered on the activity's lazily created background executor.
                dataSource.subscribe(dataSubscriber, clickListener.activity.getExecutor().forBackgroundTasks())
            }
        }
    }

    companion object
}
