// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the subscription event saying that a subscription has sent all its objects once (it is primed).
package com.google.android.gms.internal.home

internal object zzkq : zzks
