/*
 * Timer settings without a tid: the status flag plus the loops and time strings.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class AddTimer {
    @NonNull
    public boolean status;
    @NonNull
    public String loops;
    @NonNull
    public String time;
}
