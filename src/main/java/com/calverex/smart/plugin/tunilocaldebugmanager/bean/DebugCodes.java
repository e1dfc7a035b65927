/*
 * Wraps the list of debug language code strings returned by TUNILocalDebugManager.
 */
package com.calverex.smart.plugin.tunilocaldebugmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class DebugCodes {
    @NonNull
    public List<String> codes;
}
