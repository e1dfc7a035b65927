/*
 * Declares an empty interface whose only contract is what it inherits from zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public  interface EntityOrBuilder extends zzqy {
}
