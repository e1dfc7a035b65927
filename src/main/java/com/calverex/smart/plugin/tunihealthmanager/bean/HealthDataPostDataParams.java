/*
 * Names a device by its id together with its product id, both required.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class HealthDataPostDataParams {
    
    @NonNull
    public String devId;
    
    @NonNull
    public String productId;
}
