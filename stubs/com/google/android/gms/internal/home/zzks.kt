// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an event of an objects subscription, as its listener sends them into the subscription's fold.
package com.google.android.gms.internal.home

internal interface zzks
