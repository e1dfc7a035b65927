/*
 * Returns an Integer status alongside a data string.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class ThingPlayerStateHandlerResponse {
    
    @NonNull
    public Integer status;
    
    @NonNull
    public String data;
}
