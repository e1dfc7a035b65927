/*
 * Holds one primitive support flag, which reads false until it is assigned.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class GetGoogleHomeShareResponse {
  @NonNull
    public boolean support;
}
