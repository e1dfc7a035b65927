package com.google.home

import com.google.android.gms.common.internal.ShowFirstParty

/** A marker interface representing the scope of a batch operation. */
@ShowFirstParty
public interface BatchScope
