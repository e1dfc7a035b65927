// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the failure that ends an objects subscription whose data must be computed again (its permissions
// changed); the subscription flow retries on it from a fresh state.
package com.google.android.gms.internal.home

class zzku(message: String) : IllegalStateException(message)
