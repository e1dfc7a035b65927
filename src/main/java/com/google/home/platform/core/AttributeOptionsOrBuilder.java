/*
 * Implemented by AttributeOptions and its Builder; declares no members of its own.
 */
package com.google.home.platform.core;

import com.google.android.gms.internal.home.zzqy;

public interface AttributeOptionsOrBuilder extends
    zzqy {

}
