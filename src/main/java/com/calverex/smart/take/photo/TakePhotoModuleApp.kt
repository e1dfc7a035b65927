/*
 * Handles every module route request by opening TakePhotoActivity with the caller's context,
 * bundle and request code, and does not use the target string.
 */
package com.calverex.smart.take.photo

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class TakePhotoModuleApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        TakePhotoActivity.start(context, bundle, requestCode)
    }

    companion object

}
