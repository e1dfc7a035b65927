/*
 * Activity that routes to the "flutter_debug_page" URL as soon as it is created, running on a base
 * context wrapped by DynamicResource.createLegacyContext.
 */
package com.tuya.smart.flutter.tuya_core_kit.launcher

import android.content.Context
import android.content.res.Resources
import android.os.Bundle

import com.calverex.smart.dynamic.resource.DynamicResource

import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.api.router.UrlRouter

class DebugActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UrlRouter.execute(this, "flutter_debug_page")
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(DynamicResource.createLegacyContext(context))
    }

    /**
     * Returns the wrapped base context's resources, so lookups go through that context.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }

}
