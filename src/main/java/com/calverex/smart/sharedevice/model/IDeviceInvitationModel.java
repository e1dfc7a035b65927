/*
 * Declares the two invitation operations callers use: scanning a share short link, and asking a
 * listener whether a service-area switch is allowed.
 */
package com.calverex.smart.sharedevice.model;

import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;

public interface IDeviceInvitationModel {

  void scanShortLink(String link);

  void canSwitchServiceArea(String fromServiceArea, String toServiceArea, ISwitchServiceResultListener<Boolean> iSwitchServiceResultListener);
}
