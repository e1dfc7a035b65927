/*
 * Holds productKey, mac and btName strings and a boxed Long homeId, all annotated non-null.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class BTActivateParams {
     @NonNull
     public String productKey;
     @NonNull
     public String mac;
     @NonNull
     public String btName;
     @NonNull
     public Long homeId;
    
}
