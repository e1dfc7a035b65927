package com.calverex.stencil.event.type;

/**
 * Posted on the app's event bus when a panel's child privacy mini program asks to be closed; the
 * event id names the page that opened it.
 */
public class ThingPanelChildPrivacyMiniProgramCloseModel {
    private final String eventId;

    public ThingPanelChildPrivacyMiniProgramCloseModel(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
