/*
 * Pairs an id with an arbitrary detail object; both fields are marked non-null.
 */
package com.calverex.smart.plugin.tuniexperienceratemanager.bean;

import androidx.annotation.NonNull;

public class RateEventEndBodyDetail {
    @NonNull
    public String id;

    @NonNull
    public Object detail;
}
