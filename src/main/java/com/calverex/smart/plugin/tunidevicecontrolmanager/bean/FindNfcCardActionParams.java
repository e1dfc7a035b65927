/*
 * Holds devId and uid strings as public fields, with no behavior.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class FindNfcCardActionParams {
    @NonNull
    public String devId;
    @NonNull
    public String uid;
}
