package com.google.home

import com.google.android.gms.common.internal.ShowFirstParty

/** A [DeferredResponse] represents a command response that may have not yet been actually received. */
@ShowFirstParty public interface DeferredResponse<T>
