package com.calverex.stencil.event;

import com.calverex.stencil.event.type.AlarmTimerEventModel;

/**
 * Hears an {@link AlarmTimerEventModel} posted on the app's event bus (ThingSdk.getEventBus())
 * while it is registered there.
 */
public interface AlarmTimerEvent {
    void onEvent(AlarmTimerEventModel model);
}
