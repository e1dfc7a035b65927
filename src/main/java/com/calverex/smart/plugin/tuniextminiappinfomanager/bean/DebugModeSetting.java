package com.calverex.smart.plugin.tuniextminiappinfomanager.bean;

/**
 * Whether the current mini app runs in debug mode.
 */
public class DebugModeSetting {
    public boolean isEnable;
}
