// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the error that a trait payload's encoding or decoding throws.
package com.google.android.gms.internal.home

class ParseException2(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
