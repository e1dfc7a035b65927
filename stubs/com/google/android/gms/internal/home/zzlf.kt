// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the retry rule of an objects subscription: it subscribes again only when its data must be computed
// again (zzku); any other failure ends the flow.
@file:JvmName("zzlf")

package com.google.android.gms.internal.home

/** The continuation argument is the compiled lambda's; it is not used. */
internal fun zzlf(continuation: Any?): suspend (Throwable) -> Boolean = { cause -> cause is zzku }
