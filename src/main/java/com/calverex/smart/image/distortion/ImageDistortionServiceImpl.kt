/*
 * Runs native image processing on a picture file. init2 passes the bean's image size,
 * interpolation method, ratio and coefficient fields to the native library singleton. processImage
 * decodes the file into a bitmap, sends its raw pixel bytes to native code, rebuilds a bitmap from
 * the output and saves it as a JPEG. It then reports the saved path and the elapsed time to the
 * callback.
 */
package com.calverex.smart.image.distortion

import android.content.Context
import android.graphics.BitmapFactory
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.image.distortion.api.ImageDistortionCallback
import com.calverex.smart.image.distortion.api.ImageDistortionService
import com.calverex.smart.image.distortion.api.bean.ImageDistortionInitBean
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class ImageDistortionServiceImpl : ImageDistortionService() {

    companion object {
        private const val TAG = "ImageDistortionServiceImpl"
    }

    override fun destroy() {
        L.i(TAG, "destroy")
        // nothing to do
    }

    override fun init2(initBean: ImageDistortionInitBean) {
        L.i(TAG, "init:$initBean")
        ImageDistortionNativeLibrary.getInstance().init(
            initBean.imageWidth,
            initBean.imageHeight,
            initBean.interpolationMethod,
            initBean.ratio,
            initBean.fCx,
            initBean.fCy,
            initBean.fFx,
            initBean.fFy,
            initBean.fK1,
            initBean.fK2,
            initBean.fK3,
            initBean.fP1,
            initBean.fP2
        )
    }

    override fun processImage(
        context: Context,
        srcPath: String,
        outPath: String?,
        callback: ImageDistortionCallback?
    ) {
        L.i(TAG, "run srcPath:$srcPath, outPath:$outPath")
        val startTime = System.currentTimeMillis()
        val bitmap = BitmapFactory.decodeFile(srcPath)

        val src: ByteArray = Utils.toByteArray(bitmap)
        // dst starts as a copy of src, so any byte the native call leaves untouched keeps its
        // source value.
        val dst = ByteArray(src.size)

        System.arraycopy(src, 0, dst, 0, src.size)

        ImageDistortionNativeLibrary.getInstance().process(src, dst)
        // Rebuilt with the source width, height and config, so dst must keep that pixel layout;
        // for example, a 100x50 ARGB_8888 image gives 20000 bytes.
        val resBitmap = Utils.toBitmap(dst, bitmap.width, bitmap.height, bitmap.config!!)

        val targetFilePath = Utils.saveBitmapToFile(context, outPath, resBitmap)

        // Elapsed milliseconds cover decoding, native processing and saving, and are reported
        // together with the saved path, which is null if saving failed.
        val endTime = System.currentTimeMillis() - startTime
        L.i(TAG, "endTime: $endTime")

        callback?.onSuccess(targetFilePath, endTime)
    }
}
