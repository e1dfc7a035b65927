package com.calverex.smart.gallerypick.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.gallerypick.callback.ImagePickerCallback

/**
 * Image picking and preview service; options are passed as a plain map so callers can set any
 * supported key.
 */
abstract class AbsImagePickerService : MicroService() {

    /**
     * @param options 可配置参数
     */
    abstract fun pickImages(context: Context, options: HashMap<String, Any>, imagePickerCallback: ImagePickerCallback)

    abstract fun previewImages(context: Context, options: HashMap<String, Any>, imagePickerCallback: ImagePickerCallback)

    /** Takes one photo with the camera; the callback hears its "uri". */
    abstract fun takePhoto(context: Context, options: HashMap<String, Any>, imagePickerCallback: ImagePickerCallback)

    /** Picks one image from the album; the callback hears its "uri". */
    abstract fun pickImage(context: Context, options: HashMap<String, Any>, imagePickerCallback: ImagePickerCallback)

    /**
     * Frees whatever the service holds for this context.
     */
    abstract fun release(context: Context)

}
