/*
 * Payload posted for an experience-rate-end event; source carries the event data as a JSON string.
 */
package com.calverex.smart.plugin.tuniexperienceratemanager.bean;

import androidx.annotation.NonNull;

public class RateEventEndBody {
    @NonNull
    public String source;
}
