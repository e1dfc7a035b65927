/*
 * Sends an op string together with its data payload, also a string.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class ThingMediaControlParams {
    
    @NonNull
    public String op;
    
    @NonNull
    public String data;
}
