/*
 * Deprecated empty interface whose members all come from zzqy.
 */
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzqy;

@Deprecated
public interface ExpressionTypeCheckingIssueOrBuilder extends zzqy {}
