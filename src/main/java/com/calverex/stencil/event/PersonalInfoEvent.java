package com.calverex.stencil.event;

import com.calverex.stencil.event.type.PersonalInfoEventModel;

/**
 * Told through the app's event bus (ThingSdk.getEventBus()) when a {@link PersonalInfoEventModel}
 * is posted: the signed-in user's personal info (name, avatar) changed.
 */
public interface PersonalInfoEvent {
    void onEvent(PersonalInfoEventModel model);
}
