/*
 * Widget collection service that gives each request a new WidgetRemoteViewsFactory bound to this
 * service, ignoring the intent.
 */
package com.tuya.smart.luncherwidget.service

import android.content.Intent
import android.widget.RemoteViewsService
import unnamed.WidgetRemoteViewsFactory

class DeviceWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return WidgetRemoteViewsFactory(this)
    }
}
