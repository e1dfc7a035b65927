/*
 * Declares a memberless interface; its whole contract comes from extending zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public  interface EnumValueOrBuilder extends zzqy {
}
