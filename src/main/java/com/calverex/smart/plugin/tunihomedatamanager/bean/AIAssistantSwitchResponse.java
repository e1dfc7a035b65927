/*
 * Reports one boolean open state, which is false unless set.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class AIAssistantSwitchResponse {
    
    @NonNull
    public boolean open;
}
