package com.calverex.stencil.event;

import com.calverex.stencil.event.type.UpdateSharedDeviceListModel;

/**
 * A page that reloads its shared devices when an {@link UpdateSharedDeviceListModel} is posted on
 * the app's event bus (ThingSdk.getEventBus()) while it is registered there.
 */
public interface UpdateSharedDeviceListEvent {
    void onEvent(UpdateSharedDeviceListModel model);
}
