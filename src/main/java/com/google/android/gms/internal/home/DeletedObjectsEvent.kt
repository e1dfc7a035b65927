package com.google.android.gms.internal.home

/** Indicates that some of the subscribed objects are deleted. */
internal class DeletedObjectsEvent(val deletedObjects: List<Object?>) : HomeEvent
