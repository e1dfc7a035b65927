package com.google.android.gms.internal.home

/** Indicates the subscribed objects are fully primed. */
internal data object PrimingCompleteEvent : HomeEvent
