package com.calverex.smart.plugin.tuniappinfomanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Parameters for opening a third-party mini program; type defaults to 2 and params stays null
 * until assigned.
 */
public class ThirdPartyMiniProgramParams {
    /**
     * type of third-party program
     */
    @NonNull
    public int type = 2;
    /**
     * params of third-party mini program
     */
    @NonNull
    public Map<String,Object> params;
}
