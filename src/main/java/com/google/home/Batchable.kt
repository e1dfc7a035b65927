package com.google.home

import com.google.android.gms.common.internal.ShowFirstParty

/** A marker interface for entities that can be batched. */
@ShowFirstParty public interface Batchable<T>
