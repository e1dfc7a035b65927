package com.calverex.stencil.event.type;

/** Posted on the app's event bus when the devices shared with someone change (see UpdateSharedDeviceListEvent). */
public class UpdateSharedDeviceListModel {
}
