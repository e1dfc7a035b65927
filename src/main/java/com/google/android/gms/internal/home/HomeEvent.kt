package com.google.android.gms.internal.home

/** Marker for events such as [PrimingCompleteEvent] and [DeletedObjectsEvent]. */
internal sealed interface HomeEvent
