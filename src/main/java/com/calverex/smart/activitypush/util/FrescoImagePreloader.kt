/*
 * Tells callers whether an image URL is already in Fresco's bitmap memory cache or disk cache and,
 * if not, fetches and decodes it so later loads hit the cache. isCached queries both caches
 * synchronously. preloadToCache starts a full fetch and reports the outcome through optional
 * callbacks, which run on whatever thread the pipeline delivers on, because the subscriber uses
 * CallerThreadExecutor.
 */
package com.calverex.smart.activitypush.util

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 检查闪图活动弹窗的图片是否命中缓存，
 * 没有缓存则预加载到缓存
 */
object FrescoImagePreloader {

    /**
     * 检查图片是否已经存在于Fresco缓存中（内存缓存或磁盘缓存）
     *
     * @param imageUrl 图片的URL
     * @return 如果图片已缓存则返回true，否则返回false
     */
    fun isCached(imageUrl: String): Boolean {
        val uri = Uri.parse(imageUrl)
        val imagePipeline = Fresco.getImagePipeline()

        val inBitmapMemoryCache = imagePipeline.isInBitmapMemoryCache(uri)
        // isInDiskCacheSync performs a blocking disk lookup, so this call can stall the calling
        // thread.
        val inDiskCacheSync = imagePipeline.isInDiskCacheSync(uri)
        // A hit in either cache counts, so an image found only on disk still returns true even
        // though it must be decoded again.
        return inBitmapMemoryCache || inDiskCacheSync
    }

    /**
     * 预加载图片到缓存
     *
     * @param imageUrl 图片的URL
     * @param onSuccess 预加载成功回调
     * @param onFailure 预加载失败回调
     */
    fun preloadToCache(
        imageUrl: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((Throwable?) -> Unit)?
    ) {
        val imagePipeline = Fresco.getImagePipeline()

        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
            .setRequestPriority(Priority.HIGH)
            .setProgressiveRenderingEnabled(false)
            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH) // 下载到本地磁盘
            .build()

        // The caller context is null, and the decoded result reaches the bitmap subscriber below.
        val dataSource = imagePipeline.fetchDecodedImage(imageRequest, null)

        dataSource.subscribe(
            object : BaseBitmapDataSubscriber() {
                // The bitmap is not used here, and success is signalled even if it arrives as
                // null.
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // 成功获取解码后的Bitmap
                    onSuccess?.invoke()
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>?>) {
                    // getFailureCause can return null, which is why onFailure takes a nullable
                    // Throwable.
                    onFailure?.invoke(dataSource.getFailureCause())
                    // 关闭dataSource以避免内存泄漏
                    if (!dataSource.isClosed()) {
                        dataSource.close()
                    }
                }
            },
            CallerThreadExecutor.getInstance()
        )
    }
}
