/*
 * Batch of debug log lines delivered together as one required list.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class PanelDebugLogBody {

    @NonNull
    public List<String> logList;
}
