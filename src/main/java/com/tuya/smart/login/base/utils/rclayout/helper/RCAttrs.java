/*
 * Lets the stroke helper push a state-resolved stroke colour back into the view.
 */
package com.tuya.smart.login.base.utils.rclayout.helper;

public interface RCAttrs {

    void setStrokeColor(int color);

}
