package com.tuya.tyutils.callback

/** Handed to a permission dialog, for the answer to the rationale it shows. */
interface InnerRationaleCallbacks
