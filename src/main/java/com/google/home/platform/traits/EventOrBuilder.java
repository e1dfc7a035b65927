/*
 * Gives Event and its Builder one common type, adding no methods beyond zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public  interface EventOrBuilder extends zzqy {
}
