/*
 * A reboot timer as returned: its tid plus the status flag and the loops and time strings.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class Timer {
    @NonNull
    public String tid;
    @NonNull
    public boolean status;
    @NonNull
    public String loops;
    @NonNull
    public String time;
}
