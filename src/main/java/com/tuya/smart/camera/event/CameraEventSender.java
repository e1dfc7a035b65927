/*
 * An EventSender subclass adding nothing, giving camera events their own type.
 */
package com.tuya.smart.camera.event;

import com.calverex.stencil.event.EventSender;

public class CameraEventSender extends EventSender{
}
