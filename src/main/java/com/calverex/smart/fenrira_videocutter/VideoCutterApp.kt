/*
 * Routes a module navigation request to the video cutter screen, forwarding any extras and asking
 * for a result when it can.
 */
package com.calverex.smart.fenrira_videocutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp

class VideoCutterApp: ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        context ?: return

        val intent = Intent(context, VideoCutterActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }

        // A result is requested only for a positive request code from an Activity context;
        // otherwise the screen is started plainly.
        if (requestCode > 0 && context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }else {
            context.startActivity(intent)
        }
    }
}
