package com.calverex.stencil.event;

import com.calverex.stencil.event.type.UIUpdateEventModel;

/**
 * Told on the main thread through the app's event bus (ThingSdk.getEventBus()) when a
 * {@link UIUpdateEventModel} is posted.
 */
public interface UIUpdateEvent {
    void onEventMainThread(UIUpdateEventModel model);
}
