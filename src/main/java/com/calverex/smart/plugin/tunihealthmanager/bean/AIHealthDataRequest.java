/*
 * Holds a success flag, an optional result string and a required Long named t.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AIHealthDataRequest {
    
    @NonNull
    public boolean success;
    
    @Nullable
    public String result;
    
    @NonNull
    public Long t;
}
