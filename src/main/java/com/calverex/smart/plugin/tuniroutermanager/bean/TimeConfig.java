package com.calverex.smart.plugin.tuniroutermanager.bean;

/** How the alarm page looks: its title bar colour, as a colour string. */
public class TimeConfig {
    public String background;
}
