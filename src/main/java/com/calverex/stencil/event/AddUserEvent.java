package com.calverex.stencil.event;

import com.calverex.stencil.event.type.AddUserEventModel;

/**
 * Hears an {@link AddUserEventModel} posted on the app's event bus (ThingSdk.getEventBus()) while it
 * is registered there: a user was added to a share.
 */
public interface AddUserEvent {
    void onEvent(AddUserEventModel model);
}
