/*
 * Names one payment entry by its required entryID string.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class ThingPaymentControlEntryRequest {
    
    @NonNull
    public String entryID;
}
