/*
 * Returns one boolean result, which is false when never assigned.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class CanDisplayDIYHomeCardResult {
    
    @NonNull
    public boolean result;
}
