/*
 * Builds a SceneRemoteViewsFactory over the application context for each widget collection this
 * service serves.
 */
package com.calverex.smart.scene.widget

import android.content.Intent
import android.widget.RemoteViewsService

class SceneWidgetRemoteService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return SceneRemoteViewsFactory(applicationContext, intent)
    }
}
