/*
 * Carries one visibility flag, which is false by default if unset.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class ThingSetupFloatWindowParams {
    
    @NonNull
    public boolean visible;
}
