package com.calverex.stencil.event;

import com.calverex.stencil.event.type.PageCloseEventModel;

/**
 * A page that closes when a {@link PageCloseEventModel} is posted on the app's event bus
 * (ThingSdk.getEventBus()) while it is registered there.
 */
public interface PageCloseEvent {
    void onEvent(PageCloseEventModel model);
}
