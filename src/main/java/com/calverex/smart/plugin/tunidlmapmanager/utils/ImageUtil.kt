/*
 * Converts image sources into Uris and Bitmaps. resolveUri passes network URLs through as they are
 * and maps any other string to a local file through the mini-app resource service.
 * loadBitmapFromSource then fetches and decodes a Uri with the Fresco pipeline. isBase64Str
 * recognises Base64 text, with or without a data-URL image prefix, and base64ToBitmap decodes it.
 * Failures are logged and return null instead of throwing.
 */
package com.calverex.smart.plugin.tunidlmapmanager.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.webkit.URLUtil
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequest
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import java.io.File
import java.util.regex.Pattern

object ImageUtil {

    /**
     * Matches a leading prefix such as data:image/png;base64, and also the empty-type form
     * data:image/;base64, but no types outside the fixed list.
     */
    private val dataUrlPattern: Pattern =
        Pattern.compile("^(data:image/(jpg|jpeg|png|gif|);base64,)")

    @JvmStatic
    fun loadBitmapFromSource(source: Uri?): Bitmap? {
        var iconBitmap: Bitmap? = null
        if (source != null) {
            try {
                val request = ImageRequest.fromUri(source)
                val dataSource = Fresco.getImagePipeline().fetchDecodedImage(
                    request,
                    null
                )
                var ref: CloseableReference<*>? = null
                try {
                    // waitForFinalResult blocks the calling thread until the fetch and decode
                    // finish or fail.
                    val result = DataSources.waitForFinalResult(dataSource)
                    ref = result as? CloseableReference<*>
                    if (ref != null) {
                        val closeableBitmap = ref.get() as CloseableBitmap?
                        if (closeableBitmap != null) {
                            // The pipeline's bitmap is released in finally, so an immutable copy
                            // is returned instead. A bitmap without a config is copied as
                            // ARGB_8888.
                            iconBitmap = closeableBitmap.underlyingBitmap.let {
                                it.copy(it.config ?: Bitmap.Config.ARGB_8888, false)
                            }
                        }
                    }
                } finally {
                    // Both the reference and the data source are released once the bitmap has been
                    // copied, or when loading fails.
                    CloseableReference.closeSafely(ref)
                    dataSource.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                L.w(
                    "ImageUtil",
                    "loadBitmapFormSource form source (" + source + ") failed"
                )
            }
        }
        return iconBitmap

    }

    @JvmStatic
    fun resolveUri(source: String?, miniAppId: String, extraId: String): Uri? {
        var uri: Uri? = null
        if (!TextUtils.isEmpty(source)) {
            // Only http and https URLs are used directly; anything else, including file or content
            // URIs, is treated as a mini-app resource path.
            if ((URLUtil.isNetworkUrl(source))) {
                uri = Uri.parse(source)
            } else {
                // 根据 applicationId 处理路径
                val dartPath = MicroServiceManager.getInstance().findServiceByInterface(
                    AbsMiniAppResourceService::class.java.name
                ) as AbsMiniAppResourceService?
                val absolutePath = dartPath?.getResourcePath(
                    miniAppId,
                    extraId,
                    source!!
                )
                try {
                    // If the resource service is absent, absolutePath is null and the File
                    // constructor throws, so the catch leaves the result null.
                    val file = File(absolutePath)
                    file.parentFile?.mkdirs()
                    uri = Uri.fromFile(file)
                } catch (e: Exception) {
                    L.e("DiffLayerMapView", "path to uri fail")
                    e.printStackTrace()
                }
            }
        }
        return uri
    }

    @JvmStatic
    fun base64ToBitmap(base64Str: String): Bitmap? {
        var b64ss = base64Str
        // Example: a string starting with data:image/jpeg;base64, loses that prefix before
        // decoding, while a bare Base64 string is decoded unchanged.
        if (dataUrlPattern.matcher(b64ss).find()) {
            b64ss = b64ss.replace(dataUrlPattern.toRegex(), "")
        }
        var iconBitmap: Bitmap? = null
        try {
            val bitmapArray = Base64.decode(
                b64ss,
                Base64.DEFAULT
            )
            // Invalid Base64 makes decode throw, which is caught below; bytes that do not form a
            // supported image make decodeByteArray return null.
            iconBitmap = BitmapFactory.decodeByteArray(
                bitmapArray, 0,
                bitmapArray.size
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            L.w(
                "ImageUtil",
                "base64ToBitmap fail form base64Str (" + base64Str + ")"
            )
        }
        return iconBitmap
    }

    @JvmStatic
    fun isBase64Str(str: String?): Boolean {
        if (str == null || (str.trim().length == 0)) return false
        // Any string with the data-URL prefix counts as Base64 without its payload being checked.
        if (dataUrlPattern.matcher(str).find()) {
            return true
        }
        // 检查长度是否是 4 的倍数
        if (str.length % 4 != 0) {
            return false
        }

        // 检查字符是否都是 Base64 有效字符
        for (c in str.toCharArray()) {
            // Example: "abc" fails the length check and "ab c" fails on the space, while any
            // four-letter word passes. The padding character = is accepted at any position.
            if (!(('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z') || ('0' <= c && c <= '9') || c == '+' || c == '/' || c == '=')) {
                return false
            }
        }

        return true
    }
}
