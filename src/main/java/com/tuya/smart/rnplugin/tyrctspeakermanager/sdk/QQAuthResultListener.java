/*
 * Callback contract through which QQMusicAuthManager.login reports an authorization outcome and
 * its data map.
 */
package com.tuya.smart.rnplugin.tyrctspeakermanager.sdk;

import java.util.Map;

public interface QQAuthResultListener {
  void onAuthSuccess(boolean success, Map<String, Object> data);

  void onAuthFailure(boolean success, Map<String, Object> data);
}
