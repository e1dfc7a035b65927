/*
 * Process-wide holder for the Notification a service can show, built eagerly during class
 * initialisation, which is when the device plugin is asked for its notification.
 */
package com.calverex.smart.sdk.constant;

import android.app.Notification;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;

public class ServiceNotification {
  private static final int mGetNotificationId = 2018062716;
  
  private static final ServiceNotification mServiceNotication = new ServiceNotification();
  
  private Notification mNotification;
  
  private ServiceNotification() {
    ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
    // Without a registered plugin the notification stays null until setNotification runs, so
    // callers of getNotification must handle null.
    if (plugin != null)
      this.mNotification = plugin.getServiceNotifaction(); 
  }
  
  public static ServiceNotification getInstance() {
    return mServiceNotication;
  }
  
  public Notification getNotification() {
    return this.mNotification;
  }
  
  public void setNotification(Notification mNotification) {
    this.mNotification = mNotification;
  }
  
  public int getNotificationId() {
    return 2018062716;
  }
}
