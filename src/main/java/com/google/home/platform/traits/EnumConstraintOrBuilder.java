/*
 * Declares an interface with no members of its own, so implementers need only satisfy zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public  interface EnumConstraintOrBuilder extends zzqy {
}
