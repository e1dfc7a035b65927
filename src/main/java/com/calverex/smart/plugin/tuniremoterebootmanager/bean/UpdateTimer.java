/*
 * Carries the same four fields as Timer (tid, loops, status and time), used as the payload of an
 * update request.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class UpdateTimer {
    @NonNull
    public String tid;
    @NonNull
    public String loops;
    @NonNull
    public boolean status;
    @NonNull
    public String time;
}
