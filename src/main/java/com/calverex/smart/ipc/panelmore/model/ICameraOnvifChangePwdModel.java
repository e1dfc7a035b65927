/*
 * Contract whose single added operation changes passwords given as a string-to-string map.
 */
package com.calverex.smart.ipc.panelmore.model;

import java.util.Map;

public interface ICameraOnvifChangePwdModel extends IPanelMoreModel{

    void changePassword(Map<String, String> onvifInitPassWords);
}
