/*
 * Wraps a single status string as a public field.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class NfcStatusResponse {
    @NonNull
    public String status;
}
