/*
 * Empty interface whose members all come from zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

public interface ExpressionOrBuilder extends zzqy {}
